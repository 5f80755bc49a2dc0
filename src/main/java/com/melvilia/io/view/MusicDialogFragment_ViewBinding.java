/*
 * Binds the tab strip and the pager of a MusicDialogFragment when the binding is constructed, and
 * clears both fields on unbind. The stored target is dropped on unbind, so any later unbind fails
 * instead of writing to a released fragment.
 */
package com.melvilia.io.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvilia.io.R;

public class MusicDialogFragment_ViewBinding implements Unbinder {
  private MusicDialogFragment target;

  @UiThread
  public MusicDialogFragment_ViewBinding(MusicDialogFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicDialogFragment target = this.target;
    // Only one unbind per binding is allowed; a second one finds the target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
