/*
 * Connects a MediaDetailActivity to its layout: it stores the R.id.iv_video and R.id.btn_play
 * views in the activity's fields. It sends debounced clicks on btn_play and R.id.btn_back to
 * initListener, which tells them apart by view id. unbind nulls the fields, detaches both
 * listeners and throws if called a second time.
 */
package com.melvilia.io.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;

public class MediaDetailActivity_ViewBinding implements Unbinder {
  private MediaDetailActivity target;

  private View view2131296411;

  private View view2131296406;

  @UiThread
  public MediaDetailActivity_ViewBinding(MediaDetailActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaDetailActivity_ViewBinding(final MediaDetailActivity target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'videoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'initListener'");
    target.btn_play = Utils.castView(view, R.id.btn_play, "field 'btn_play'", ImageView.class);
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, since one handler serves both buttons.
        target.initListener(p0);
      }
    });
    // btn_back is looked up only for its click; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'initListener'");
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.btn_play = null;

    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
  }
}
