package com.melvilia.io.live.views.customviews;

import com.melvilia.io.base.BasePresenter;

/**
 * Base of the live room screens. They set up their own content view in onCreate, so
 * base.BaseActivity's content, presenter and binding steps are skipped; being a
 * base.BaseActivity still lets them host DJRecordPresenter's pop-ups.
 */
public abstract class BaseActivity extends com.melvilia.io.base.BaseActivity {

    @Override
    public boolean initBefore() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return 0;
    }
}
