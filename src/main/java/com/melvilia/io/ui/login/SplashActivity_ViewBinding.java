/*
 * Looks up the splash logo ImageView in the activity's window, or in a given root view, and stores
 * it in the activity's field; unbind() clears that field again.
 */
package com.melvilia.io.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvilia.io.R;

/**
 * Binds SplashActivity's logo. unbind() may run only once.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Binding against the decor view works only after the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.splashLogoImg = Utils.findRequiredViewAsType(source, R.id.splashLogoImg, "field 'splashLogoImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() fail at the check above.
    this.target = null;

    target.splashLogoImg = null;
  }
}
