/*
 * Connects a RegisterActivity's layout views to its fields and sends clicks on five views to its
 * onViewClicked method. The constructor resolves the three input fields by type, then for each
 * clickable view looks it up, assigns the matching field where one exists, remembers the view and
 * installs a debouncing listener. unbind reverses this once: it clears the activity's fields,
 * removes each listener and drops the stored views, so the view tree keeps no path back to the
 * activity.
 */
package com.melvilia.io.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View loginDelView;
  private View registerSubmitView;
  private View registerCodeShowView;
  private View loginPsdShowView;
  private View registerAgreementView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not an EditText; the
    // quoted text identifies the field in that error.
    target.mRegisterPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'mRegisterPhone'", EditText.class);
    target.mRegisterCode = Utils.findRequiredViewAsType(source, R.id.RegisterCode, "field 'mRegisterCode'", EditText.class);
    target.mRegisterPsd = Utils.findRequiredViewAsType(source, R.id.RegisterPsd, "field 'mRegisterPsd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loginDel, "field 'mLoginDel' and method 'onViewClicked'");
    target.mLoginDel = Utils.castView(view, R.id.loginDel, "field 'mLoginDel'", ImageView.class);
    loginDelView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been released
    // on the main thread, so a quick double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerSubmit, "field 'mRegisterSubmit' and method 'onViewClicked'");
    target.mRegisterSubmit = Utils.castView(view, R.id.registerSubmit, "field 'mRegisterSubmit'", TextView.class);
    registerSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.RegisterCodeShow, "field 'mRegisterCodeShow' and method 'onViewClicked'");
    target.mRegisterCodeShow = Utils.castView(view, R.id.RegisterCodeShow, "field 'mRegisterCodeShow'", TextView.class);
    registerCodeShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginPsdShow, "field 'mLoginPsdShow' and method 'onViewClicked'");
    target.mLoginPsdShow = Utils.castView(view, R.id.loginPsdShow, "field 'mLoginPsdShow'", ImageView.class);
    loginPsdShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The agreement link has no field in the activity, so only its view is stored for unbind.
    view = Utils.findRequiredView(source, R.id.register_agreement, "method 'onViewClicked'");
    registerAgreementView = view;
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
    RegisterActivity target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRegisterPhone = null;
    target.mRegisterCode = null;
    target.mRegisterPsd = null;
    target.mLoginDel = null;
    target.mRegisterSubmit = null;
    target.mRegisterCodeShow = null;
    target.mLoginPsdShow = null;

    // Listeners are removed before the views are dropped so the views stop holding the activity
    // through their click callbacks.
    loginDelView.setOnClickListener(null);
    loginDelView = null;
    registerSubmitView.setOnClickListener(null);
    registerSubmitView = null;
    registerCodeShowView.setOnClickListener(null);
    registerCodeShowView = null;
    loginPsdShowView.setOnClickListener(null);
    loginPsdShowView = null;
    registerAgreementView.setOnClickListener(null);
    registerAgreementView = null;
  }
}
