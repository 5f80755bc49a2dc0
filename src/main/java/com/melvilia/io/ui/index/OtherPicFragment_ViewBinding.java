/*
 * Binds and releases OtherPicFragment's two view fields: the constructor looks up recycleView and
 * empty_video in the source view and fails if either is absent, and unbind nulls both fields and
 * the stored target.
 */
package com.melvilia.io.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvilia.io.R;

public class OtherPicFragment_ViewBinding implements Unbinder {
    private OtherPicFragment target;

    @UiThread
    public OtherPicFragment_ViewBinding(OtherPicFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_video, "field 'emptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherPicFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.emptyView = null;
    }
}
