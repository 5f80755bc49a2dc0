/*
 * Attaches VideoEditActivity's view fields to the views with matching ids, and routes clicks on
 * the mLeft view to target.onViewClicked. unbind undoes both. The lookups fail at once if an id is
 * absent or its view has the wrong type.
 */
package com.melvilia.io.video.editt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;

public class VideoEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks bindings as cleared.
   */
  private VideoEditActivity target;

  /**
   * Kept so unbind can take the click listener off again.
   */
  private View mLeftView;

  @UiThread
  public VideoEditActivity_ViewBinding(VideoEditActivity target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoEditActivity_ViewBinding(final VideoEditActivity target, View source) {
    this.target = target;

    View view;
    target.uVideoView = Utils.findRequiredViewAsType(source, R.id.uVideoView, "field 'uVideoView'", VideoView.class);
    target.rangeBar = Utils.findRequiredViewAsType(source, R.id.rangeBar, "field 'rangeBar'", RangeBar.class);
    target.fram = Utils.findRequiredViewAsType(source, R.id.fram, "field 'fram'", FrameLayout.class);
    target.rangeText = Utils.findRequiredViewAsType(source, R.id.range_text, "field 'rangeText'", TextView.class);
    target.mConcat = Utils.findRequiredViewAsType(source, R.id.concat, "field 'mConcat'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mLeft, "method 'onViewClicked'");
    mLeftView = view;
    // The debouncing listener drops clicks that come in quick succession, so onViewClicked does
    // not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEditActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uVideoView = null;
    target.rangeBar = null;
    target.fram = null;
    target.rangeText = null;
    target.mConcat = null;
    target.recyclerview = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // callback.
    mLeftView.setOnClickListener(null);
    mLeftView = null;
  }
}
