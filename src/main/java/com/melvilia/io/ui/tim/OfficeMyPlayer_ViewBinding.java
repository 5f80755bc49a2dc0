/*
 * Binds the player screen's views by id into its fields and sends clicks on four of them to its
 * onClick, then undoes all of this on unbind. The two-argument constructor does the lookups
 * against a source view, and the one-argument form uses the activity's decor view. Each required
 * lookup throws if the id is missing or the view has the wrong type. The four clickable views are
 * also kept here, so that unbind can remove their listeners after nulling the activity's fields.
 */
package com.melvilia.io.ui.tim;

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

public class OfficeMyPlayer_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private OfficeMyPlayer target;

  private View playView;

  private View outView;

  private View backView;

  private View shareView;

  @UiThread
  public OfficeMyPlayer_ViewBinding(OfficeMyPlayer target) {
    // The decor view is the window's root, so every id in the activity's layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficeMyPlayer_ViewBinding(final OfficeMyPlayer target, View source) {
    this.target = target;

    View view;
    target.topLine = Utils.findRequiredView(source, R.id.topLine, "field 'topLine'");
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.VideoTextureView, "field 'mVideoView'", PLVideoTextureView.class);
    // One lookup serves both the field and the click listener; the description text is used in the
    // error if the view is missing.
    view = Utils.findRequiredView(source, R.id.index_video_play, "field 'play' and method 'onClick'");
    target.play = Utils.castView(view, R.id.index_video_play, "field 'play'", ImageView.class);
    playView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_video_VideoViewOut, "field 'out' and method 'onClick'");
    target.out = Utils.castView(view, R.id.index_video_VideoViewOut, "field 'out'", RelativeLayout.class);
    outView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title bar is bound as a field only, with no click handler.
    target.bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'bar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.index_video_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.index_video_back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_video_share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.index_video_share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.anwser_f1 = Utils.findRequiredViewAsType(source, R.id.anwser_f1, "field 'anwser_f1'", FrameLayout.class);
    target.anwser_m1 = Utils.findRequiredViewAsType(source, R.id.anwser_m1, "field 'anwser_m1'", ImageView.class);
    target.anwser_t1 = Utils.findRequiredViewAsType(source, R.id.anwser_t1, "field 'anwser_t1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficeMyPlayer target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes the activity's null checks on mVideoView skip player calls
    // afterwards.
    target.topLine = null;
    target.mVideoView = null;
    target.play = null;
    target.out = null;
    target.bar = null;
    target.back = null;
    target.share = null;
    target.anwser_f1 = null;
    target.anwser_m1 = null;
    target.anwser_t1 = null;

    // Listeners are removed so the views stop calling back into the activity.
    playView.setOnClickListener(null);
    playView = null;
    outView.setOnClickListener(null);
    outView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
