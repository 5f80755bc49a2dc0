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
 * Fragment for pager pages: inflates getLayoutId(), binds it, calls init(true) once the activity
 * exists, then reports each time the page becomes visible or hidden to the user (pager selection
 * through setUserVisibleHint, and the host pausing or resuming).
 */
public abstract class BaseFragmentXf extends Fragment implements View.OnClickListener {

    private Unbinder unbinder;
    private boolean isPrepared;
    private boolean isVisibleToUser;

    public abstract int getLayoutId();

    /**
     * Called once the view and the activity exist; true marks this first set-up.
     */
    public void init(boolean isFirst) {}

    protected void onUserVisible() {}

    protected void onUserInvisible() {}

    /**
     * Return true when the fragment handled the back key itself.
     */
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Clicks of the views a page hands this fragment to as their listener.
     */
    @Override
    public void onClick(View view) {}

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init(true);
        isPrepared = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isPrepared && isResumed()) changeVisible(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) changeVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) changeVisible(false);
    }

    private void changeVisible(boolean visible) {
        if (visible == isVisibleToUser) return;
        isVisibleToUser = visible;
        if (visible) onUserVisible();
        else onUserInvisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        isVisibleToUser = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
