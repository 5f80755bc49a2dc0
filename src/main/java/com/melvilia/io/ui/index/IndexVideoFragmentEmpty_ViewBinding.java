/*
 * Binds the empty_content TextView of an IndexVideoFragmentEmpty to its topLine field, and clears
 * that field again on unbind. findRequiredViewAsType requires the view to exist with the TextView
 * type.
 */
package com.melvilia.io.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvilia.io.R;

public class IndexVideoFragmentEmpty_ViewBinding implements Unbinder {
  private IndexVideoFragmentEmpty target;

  @UiThread
  public IndexVideoFragmentEmpty_ViewBinding(IndexVideoFragmentEmpty target, View source) {
    this.target = target;

    target.topLine = Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'topLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexVideoFragmentEmpty target = this.target;
    // The target is cleared after the first unbind, so a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLine = null;
  }
}
