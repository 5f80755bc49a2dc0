/*
 * Binds and clears ConversationFragment's four injected views: the constructor looks each id up in
 * the given root view and assigns it to the matching fragment field, and unbind nulls those same
 * fields.
 */
package com.melvilia.io.ui.tim;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvilia.io.R;

public class ConversationFragment_ViewBinding implements Unbinder {
  private ConversationFragment target;

  @UiThread
  public ConversationFragment_ViewBinding(ConversationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in its message.
    target.srf_message = Utils.findRequiredViewAsType(source, R.id.srf_message, "field 'srf_message'", SwipeRefreshLayout.class);
    target.lv_container = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'lv_container'", ListView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srf_message = null;
    target.lv_container = null;
    target.tv_title = null;
    target.empty = null;
  }
}
