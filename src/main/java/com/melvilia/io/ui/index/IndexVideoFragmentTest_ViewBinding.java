/*
 * Links the fragment's view fields to views found under the root view and sends clicks on four of
 * them to onClick. The constructor looks up each required view and attaches debounced click
 * listeners. unbind reverses this by nulling every field and removing the listeners, and this is
 * why the fragment null-checks views such as mVideoView, ImagePlay and UnLike.
 */
package com.melvilia.io.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.melvilia.io.R;

public class IndexVideoFragmentTest_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind can be detected.
   */
  private IndexVideoFragmentTest target;

  /**
   * These four views are kept only so that unbind can remove their click listeners.
   */
  private View videoViewOutView;
  private View playView;
  private View photoView;
  private View shareView;

  @UiThread
  public IndexVideoFragmentTest_ViewBinding(final IndexVideoFragmentTest target, View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException naming the field when the id is missing
    // from the layout.
    target.topLine = Utils.findRequiredView(source, R.id.topLine, "field 'topLine'");
    View view;
    view = Utils.findRequiredView(source, R.id.VideoViewOut, "field 'VideoViewOut' and method 'onClick'");
    target.VideoViewOut = Utils.castView(view, R.id.VideoViewOut, "field 'VideoViewOut'", RelativeLayout.class);
    videoViewOutView = view;
    // The debouncing listener drops a click that follows another before the main thread re-enables
    // clicks, so a double tap cannot toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.Image = Utils.findRequiredViewAsType(source, R.id.VideoViewImage, "field 'Image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.play, "field 'ImagePlay' and method 'onClick'");
    target.ImagePlay = Utils.castView(view, R.id.play, "field 'ImagePlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo, "field 'Photo' and method 'onClick'");
    target.Photo = Utils.castView(view, R.id.photo, "field 'Photo'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'Share' and method 'onClick'");
    target.Share = Utils.castView(view, R.id.share, "field 'Share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.UserContentLayout = Utils.findRequiredViewAsType(source, R.id.user_content_out, "field 'UserContentLayout'", RelativeLayout.class);
    target.TSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'TSex'", ImageView.class);
    target.TAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'TAge'", TextView.class);
    target.TName = Utils.findRequiredViewAsType(source, R.id.name, "field 'TName'", TextView.class);
    target.TDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'TDesc'", TextView.class);
    target.UnLike = Utils.findRequiredViewAsType(source, R.id.index_video_Unlike, "field 'UnLike'", ImageView.class);
    // The fragment sets this field to null itself in onUserInvisible, so it stays null until the
    // views are bound again.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.VideoView, "field 'mVideoView'", PLVideoTextureView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.anwser_f1 = Utils.findRequiredViewAsType(source, R.id.anwser_f1, "field 'anwser_f1'", FrameLayout.class);
    target.anwser_m1 = Utils.findRequiredViewAsType(source, R.id.anwser_m1, "field 'anwser_m1'", ImageView.class);
    target.anwser_t1 = Utils.findRequiredViewAsType(source, R.id.anwser_t1, "field 'anwser_t1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexVideoFragmentTest target = this.target;
    // Calling unbind a second time throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLine = null;
    target.VideoViewOut = null;
    target.Image = null;
    target.ImagePlay = null;
    target.Photo = null;
    target.Share = null;
    target.UserContentLayout = null;
    target.TSex = null;
    target.TAge = null;
    target.TName = null;
    target.TDesc = null;
    target.UnLike = null;
    target.mVideoView = null;
    target.address = null;
    target.anwser_f1 = null;
    target.anwser_m1 = null;
    target.anwser_t1 = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which refer
    // back to the fragment.
    videoViewOutView.setOnClickListener(null);
    videoViewOutView = null;
    playView.setOnClickListener(null);
    playView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
