/*
 * Shows a three-column grid of another user's selfie items and hands all data work to
 * OtherPresenter. The fragment exposes its RecyclerView and empty view through UserView, so the
 * presenter can attach its adapter. Tapping the empty view opens the presenter's video-source
 * popup.
 */
package com.melvilia.io.ui.index;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BaseFragment;
import com.melvilia.io.ui.user.UserView;
import com.melvilia.io.view.GridSpacingItemDecoration;

public class OtherPicFragment extends BaseFragment<UserView, OtherPresenter> implements UserView {

    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_video)
    View emptyView;

    public OtherPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected OtherPresenter createPresenter() {
        // The presenter is built from the host activity, which must be a BaseActivity for this
        // cast to succeed.
        return new OtherPresenter((BaseActivity) getActivity());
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
        // loadData resets paging, attaches a new adapter to mRecyclerView and requests the first
        // page; the layout manager and spacing below go on the same view.
        mPresenter.loadData();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        // Uses the same span count of 3 as the layout manager above.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 15, false));
        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * Like loadData, this resets the page counter to 1.
     */
    public void refresh() {
        mPresenter.loadData();
    }

    @Override
    public void initView(View view) {
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showGenderPopwindow();
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_user_pic;
    }

}
