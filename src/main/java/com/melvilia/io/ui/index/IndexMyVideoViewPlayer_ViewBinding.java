/*
 * Binds the player activity's view fields by resource id, and routes clicks from four views (play,
 * video area, back, share) to the activity's onClick. The constructor fills the fields, and unbind
 * reverses it by clearing the fields and removing the click listeners.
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

import com.melvilia.io.R;
import com.melvilia.io.utils.MyVideoView;

/**
 * Keeps the target and the four clickable views so that unbind can clear their listeners later.
 */
public class IndexMyVideoViewPlayer_ViewBinding implements Unbinder {
  private IndexMyVideoViewPlayer target;

  private View view2131296624;

  private View view2131296622;

  private View view2131296623;

  private View view2131296625;

  /**
   * With only the activity given, views are looked up from its window's decor view.
   */
  @UiThread
  public IndexMyVideoViewPlayer_ViewBinding(IndexMyVideoViewPlayer target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexMyVideoViewPlayer_ViewBinding(final IndexMyVideoViewPlayer target, View source) {
    this.target = target;

    View view;
    // The "required" lookups fail with an exception if the id is missing from the layout, so every
    // field is non-null after the constructor.
    target.topLine = Utils.findRequiredView(source, R.id.topLine, "field 'topLine'");
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.VideoTextureView, "field 'mVideoView'", MyVideoView.class);
    view = Utils.findRequiredView(source, R.id.index_video_play, "field 'play' and method 'onClick'");
    target.play = Utils.castView(view, R.id.index_video_play, "field 'play'", ImageView.class);
    view2131296624 = view;
    // The debouncing listener drops rapid repeat clicks; all four listeners forward the tapped
    // view, and onClick tells them apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_video_VideoViewOut, "field 'out' and method 'onClick'");
    target.out = Utils.castView(view, R.id.index_video_VideoViewOut, "field 'out'", RelativeLayout.class);
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'bar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.index_video_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.index_video_back, "field 'back'", ImageView.class);
    view2131296623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_video_share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.index_video_share, "field 'share'", ImageView.class);
    view2131296625 = view;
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

  /**
   * A second call throws, because target is cleared on the first. Clearing the fields and
   * listeners drops the references between the views and the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    IndexMyVideoViewPlayer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296623.setOnClickListener(null);
    view2131296623 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
  }
}
