/*
 * Connects ShareActivity's annotated fields to views found under a root view and routes
 * video_number clicks to onViewClicked. Every lookup throws if the id is absent or the view has
 * the wrong type. unbind clears the fields, detaches the click listener, and refuses a second
 * call.
 */
package com.melvilia.io.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View videoNumberView;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // The window's decor view is used as the search root when no other view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    target.mShareBottom = Utils.findRequiredViewAsType(source, R.id.share_bottom, "field 'mShareBottom'", RelativeLayout.class);
    target.mShareVideo = Utils.findRequiredViewAsType(source, R.id.share_video, "field 'mShareVideo'", ImageView.class);
    target.mVideoAuto = Utils.findRequiredViewAsType(source, R.id.video_auto, "field 'mVideoAuto'", ImageView.class);
    target.mVideoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'mVideoName'", TextView.class);
    // video_number is both a field and a click target, so it is found once, cast, and kept so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.video_number, "field 'mVideoNumber' and method 'onViewClicked'");
    target.mVideoNumber = Utils.castView(view, R.id.video_number, "field 'mVideoNumber'", TextView.class);
    videoNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view p0 is not passed on.
        target.onViewClicked();
      }
    });
    target.mVideoMark = Utils.findRequiredViewAsType(source, R.id.video_mark, "field 'mVideoMark'", TextView.class);
    target.mShareHead = Utils.findRequiredViewAsType(source, R.id.share_head, "field 'mShareHead'", ImageView.class);
    target.mShareName = Utils.findRequiredViewAsType(source, R.id.share_name, "field 'mShareName'", TextView.class);
    target.mShareTip = Utils.findRequiredViewAsType(source, R.id.share_tip, "field 'mShareTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // target is null after the first unbind, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareBottom = null;
    target.mShareVideo = null;
    target.mVideoAuto = null;
    target.mVideoName = null;
    target.mVideoNumber = null;
    target.mVideoMark = null;
    target.mShareHead = null;
    target.mShareName = null;
    target.mShareTip = null;

    // Detaching the listener drops the view's reference to the activity through the anonymous
    // listener.
    videoNumberView.setOnClickListener(null);
    videoNumberView = null;
  }
}
