package com.melvilia.io.video.music;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvilia.io.base.BaseActivity;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;

/**
 * One tab of the music dialog: the tracks of one music category, previewed over the video in the
 * editor. This tab lists category 1 (流行); MusicFragment2 to 4 list categories 2 to 4. The host
 * activity must be a BaseActivity.
 */
public class MusicFragment extends Fragment implements MusicView {

    private PLShortVideoEditor mPLShortVideoEditor;
    private RecyclerView mRecyclerView;
    private MusicPresenter mPresenter;

    public void setPLShortVideoEditor(PLShortVideoEditor editor) {
        mPLShortVideoEditor = editor;
    }

    /**
     * The music_category_id this tab asks the server for.
     */
    protected int getCategoryId() {
        return 1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(inflater.getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new MusicPresenter((BaseActivity) getActivity());
        mPresenter.attachView(this);
        mPresenter.loadData(getCategoryId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
    }

    @Override
    public PLShortVideoEditor getShortEdit() {
        return mPLShortVideoEditor;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
