package com.melvilia.io.base;

import java.lang.ref.WeakReference;

/**
 * Base of the presenters: holds the activity it works for and a weak reference to its view, which
 * is set by attachView and cleared by detachView.
 */
public abstract class BasePresenter<V> {

    protected BaseActivity mContext;
    private WeakReference<V> mViewRef;

    public BasePresenter(BaseActivity context) {
        mContext = context;
    }

    public void attachView(V view) {
        mViewRef = new WeakReference<V>(view);
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * Null once the view is detached; check isViewAttached() first.
     */
    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    /**
     * Shows msg in the activity's round toast.
     */
    public void showMsg(String msg) {
        if (mContext != null) {
            mContext.showMessageByRoundToast(msg);
        }
    }
}
