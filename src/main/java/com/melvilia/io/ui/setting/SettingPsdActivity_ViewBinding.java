/*
 * Binds SettingPsdActivity's toolbar, phone view and three password inputs, and routes clicks on
 * editFinish and user_forget_psd to onViewClicked(View). Both clickable views are stored so that
 * unbind can detach their listeners. unbind then clears every bound field on the activity and
 * throws if it is called a second time.
 */
package com.melvilia.io.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;

public class SettingPsdActivity_ViewBinding implements Unbinder {
  private SettingPsdActivity target;

  /**
   * The editFinish view, kept for unbind.
   */
  private View view2131296492;

  /**
   * The user_forget_psd view, kept for unbind.
   */
  private View view2131297101;

  @UiThread
  public SettingPsdActivity_ViewBinding(SettingPsdActivity target) {
    // Searches the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPsdActivity_ViewBinding(final SettingPsdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field, when the id is missing or the
    // view's type does not match; for example, the three password ids must be EditText views.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", TextView.class);
    target.mUserOldPsd = Utils.findRequiredViewAsType(source, R.id.user_old_psd, "field 'mUserOldPsd'", EditText.class);
    target.mUserNewPsd = Utils.findRequiredViewAsType(source, R.id.user_new_psd, "field 'mUserNewPsd'", EditText.class);
    target.mUserNewPsdAgain = Utils.findRequiredViewAsType(source, R.id.user_new_psd_again, "field 'mUserNewPsdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.editFinish, "method 'onViewClicked'");
    view2131296492 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass the clicked view, so onViewClicked can tell the two buttons apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_forget_psd, "method 'onViewClicked'");
    view2131297101 = view;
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
    SettingPsdActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEditPhone = null;
    target.mUserOldPsd = null;
    target.mUserNewPsd = null;
    target.mUserNewPsdAgain = null;

    // Removes the listeners, which capture target, so the views no longer reference the activity.
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
    view2131297101.setOnClickListener(null);
    view2131297101 = null;
  }
}
