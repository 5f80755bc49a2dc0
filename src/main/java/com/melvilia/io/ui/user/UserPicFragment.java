/*
 * Shows the video items returned by the selfie request as a three-column grid. Data loading,
 * paging and clicks are delegated to a UserPresenter through the UserView methods this fragment
 * exposes. initData starts the first page load and configures the RecyclerView, and tapping the
 * empty-state view opens the presenter's record-or-import popup. refresh and getMP4 let the
 * hosting screen reload the list or open the local video picker.
 */
package com.melvilia.io.ui.user;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BaseFragment;
import com.melvilia.io.view.GridSpacingItemDecoration;

public class UserPicFragment extends BaseFragment<UserView, UserPresenter> implements UserView {

    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_video)
    View emptyView;

    public UserPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected UserPresenter createPresenter() {
        // The presenter is built with the hosting activity, so getActivity must return a
        // BaseActivity when this runs.
        return new UserPresenter((BaseActivity) getActivity());
    }


    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initData() {
        // loadData resets paging to page 1 and installs a new adapter before requesting the first
        // page.
        mPresenter.loadData();
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 15, false));
        mRecyclerView.setHasFixedSize(true);

    }

    /**
     * Like loadData, this resets the page counter to 1.
     */
    public void refresh(){
        mPresenter.loadData();
    }


    @Override
    public void initView(View view) {
        // An empty list leaves this view visible, so tapping it is how a first video gets added.
        emptyView.setOnClickListener(v -> {
            mPresenter.showGenderPopwindow();
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_user_pic;
    }

    public void getMP4(){
        // Does nothing while mPresenter is null.
        if (mPresenter != null) {
            mPresenter.doLocation();
        }
    }
}
