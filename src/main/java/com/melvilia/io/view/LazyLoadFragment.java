package com.melvilia.io.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Pager page that inflates and binds its layout at once but runs lazyLoad only when it is first
 * shown to the user. A page whose view is destroyed by the pager and created again loads again
 * when it is next shown. The bound views are kept after the view is destroyed, so event handlers
 * that arrive meanwhile write to the old views instead of failing.
 */
public abstract class LazyLoadFragment extends Fragment {
    private View rootView;
    private boolean isLoaded;

    protected abstract int setContentView();

    protected abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(setContentView(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    private void loadIfVisible() {
        if (getView() != null && getUserVisibleHint() && !isLoaded) {
            isLoaded = true;
            lazyLoad();
        }
    }

    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoaded = false;
    }
}
