/*
 * Lets the user pick a segment of a local MP4 video and trims it to a new file. initData reads the
 * path from the launching intent, opens the media file and the trimmer, sizes the two-thumb seek
 * bar and, once the thumbnail strip has been laid out, loads eight thumbnails on a background
 * task. Moving the thumbs updates mSelectedBeginMs and mSelectedEndMs, which the looping preview,
 * the duration label and the trim call all read. Confirming runs an accurate trim behind a
 * progress dialog and passes the output path to the edit screen. A matching result from that
 * screen closes this one as well.
 */
package com.melvilia.io.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.base.dialog.RoundProgressDialog;
import com.melvilia.io.shortvideo.utils.Config;
import com.melvilia.io.shortvideo.utils.ToastUtils;
import com.melvilia.io.utils.UIUtil;
import com.melvilia.io.view.VideoSliceSeekBar;

public class DJCropActivity extends BaseActivity {
    /**
     * Intent extra key for the source video path; start writes it and initTrim reads it.
     */
    private static final String MP4_PATH = "MP4_PATH";

    @BindView(R.id.selectVideoCropBackImg)
    ImageView selectVideoCropBackImg;
    @BindView(R.id.selectVideoCropConfirmTextV)
    TextView selectVideoCropConfirmTextV;
    @BindView(R.id.trimPreview)
    VideoView mPreview;
    @BindView(R.id.duration)
    TextView mDurationTextV;
    @BindView(R.id.videoFrameLayout)
    LinearLayout mFrameListView;
    @BindView(R.id.videoSliceSeekbar)
    VideoSliceSeekBar seekBar;
    @BindView(R.id.videoCropLayout)
    RelativeLayout videoCropLayout;
    private static final String TAG = "DJCropActivity";

    /**
     * Longest span the seek bar can cover, so for longer videos only the first 15000 ms can be
     * selected.
     */
    private static final long MAX_CUT_DURATION = 15 * 1000;
    /**
     * Used only to derive the minimum thumb gap when a video reaches the 15 s cap.
     */
    public static final long MIN_CUT_DURATION = 5 * 1000;// 最小剪切时长5s

    private long mDurationMs;
    /**
     * Milliseconds that the seek bar's 0–100 range spans: the full duration, or 15000 when the
     * video is at least that long.
     */
    private long mCutDurationMs;// 可裁剪时长

    private PLMediaFile mMediaFile;

    private Handler mHandler;

    /**
     * Selected range in ms. Begin starts at 0 and end starts at the cap or the full duration;
     * after that both follow the thumbs.
     */
    private long mSelectedBeginMs;
    private long mSelectedEndMs;

    private String mMp4path;

    private int mVideoFrameCount;


    private RoundProgressDialog mRoundProressDialog;

    private PLShortVideoTrimmer mShortVideoTrimmer;

    /**
     * Uses request code 14, so the caller receives this activity's result, for example 41 after
     * the edit screen reports back.
     */
    public static void start(Activity context, String path) {
        Intent intent = new Intent(context, DJCropActivity.class);
        intent.putExtra(MP4_PATH, path);
        context.startActivityForResult(intent, 14);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_video_crop;
    }


