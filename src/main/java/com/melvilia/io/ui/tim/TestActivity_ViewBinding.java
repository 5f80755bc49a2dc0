/*
 * Uses Butter Knife to bind TestActivity's views: it looks up tv_number under a root view and
 * routes clicks on tv_exit to target.onClick. It keeps references to the target and the clicked
 * view so that unbind can release them, and that release can happen only once.
 */
package com.melvilia.io.ui.tim;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View tvExit;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // Uses the window's decor view as the root that both views are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    tvExit = view;
    // Butter Knife's debouncing listener drops clicks that arrive in quick succession after the
    // first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later call fail on the check above instead of nulling
    // fields twice.
    this.target = null;

    target.tv_number = null;

    // Removing the listener drops the view's reference to the target held by the anonymous class.
    tvExit.setOnClickListener(null);
    tvExit = null;
  }
}
