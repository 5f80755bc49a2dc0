/*
 * Binds SettingNormalActivity's toolbar and two text views, and sends clicks on edit_pic to the
 * activity's no-argument onViewClicked. The clickable view is stored so that unbind can detach its
 * listener. unbind then clears the activity's fields and rejects a second call.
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

public class SettingNormalActivity_ViewBinding implements Unbinder {
  private SettingNormalActivity target;

  /**
   * The edit_pic view, kept only so unbind can remove its listener.
   */
  private View view2131296509;

  @UiThread
  public SettingNormalActivity_ViewBinding(SettingNormalActivity target) {
    // Looks the views up under the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingNormalActivity_ViewBinding(final SettingNormalActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field, when the id is missing or the
    // view is not the expected type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mUserId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'mUserId'", TextView.class);
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'mUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_pic, "method 'onViewClicked'");
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target method takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingNormalActivity target = this.target;
    // Throws on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mUserId = null;
    target.mUserPhone = null;

    view2131296509.setOnClickListener(null);
    view2131296509 = null;
  }
}
