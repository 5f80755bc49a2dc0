/*
 * Finds the three check-mark images and the back button in the activity's view tree and stores
 * them in the activity's fields. It also hooks the back button and three row containers to the
 * activity's onViewClicked, which has to tell them apart by view id. The click views are kept here
 * as well, so unbind() can detach their listeners and then drop both the activity's fields and
 * these references.
 */
package com.melvilia.io.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;

/**
 * Binds SettingShowGenderActivity's three marks and back button, and sends the back button and the
 * three rows to onViewClicked. unbind() may run only once.
 */
public class SettingShowGenderActivity_ViewBinding implements Unbinder {
  private SettingShowGenderActivity target;

  /**
   * Kept only so unbind() can remove the listener; the same view is also stored as
   * target.mEditBack.
   */
  private View editBackView;

  /**
   * The row containers have no field on the activity, so this reference is the only handle
   * unbind() has for them.
   */
  private View showAllRlView;

  private View showManRlView;

  private View showWomanRlView;

  @UiThread
  public SettingShowGenderActivity_ViewBinding(SettingShowGenderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingShowGenderActivity_ViewBinding(final SettingShowGenderActivity target, View source) {
    this.target = target;

    View view;
    target.mShowAll = Utils.findRequiredViewAsType(source, R.id.show_all, "field 'mShowAll'", ImageView.class);
    target.mShowMan = Utils.findRequiredViewAsType(source, R.id.show_man, "field 'mShowMan'", ImageView.class);
    target.mShowWoman = Utils.findRequiredViewAsType(source, R.id.show_woman, "field 'mShowWoman'", ImageView.class);
    // Found untyped first because this view is both a field and a click source; castView then
    // checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.edit_back, "field 'mEditBack' and method 'onViewClicked'");
    target.mEditBack = Utils.castView(view, R.id.edit_back, "field 'mEditBack'", ImageView.class);
    editBackView = view;
    // A debouncing listener drops further clicks until the main thread runs the re-enable step it
    // posts, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_all_rl, "method 'onViewClicked'");
    showAllRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_man_rl, "method 'onViewClicked'");
    showManRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_woman_rl, "method 'onViewClicked'");
    showWomanRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingShowGenderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so any later unbind() throws at the check above.
    this.target = null;

    target.mShowAll = null;
    target.mShowMan = null;
    target.mShowWoman = null;
    target.mEditBack = null;

    // Each listener holds the activity through target, so removing it stops a surviving view from
    // keeping the activity reachable or delivering clicks after unbind().
    editBackView.setOnClickListener(null);
    editBackView = null;
    showAllRlView.setOnClickListener(null);
    showAllRlView = null;
    showManRlView.setOnClickListener(null);
    showManRlView = null;
    showWomanRlView.setOnClickListener(null);
    showWomanRlView = null;
  }
}
