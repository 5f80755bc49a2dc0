/*
 * Connects ResetPsdActivity's annotated fields and click method to views in its layout. The
 * constructor looks up each required view by id, assigns the typed ones to the activity's fields,
 * and attaches a debouncing click listener that forwards to onViewClicked. It also keeps each
 * clicked view so that unbind can detach the listeners and clear the fields. unbind may run only
 * once per binding.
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

public class ResetPsdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a second call.
   */
  private ResetPsdActivity target;

  /**
   * Kept only so that unbind can remove their click listeners; loginDel and register_agreement
   * have no activity field.
   */
  private View registerSubmitView;
  private View registerCodeShowView;
  private View loginPsdShowView;
  private View loginDelView;
  private View registerAgreementView;

  @UiThread
  public ResetPsdActivity_ViewBinding(ResetPsdActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPsdActivity_ViewBinding(final ResetPsdActivity target, View source) {
    this.target = target;

    View view;
    // Lookups fail with an exception if an id is missing or the view is not of the named type; the
    // quoted text names the field in that message.
    target.mRegisterPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'mRegisterPhone'", EditText.class);
    target.mRegisterCode = Utils.findRequiredViewAsType(source, R.id.RegisterCode, "field 'mRegisterCode'", EditText.class);
    target.mRegisterPsd = Utils.findRequiredViewAsType(source, R.id.RegisterPsd, "field 'mRegisterPsd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.registerSubmit, "field 'mRegisterSubmit' and method 'onViewClicked'");
    target.mRegisterSubmit = Utils.castView(view, R.id.registerSubmit, "field 'mRegisterSubmit'", TextView.class);
    registerSubmitView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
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
    // Bound for clicks only; the view itself is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.loginDel, "method 'onViewClicked'");
    loginDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    ResetPsdActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer point at the layout after unbinding.
    target.mRegisterPhone = null;
    target.mRegisterCode = null;
    target.mRegisterPsd = null;
    target.mRegisterSubmit = null;
    target.mRegisterCodeShow = null;
    target.mLoginPsdShow = null;

    // Detaches every listener before dropping the references, so later taps no longer reach the
    // activity.
    registerSubmitView.setOnClickListener(null);
    registerSubmitView = null;
    registerCodeShowView.setOnClickListener(null);
    registerCodeShowView = null;
    loginPsdShowView.setOnClickListener(null);
    loginPsdShowView = null;
    loginDelView.setOnClickListener(null);
    loginDelView = null;
    registerAgreementView.setOnClickListener(null);
    registerAgreementView = null;
  }
}
