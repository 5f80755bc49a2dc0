/*
 * Binds ReportActivity's six indicator images and seven clickable views to their layout ids and
 * routes every click to target.onViewClicked. The constructor looks up each view in the source
 * hierarchy and keeps the clickable ones in fields so that unbind can later detach their
 * listeners. The activity is held in target until unbind, which clears the activity's fields and
 * listeners and can run only once.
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

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ReportActivity target;

  /**
   * The clickable views are kept in these fields only so unbind can remove their listeners. The
   * constructor writes each field once.
   */
  private View view2131296496;

  private View view2131296801;

  private View view2131296802;

  private View view2131296803;

  private View view2131296804;

  private View view2131296805;

  private View view2131296806;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the description
    // string, when the id is absent or the view is not an ImageView.
    target.re_m1 = Utils.findRequiredViewAsType(source, R.id.re_m1, "field 're_m1'", ImageView.class);
    target.re_m2 = Utils.findRequiredViewAsType(source, R.id.re_m2, "field 're_m2'", ImageView.class);
    target.re_m3 = Utils.findRequiredViewAsType(source, R.id.re_m3, "field 're_m3'", ImageView.class);
    target.re_m4 = Utils.findRequiredViewAsType(source, R.id.re_m4, "field 're_m4'", ImageView.class);
    target.re_m5 = Utils.findRequiredViewAsType(source, R.id.re_m5, "field 're_m5'", ImageView.class);
    target.re_m6 = Utils.findRequiredViewAsType(source, R.id.re_m6, "field 're_m6'", ImageView.class);
    // One local variable is reused for every click target: look the view up, store it for unbind,
    // then attach a listener.
    view = Utils.findRequiredView(source, R.id.edit_back, "method 'onViewClicked'");
    view2131296496 = view;
    // ButterKnife's DebouncingOnClickListener drops a further click that arrives before the
    // previous one has been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, because onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_i1, "method 'onViewClicked'");
    view2131296801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_i2, "method 'onViewClicked'");
    view2131296802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_i3, "method 'onViewClicked'");
    view2131296803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_i4, "method 'onViewClicked'");
    view2131296804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_i5, "method 'onViewClicked'");
    view2131296805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_i6, "method 'onViewClicked'");
    view2131296806 = view;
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
    // Copies target to a local before clearing the field, so the lines below can still null the
    // activity's view fields.
    ReportActivity target = this.target;
    // A null target means unbind has already run, so a repeated call fails loudly instead of
    // acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_m1 = null;
    target.re_m2 = null;
    target.re_m3 = null;
    target.re_m4 = null;
    target.re_m5 = null;
    target.re_m6 = null;

    // Detaches each click listener and drops the stored view. The listener captures target, so
    // after this the views no longer reach the activity.
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
    view2131296801.setOnClickListener(null);
    view2131296801 = null;
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
    view2131296803.setOnClickListener(null);
    view2131296803 = null;
    view2131296804.setOnClickListener(null);
    view2131296804 = null;
    view2131296805.setOnClickListener(null);
    view2131296805 = null;
    view2131296806.setOnClickListener(null);
    view2131296806 = null;
  }
}
