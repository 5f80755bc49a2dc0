/*
 * Binds WelcomeActivity's annotated fields to views found under a root view, and routes clicks on
 * the register and login buttons to onViewClicked through debouncing listeners. The one-argument
 * constructor uses the window's decor view as the root. Every lookup is required, so a missing id
 * or a view of the wrong type throws during binding. unbind nulls the fields, removes both click
 * listeners, and can run only once.
 */
package com.melvilia.io.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;
import com.melvilia.io.view.CustomVideoView;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  /**
   * Kept so unbind can remove the register button's click listener.
   */
  private View view2131297159;

  /**
   * Kept so unbind can remove the login button's click listener.
   */
  private View view2131297157;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.welcomeCirclePart = Utils.findRequiredViewAsType(source, R.id.welcomeCirclePart, "field 'welcomeCirclePart'", LinearLayout.class);
    target.welcomeVideoView = Utils.findRequiredViewAsType(source, R.id.welcomeVideoView, "field 'welcomeVideoView'", CustomVideoView.class);
    target.welcomeViewPager = Utils.findRequiredViewAsType(source, R.id.welcomeViewPager, "field 'welcomeViewPager'", ViewPager.class);
    // Looked up as a plain View first because the same view gets both the field assignment and a
    // click listener.
    view = Utils.findRequiredView(source, R.id.welcomeRegisterTextV, "field 'welcomeRegisterTextV' and method 'onViewClicked'");
    target.welcomeRegisterTextV = Utils.castView(view, R.id.welcomeRegisterTextV, "field 'welcomeRegisterTextV'", TextView.class);
    view2131297159 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.welcomeLoginTextV, "field 'welcomeLoginTextV' and method 'onViewClicked'");
    target.welcomeLoginTextV = Utils.castView(view, R.id.welcomeLoginTextV, "field 'welcomeLoginTextV'", TextView.class);
    view2131297157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.welcomeTip = Utils.findRequiredViewAsType(source, R.id.welcomeTip, "field 'welcomeTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second call fails because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcomeCirclePart = null;
    target.welcomeVideoView = null;
    target.welcomeViewPager = null;
    target.welcomeRegisterTextV = null;
    target.welcomeLoginTextV = null;
    target.welcomeTip = null;

    // Removing the listeners drops the anonymous click handlers, which hold a reference to the
    // activity.
    view2131297159.setOnClickListener(null);
    view2131297159 = null;
    view2131297157.setOnClickListener(null);
    view2131297157 = null;
  }
}
