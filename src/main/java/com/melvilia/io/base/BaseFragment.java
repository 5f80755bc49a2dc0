package com.melvilia.io.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment counterpart of BaseActivity: inflates provideContentViewId(), binds it with ButterKnife,
 * attaches the presenter and then runs init, initView and initData.
 */
public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment {

    protected P mPresenter;
    private Unbinder unbinder;

    protected abstract P createPresenter();

    protected abstract int provideContentViewId();

    public void init() {}

    public void initView(View view) {}

    public void initData() {}

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(provideContentViewId(), container, false);
        // Bound before the hooks, so initView and initData can use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        mPresenter = createPresenter();
        if (mPresenter != null)
            mPresenter.attachView((V) this);
        init();
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null)
            mPresenter.detachView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