    @Override
    public void init() {
        // Bound to the looper of the thread calling init and used only for the playback polling
        // loop.
        mHandler = new Handler();
        mRoundProressDialog = new RoundProgressDialog(this, R.style.roundProgressDialog);
        // Leaves the screen behind the progress dialog undimmed.
        mRoundProressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mRoundProressDialog.setOnDialogContentViewCreatedListener(new RoundProgressDialog.OnDialogContentViewCreatedListener() {
            @Override
            public void onContentViewCreated() {
                // The text is set in this callback because the dialog's content views exist only
                // once it fires.
                mRoundProressDialog.setProgressText(getString(R.string.msg_video_cropping));
            }
        });
        mRoundProressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog aborts a running trim; this relies on initTrim having
                // already created the trimmer.
                mShortVideoTrimmer.cancelTrim();
            }
        });
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // initTrim must run first because setSeekBar and the frame task read mDurationMs and
        // mMediaFile, which it sets.
        initTrim();
        setSeekBar();

        initVideoFrameList();
    }

    private void initTrim() {
        mMp4path = getIntent().getStringExtra(MP4_PATH);

        // The trimmed output is written under Config.TRIM_FILE_PATH.
        mShortVideoTrimmer = new PLShortVideoTrimmer(this, mMp4path, Config.TRIM_FILE_PATH);
        // 获取媒体信息
        mMediaFile = new PLMediaFile(mMp4path);
        mDurationMs = mMediaFile.getDurationMs();

        mSelectedEndMs = mDurationMs;

        Log.i(TAG, "video duration: " + mDurationMs);

        mVideoFrameCount = mMediaFile.getVideoFrameCount(false);
        Log.i(TAG, "video frame count: " + mVideoFrameCount);

        mPreview.setVideoPath(mMp4path);
        // When playback reaches the end of the file, play restarts it at the selected begin rather
        // than at zero.
        mPreview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                play();
            }
        });
    }

    /**
     * Polls the preview position every 100 ms and jumps back to mSelectedBeginMs once playback
     * passes mSelectedEndMs, so only the selected range loops. Clearing the handler first keeps at
     * most one loop alive when play is called repeatedly.
     */
    private void startTrackPlayProgress() {
        stopTrackPlayProgress();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long position = mPreview.getCurrentPosition();
                if (position >= mSelectedEndMs) {
                    mPreview.seekTo((int) mSelectedBeginMs);
                }
                // Reposts itself, so the loop runs until stopTrackPlayProgress clears the handler.
                mHandler.postDelayed(this, 100);
            }
        }, 100);
    }

    private void setSeekBar() {
        // Minimum thumb gap in seek bar units out of 100. It stays 30 for videos under 15 s, for
        // example 3 s of a 10 s video.
        int p = 30;
        mCutDurationMs = mDurationMs;
        mSelectedEndMs = mDurationMs;

        // At 15 s or more the bar spans exactly 15000 ms and the gap becomes the 5 s minimum as a
        // percentage: 5000/15000*100 = 33.33…, and its first two characters give 33.
        if (mDurationMs >= MAX_CUT_DURATION) {
            mCutDurationMs = MAX_CUT_DURATION;
            mSelectedEndMs = mCutDurationMs;
            float per = MIN_CUT_DURATION * 1.0f / mCutDurationMs * 100;
            String x = String.valueOf(per);
            p = Integer.parseInt(x.substring(0, 2));
        }
        seekBar.setMaxValue(100);
        //  设置两个游标之间的最小间距
        seekBar.setProgressMinDiff(p);
        //  设置游标离屏幕有边距的距离
        seekBar.setThumbMaxSliceRightx(UIUtil.getScreenWidth(this) - 200);
        updateRangeText();
    }

    private VideoSliceSeekBar.SeekBarChangeListener seekBarListener = new VideoSliceSeekBar.SeekBarChangeListener() {

        @Override
        public void SeekBarValueChanged(float leftThumb, float rightThumb, int whitchSide) {
            // The cast applies to the thumb value before the multiplication, so thumbs are
            // truncated to whole units. For example, leftThumb 20.7 over a 15000 ms span gives
            // 20*15000/100 = 3000 ms.
            mSelectedBeginMs = (int) leftThumb * mCutDurationMs / 100;
            mSelectedEndMs = (int) rightThumb * mCutDurationMs / 100;

            Log.e(TAG, "mSelectedBeginMs = " + mSelectedBeginMs + " mSelectedEndMs = " + mSelectedEndMs + " whitchSide = " + whitchSide);
            updateRangeText();
        }

        @Override
        public void onSeekStart() {
        }

        @Override
        public void onSeekEnd() {
            // Restarts the preview at the new begin once the user releases a thumb.
            play();
        }
    };

    /**
     * Number of thumbnails in the strip; it is also the divisor for their width and for their
     * timestamps.
     */
    private int sliceCount = 8;
    private AsyncTask<Void, PLVideoFrame, Void> mFrameTask;

    private void initVideoFrameList() {
        mSelectedBeginMs = 0;

        seekBar.setSeekBarChangeListener(seekBarListener);

        // Waits for layout because the strip's width is needed to size the thumbnails. The
        // listener removes itself so the frames load only once.
        mFrameListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mFrameListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int screenPadding = UIUtil.dip2px(DJCropActivity.this, 20);
                // Example: a 1080 px strip with 20 dp = 60 px of padding at density 3 gives
                // (1080-60)/8 = 127 px square frames.
                final int sliceEdge = (mFrameListView.getWidth() - screenPadding) / sliceCount;
                Log.i(TAG, "slice edge: " + sliceEdge);
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
                mFrameTask = new AsyncTask<Void, PLVideoFrame, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        // Evenly spaced from 0 up to, but not including, the duration.
                        for (int i = 0; i < sliceCount && !isCancelled(); i++) {
                            PLVideoFrame frame;
                            if (i == 0) {
                                // For a 16000 ms video, i = 0..7 asks for frames at 0, 2000, …
                                // 14000 ms.
                                frame = mMediaFile.getVideoFrameByTime((long) (i * 1.0f / sliceCount * mDurationMs), true, sliceEdge, sliceEdge);
                            } else if (i <= sliceCount - 2) {
                                frame = mMediaFile.getVideoFrameByTime((long) (i * 1.0f / sliceCount * mDurationMs), true, sliceEdge, sliceEdge);
                            } else {
                                frame = mMediaFile.getVideoFrameByTime((long) (i * 1.0f / sliceCount * mDurationMs), true, sliceEdge, sliceEdge);
                            }
                            // Each frame is passed to onProgressUpdate on the main thread, which
                            // appends it to the strip; a null frame is skipped there.
                            publishProgress(frame);
                        }
                        return null;
                    }

                    // Cancelled by onDestroy while still reading: the media file is released once
                    // the loop has stopped.
                    @Override
                    protected void onCancelled() {
                        mMediaFile.release();
                    }

                    @Override
                    protected void onProgressUpdate(PLVideoFrame... values) {
                        super.onProgressUpdate(values);
                        PLVideoFrame frame = values[0];
                        setVideoTrimFrameView(frame);
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                    }
                };
                mFrameTask.execute();
            }
        });
    }

    private void setVideoTrimFrameView(PLVideoFrame frame) {
        if (frame != null) {
            // Thumbnails are added in the order the frames arrive.
            View childView = LayoutInflater.from(this).inflate(R.layout.video_trim_frame_item, null);
            int rotation = frame.getRotation();
            ImageView thumbnailView = (ImageView) childView.findViewById(R.id.thumbnail);
            thumbnailView.setImageBitmap(frame.toBitmap());
            // Turns the view by the rotation stored with the frame so the thumbnail matches it.
            thumbnailView.setRotation(rotation);
            if (mFrameListView == null) {
                return;
            }
            mFrameListView.addView(childView);
        }
    }

    private void updateRangeText() {
        mDurationTextV.setText(getString(R.string.tip_video_trip_selected));
        // Shows whole seconds, truncated: a 3000–12500 ms selection shows 9.
        mDurationTextV.append(String.valueOf((mSelectedEndMs - mSelectedBeginMs) / 1000));
        mDurationTextV.append(getString(R.string.desc_second));
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Stops the loop-back polling while the screen is hidden; onResume starts it again through
        // play.
        stopTrackPlayProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume restarts the preview at the selected begin.
        play();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null checks cover the case where initTrim never ran. A frame task still running
        // releases the media file itself when it stops.
        if (mShortVideoTrimmer != null) {
            mShortVideoTrimmer.destroy();
        }
        // cancel(false) returns false when the task has already finished, and in that case only
        // this call releases the file.
        if (mMediaFile != null && (mFrameTask == null || !mFrameTask.cancel(false))) {
            mMediaFile.release();
        }
    }

    private void play() {
        if (mPreview != null) {
            // Seeking before start makes every playback begin at the selected start. The value is
            // cast to int as VideoView requires.
            mPreview.seekTo((int) mSelectedBeginMs);
            mPreview.start();
            startTrackPlayProgress();
        }
    }

    private void stopTrackPlayProgress() {
        // Passing null removes every pending callback on this handler, and in this class the
        // polling runnable is the only one.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void onConfirmClick(final View v) {
        // The dialog stays up until one of the save callbacks dismisses it.
        mRoundProressDialog.show();

        PLShortVideoTrimmer.TRIM_MODE mode = PLShortVideoTrimmer.TRIM_MODE.ACCURATE;

        mShortVideoTrimmer.trim(mSelectedBeginMs, mSelectedEndMs, mode, new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(String path) {
                // The dialog is dismissed directly here, while the failure and progress callbacks
                // switch to the UI thread first.
                mRoundProressDialog.dismiss();

                DJSelectVideoEditActivity.start(DJCropActivity.this, path);

            }

            @Override
            public void onSaveVideoFailed(final int errorCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRoundProressDialog.dismiss();
                        ToastUtils.toastErrorCode(DJCropActivity.this, errorCode);

                        // enable to re-edit
                        v.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onSaveVideoCanceled() {
                mRoundProressDialog.dismiss();

                // enable to re-edit
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressUpdate(final float percentage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The percentage is scaled by 100 and truncated, so 0.456 shows as 45.
                        mRoundProressDialog.setProgress((int) (100 * percentage));
                    }
                });

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 12 and 21 is handled: this screen then returns 41 to its own caller and
        // closes. Any other result is ignored.
        if (requestCode==12&&resultCode==21){
            setResult(41,new Intent());
            finish();
        }
    }

    @OnClick({R.id.selectVideoCropBackImg, R.id.selectVideoCropConfirmTextV})
    public void onViewClicked(View view) {
        // Back closes the screen without setting a result here; confirm starts the trim.
        switch (view.getId()) {
            case R.id.selectVideoCropBackImg:
                finish();
                break;
            case R.id.selectVideoCropConfirmTextV:
                onConfirmClick(view);
                break;
        }
    }
}
