package com.melvilia.io.ui.index;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the video pages in a pager. It inflates and binds the layout, then runs
 * initViewsAndEvents and initData each time the view is created. Visibility comes from the
 * pager's user-visible hint: the first time the page is shown with its view ready
 * onFirstUserVisible runs, later showings run onUserVisible and hidings onUserInvisible. Changes
 * that arrive while the page has no view (the pager hides each page before creating it) are not
 * reported.
 */
public abstract class VideoBaseFragment extends Fragment {
    private boolean visibleRequested;
    private boolean firstVisibleDone;
    private Unbinder unbinder;

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents(View rootView);

    protected abstract void initData();

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    protected abstract void destroyViewAndThing();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initViewsAndEvents(view);
        initData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The page was shown before its view existed: report the first showing now.
        if (visibleRequested && !firstVisibleDone) {
            firstVisibleDone = true;
            onFirstUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !firstVisibleDone) {
            visibleRequested = true;
            if (getView() != null) {
                firstVisibleDone = true;
                onFirstUserVisible();
            }
        } else if (getView() != null) {
            if (isVisibleToUser) {
                onUserVisible();
            } else {
                onUserInvisible();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyViewAndThing();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
