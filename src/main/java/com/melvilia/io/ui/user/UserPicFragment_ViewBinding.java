/*
 * Looks up the fragment's RecyclerView and empty-state view in the given root and assigns them to
 * its fields; unbind clears both and throws if called twice.
 */
package com.melvilia.io.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvilia.io.R;

public class UserPicFragment_ViewBinding implements Unbinder {
  private UserPicFragment target;

  @UiThread
  public UserPicFragment_ViewBinding(UserPicFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
    // emptyView is fetched as a plain View, so any widget type with that id is accepted.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_video, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.emptyView = null;
  }
}
