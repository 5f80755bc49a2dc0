/*
 * ButterKnife view binding for DJCropActivity. The constructor finds each required view under the
 * given root, casts it into the activity's field, and wires the confirm and back views to
 * onViewClicked through debouncing listeners. unbind reverses this by nulling the fields and
 * detaching those two listeners, and it can succeed only once.
 */
package com.melvilia.io.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;
import com.melvilia.io.view.VideoSliceSeekBar;

public class DJCropActivity_ViewBinding implements Unbinder {
  private DJCropActivity target;

  /**
   * These fields keep the two clickable views so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View view2131296884;

  private View view2131296883;

  @UiThread
  public DJCropActivity_ViewBinding(DJCropActivity target) {
    // Searches from the window's decor view, so every id must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DJCropActivity_ViewBinding(final DJCropActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method, so a missing or wrongly typed view fails
    // with a readable message.
    view = Utils.findRequiredView(source, R.id.selectVideoCropConfirmTextV, "field 'selectVideoCropConfirmTextV' and method 'onViewClicked'");
    target.selectVideoCropConfirmTextV = Utils.castView(view, R.id.selectVideoCropConfirmTextV, "field 'selectVideoCropConfirmTextV'", TextView.class);
    view2131296884 = view;
    // Both clickable views forward to the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectVideoCropBackImg, "field 'selectVideoCropBackImg' and method 'onViewClicked'");
    target.selectVideoCropBackImg = Utils.castView(view, R.id.selectVideoCropBackImg, "field 'selectVideoCropBackImg'", ImageView.class);
    view2131296883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.trimPreview, "field 'mPreview'", VideoView.class);
    target.mDurationTextV = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDurationTextV'", TextView.class);
    target.mFrameListView = Utils.findRequiredViewAsType(source, R.id.videoFrameLayout, "field 'mFrameListView'", LinearLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.videoSliceSeekbar, "field 'seekBar'", VideoSliceSeekBar.class);
    target.videoCropLayout = Utils.findRequiredViewAsType(source, R.id.videoCropLayout, "field 'videoCropLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DJCropActivity target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectVideoCropConfirmTextV = null;
    target.selectVideoCropBackImg = null;
    target.mPreview = null;
    target.mDurationTextV = null;
    target.mFrameListView = null;
    target.seekBar = null;
    target.videoCropLayout = null;

    // Each listener captures the final target, so leaving it attached would keep the activity
    // reachable from the view.
    view2131296884.setOnClickListener(null);
    view2131296884 = null;
    view2131296883.setOnClickListener(null);
    view2131296883 = null;
  }
}
