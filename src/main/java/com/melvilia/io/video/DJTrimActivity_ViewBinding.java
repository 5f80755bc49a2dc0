/*
 * Binds DJTrimActivity's view fields and speed-label clicks from a view tree, and undoes that
 * binding in unbind. The constructor looks up each view by id and fails with the given description
 * when a required view is absent. Clicks on all five speed labels go through
 * DebouncingOnClickListener to onSpeedClicked. The normal-speed label serves both as
 * mSpeedTextView and as a click source.
 */
package com.melvilia.io.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;

public class DJTrimActivity_ViewBinding implements Unbinder {
  private DJTrimActivity target;

  private View superFastSpeedView;

  private View superSlowSpeedView;

  private View slowSpeedView;

  private View fastSpeedView;

  private View normalSpeedView;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole activity
   * layout.
   */
  @UiThread
  public DJTrimActivity_ViewBinding(DJTrimActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DJTrimActivity_ViewBinding(final DJTrimActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.normal_speed_text, "field 'mSpeedTextView' and method 'onSpeedClicked'");
    target.mSpeedTextView = Utils.castView(view, R.id.normal_speed_text, "field 'mSpeedTextView'", TextView.class);
    normalSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpeedClicked(p0);
      }
    });
    target.mDurationTextV = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDurationTextV'", TextView.class);
    target.mFrameListView = Utils.findRequiredViewAsType(source, R.id.video_frame_list, "field 'mFrameListView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.super_slow_speed_text, "method 'onSpeedClicked'");
    superSlowSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpeedClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.slow_speed_text, "method 'onSpeedClicked'");
    slowSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpeedClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fast_speed_text, "method 'onSpeedClicked'");
    fastSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpeedClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.super_fast_speed_text, "method 'onSpeedClicked'");
    superFastSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpeedClicked(p0);
      }
    });
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException. The label references
   * are kept only so their click listeners can be detached here.
   */
  @Override
  @CallSuper
  public void unbind() {
    DJTrimActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpeedTextView = null;
    target.mDurationTextV = null;
    target.mFrameListView = null;

    normalSpeedView.setOnClickListener(null);
    normalSpeedView = null;
    superSlowSpeedView.setOnClickListener(null);
    superSlowSpeedView = null;
    slowSpeedView.setOnClickListener(null);
    slowSpeedView = null;
    fastSpeedView.setOnClickListener(null);
    fastSpeedView = null;
    superFastSpeedView.setOnClickListener(null);
    superFastSpeedView = null;
  }
}
