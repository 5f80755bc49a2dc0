/*
 * Binds the preview screen's upload text, video texture view, title bar and back image to
 * DJPreviewAndUploadActivity fields. The upload and back views also get click listeners that
 * forward to the activity's single onClick, which tells them apart by id. The binder keeps its own
 * references to those two clickable views so unbind can detach their listeners after the activity
 * fields are nulled.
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

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.melvilia.io.R;

public class DJPreviewAndUploadActivity_ViewBinding implements Unbinder {
  private DJPreviewAndUploadActivity target;

  private View uploadBtnView;
  private View backView;

  @UiThread
  public DJPreviewAndUploadActivity_ViewBinding(DJPreviewAndUploadActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DJPreviewAndUploadActivity_ViewBinding(final DJPreviewAndUploadActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the onClick method, so a missing view reports
    // everything that depends on it. castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.finishAndUploadTv, "field 'uploadBtn' and method 'onClick'");
    target.uploadBtn = Utils.castView(view, R.id.finishAndUploadTv, "field 'uploadBtn'", TextView.class);
    uploadBtnView = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap on upload does not
    // reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.VideoTextureView, "field 'mVideoView'", PLVideoTextureView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'bar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.myPlayerBackBImg, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.myPlayerBackBImg, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DJPreviewAndUploadActivity target = this.target;
    // A second unbind throws. After the activity fields are nulled, listeners are removed from the
    // two kept views so those views stop calling back into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadBtn = null;
    target.mVideoView = null;
    target.bar = null;
    target.back = null;

    uploadBtnView.setOnClickListener(null);
    uploadBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
