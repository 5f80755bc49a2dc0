/*
 * Binds the three views of MatchListFragment's layout to its fields and clears them again. The
 * constructor looks up the swipe container, the list and the empty view by id, and Butterknife's
 * findRequiredViewAsType fails when a view is missing or of the wrong type. unbind nulls the same
 * fields and may run only once.
 */
package com.melvilia.io.ui.tim;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvilia.io.R;

public class MatchListFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; its being null marks the bindings as already cleared.
     */
    private MatchListFragment target;

    @UiThread
    public MatchListFragment_ViewBinding(MatchListFragment target, View source) {
        this.target = target;
        target.srf_container = Utils
                .findRequiredViewAsType(source, R.id.srf_container, "field 'srf_container'",
                        SwipeRefreshLayout.class);
        target.lv_container = Utils
                .findRequiredViewAsType(source, R.id.lv_container, "field 'lv_container'", ListView.class);
        target.empty = Utils
                .findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MatchListFragment target = this.target;
        // A second unbind throws, since the target reference is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment holding views of a destroyed layout.
        target.srf_container = null;
        target.lv_container = null;
        target.empty = null;
    }
}
