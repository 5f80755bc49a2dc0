/*
 * Binds the recording screen's views to the activity's fields in the Butter Knife manner and wires
 * up its back button. The constructor fills every field from the layout by id and fails at once if
 * a required view is missing or has the wrong type. unbind nulls the same fields and detaches the
 * click listener, and it may be called only once.
 */
package com.melvilia.io.video;

import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;
import com.melvilia.io.shortvideo.view.FocusIndicator;
import com.melvilia.io.shortvideo.view.SectionProgressBar;
import com.melvilia.io.view.CircleImageView;
import com.melvilia.io.view.WaveView;

public class DJRecordFaceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from binding until unbind; unbind uses it to detect a second call.
   */
  private DJRecordFaceActivity target;

  /**
   * Kept so that unbind can remove its click listener again.
   */
  private View backView;

  @UiThread
  public DJRecordFaceActivity_ViewBinding(DJRecordFaceActivity target) {
    // Searches the whole window, starting from its decor view, for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DJRecordFaceActivity_ViewBinding(final DJRecordFaceActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception that is thrown when the id is missing or
    // the view has another type.
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview1, "field 'preview'", GLSurfaceView.class);
    target.mSectionProgressBar = Utils.findRequiredViewAsType(source, R.id.record_progressbar, "field 'mSectionProgressBar'", SectionProgressBar.class);
    target.mRecordBtn = Utils.findRequiredView(source, R.id.record, "field 'mRecordBtn'");
    target.mDeleteBtn = Utils.findRequiredView(source, R.id.delete, "field 'mDeleteBtn'");
    target.mConcatBtn = Utils.findRequiredView(source, R.id.concat, "field 'mConcatBtn'");
    target.mRecordFilter = Utils.findRequiredViewAsType(source, R.id.record_filter, "field 'mRecordFilter'", ImageView.class);
    target.mRecordSpeedImg = Utils.findRequiredViewAsType(source, R.id.record_speed, "field 'mRecordSpeedImg'", CircleImageView.class);
    target.mSwitchCameraBtn = Utils.findRequiredViewAsType(source, R.id.switch_camera, "field 'mSwitchCameraBtn'", CircleImageView.class);
    target.mFloatKiwi = Utils.findRequiredViewAsType(source, R.id.float_kiwi, "field 'mFloatKiwi'", ImageView.class);
    target.mFocusIndicator = Utils.findRequiredViewAsType(source, R.id.focus_indicator, "field 'mFocusIndicator'", FocusIndicator.class);
    target.mAdjustBrightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.adjust_brightness, "field 'mAdjustBrightnessSeekBar'", SeekBar.class);
    target.speedText = Utils.findRequiredViewAsType(source, R.id.speed_text, "field 'speedText'", TextView.class);
    target.recordAnim = Utils.findRequiredViewAsType(source, R.id.record_ll, "field 'recordAnim'", WaveView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    // The debouncing listener drops clicks on debounced views until the main thread has run again
    // after the first click, so a double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DJRecordFaceActivity target = this.target;
    // A second unbind is treated as misuse and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to the views so they can be freed along with the layout.
    target.preview = null;
    target.mSectionProgressBar = null;
    target.mRecordBtn = null;
    target.mDeleteBtn = null;
    target.mConcatBtn = null;
    target.mRecordFilter = null;
    target.mRecordSpeedImg = null;
    target.mSwitchCameraBtn = null;
    target.mFloatKiwi = null;
    target.mFocusIndicator = null;
    target.mAdjustBrightnessSeekBar = null;
    target.speedText = null;
    target.recordAnim = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
