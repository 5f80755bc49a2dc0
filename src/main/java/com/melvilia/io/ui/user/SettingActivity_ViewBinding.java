/*
 * Connects a SettingActivity to its layout: the toolbar view goes into the activity's toolbar
 * field. Four views, R.id.settingAccount, settingLogout, setting_id and setting_normal, each get a
 * debounced click listener that calls onViewClicked with the clicked view. Each clicked view is
 * kept in its own field so that unbind can detach its listener. unbind nulls the toolbar field and
 * all four view fields, and throws if the binding was already cleared.
 */
package com.melvilia.io.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131296901;

  private View view2131296898;

  private View view2131296899;

  private View view2131296900;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The four entries are found only for their clicks, so the activity gets no field for them; if
    // one is missing from the layout, the required lookup fails.
    view = Utils.findRequiredView(source, R.id.settingAccount, "method 'onViewClicked'");
    view2131296898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingLogout, "method 'onViewClicked'");
    view2131296899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_id, "method 'onViewClicked'");
    view2131296900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_normal, "method 'onViewClicked'");
    view2131296901 = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Listeners are detached in a different order than they were attached; the order does not
    // matter, since each view is handled on its own.
    view2131296901.setOnClickListener(null);
    view2131296901 = null;
    view2131296898.setOnClickListener(null);
    view2131296898 = null;
    view2131296899.setOnClickListener(null);
    view2131296899 = null;
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
  }
}
