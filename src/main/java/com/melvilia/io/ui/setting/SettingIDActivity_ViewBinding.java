/*
 * Binds SettingIDActivity's toolbar and two text views, and sends clicks on edit_psd to the
 * activity's no-argument onViewClicked. The one clickable view is kept so that unbind can detach
 * its listener. unbind clears the activity's fields and throws if it is called again.
 */
package com.melvilia.io.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;

public class SettingIDActivity_ViewBinding implements Unbinder {
  private SettingIDActivity target;

  /**
   * The edit_psd view, kept only so unbind can remove its listener.
   */
  private View view2131296510;

  @UiThread
  public SettingIDActivity_ViewBinding(SettingIDActivity target) {
    // Looks the views up from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingIDActivity_ViewBinding(final SettingIDActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field, when the id is missing or the
    // view has the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mUserId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'mUserId'", TextView.class);
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'mUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_psd, "method 'onViewClicked'");
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because the target method takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingIDActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mUserId = null;
    target.mUserPhone = null;

    view2131296510.setOnClickListener(null);
    view2131296510 = null;
  }
}
