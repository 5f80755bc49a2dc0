/*
 * ButterKnife view binding for DJFinishActivity. The constructor finds every required view under
 * the given root and assigns thirteen activity fields, and it gives seven views debouncing click
 * listeners that all forward to the same onViewClicked. Only the preview surface is both a field
 * and a click target. The tv_music, tv_volumn, tv_cover, back, face_cancel and confirm views are
 * bound for clicks alone and are kept only in this class. unbind nulls the fields, detaches the
 * seven listeners and throws if it is called twice.
 */
package com.melvilia.io.video;

import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;

public class DJFinishActivity_ViewBinding implements Unbinder {
  private DJFinishActivity target;

  /**
   * Each of these fields holds one clickable view so unbind can detach its listener; the other
   * bound views need no entry here.
   */
  private View view2131296514;

  private View view2131297058;

  private View view2131297071;

  private View view2131297044;

  private View view2131296396;

  private View view2131296534;

  private View view2131296452;

  @UiThread
  public DJFinishActivity_ViewBinding(DJFinishActivity target) {
    // Searches from the window's decor view, so every id must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DJFinishActivity_ViewBinding(final DJFinishActivity target, View source) {
    this.target = target;

    View view;
    // Clicks on the GL preview surface itself are also routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.edit_surface_view, "field 'mPreviewView' and method 'onViewClicked'");
    target.mPreviewView = Utils.castView(view, R.id.edit_surface_view, "field 'mPreviewView'", GLSurfaceView.class);
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views are bound as fields only, with no click handling.
    target.mNavBottom = Utils.findRequiredViewAsType(source, R.id.nav_bottom, "field 'mNavBottom'", LinearLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
    target.faceLayout = Utils.findRequiredViewAsType(source, R.id.face_layout, "field 'faceLayout'", RelativeLayout.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normal_layout, "field 'normalLayout'", RelativeLayout.class);
    target.filtersLayout = Utils.findRequiredViewAsType(source, R.id.filters_layout, "field 'filtersLayout'", FrameLayout.class);
    target.mBtnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'mBtnPlay'", ImageView.class);
    target.mBigCoverImg = Utils.findRequiredViewAsType(source, R.id.bigCoverImg, "field 'mBigCoverImg'", ImageView.class);
    // Both mFrameListView and filterRl are cast to RecyclerView, so the activity's fields must
    // accept that type or binding fails at this point.
    target.mFrameListView = Utils.findRequiredViewAsType(source, R.id.video_frame_list, "field 'mFrameListView'", RecyclerView.class);
    target.filterRl = Utils.findRequiredViewAsType(source, R.id.filter_rl, "field 'filterRl'", RecyclerView.class);
    target.anwser_f1 = Utils.findRequiredViewAsType(source, R.id.anwser_f1, "field 'anwser_f1'", FrameLayout.class);
    target.anwser_m1 = Utils.findRequiredViewAsType(source, R.id.anwser_m1, "field 'anwser_m1'", ImageView.class);
    target.anwser_t1 = Utils.findRequiredViewAsType(source, R.id.anwser_t1, "field 'anwser_t1'", TextView.class);
    // From here on, views are looked up only to attach a click listener, so each description
    // mentions only the method.
    view = Utils.findRequiredView(source, R.id.tv_music, "method 'onViewClicked'");
    view2131297058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_volumn, "method 'onViewClicked'");
    view2131297071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cover, "method 'onViewClicked'");
    view2131297044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_cancel, "method 'onViewClicked'");
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DJFinishActivity target = this.target;
    // Guards against a second unbind, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreviewView = null;
    target.mNavBottom = null;
    target.mRootView = null;
    target.faceLayout = null;
    target.normalLayout = null;
    target.filtersLayout = null;
    target.mBtnPlay = null;
    target.mBigCoverImg = null;
    target.mFrameListView = null;
    target.filterRl = null;
    target.anwser_f1 = null;
    target.anwser_m1 = null;
    target.anwser_t1 = null;

    // Each listener captures the final target, so leaving it attached would keep the activity
    // reachable from its view.
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
    view2131297058.setOnClickListener(null);
    view2131297058 = null;
    view2131297071.setOnClickListener(null);
    view2131297071 = null;
    view2131297044.setOnClickListener(null);
    view2131297044 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
  }
}
