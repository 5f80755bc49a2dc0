/*
 * Lets the user pick a section of a video and trim it, then hands the result to DJFinishActivity.
 * The source path arrives as an intent extra and feeds three objects: a PLShortVideoEditor that
 * previews it on a GLSurfaceView, a PLMediaFile that supplies the duration and thumbnail frames,
 * and a PLShortVideoTrimmer that cuts the file. A VideoSliceSeekBar writes the selected begin and
 * end times. A 100 ms handler loop uses them to keep the preview repeating inside the range, and
 * onDone passes them to the trimmer. initData must create the preview view before the editor and
 * the media file before the frame list, because each later step reads fields the earlier one sets.
 */
package com.melvilia.io.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.pili.droid.shortvideo.PLDisplayMode;
import com.qiniu.pili.droid.shortvideo.PLImageView;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer;
import com.qiniu.pili.droid.shortvideo.PLTextView;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.qiniu.pili.droid.shortvideo.PLVideoPlayerListener;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.shortvideo.utils.Config;
import com.melvilia.io.shortvideo.utils.RecordSettings;
import com.melvilia.io.shortvideo.utils.ToastUtils;
import com.melvilia.io.shortvideo.view.CustomProgressDialog;
import com.melvilia.io.utils.UIUtil;
import com.melvilia.io.view.VideoSliceSeekBar;

import java.lang.ref.WeakReference;

/**
 * Implements PLVideoSaveListener for the preview editor's own save callbacks; trimming in onDone
 * reports to a separate anonymous listener.
 */
public class DJTrimActivity extends BaseActivity implements PLVideoSaveListener {

    /**
     * Intent extra key under which start passes the source path, read back in both inittrim and
     * initShortVideoEditor.
     */
    private static final String MP4_PATH = "MP4_PATH";

    private static final long MIN_CUT_DURATION = 7 * 1000;
    private static final long MAX_CUT_DURATION = 15 * 1000;

    private static final String TAG = "DJTrimActivity";
    private String mMp4path;
    private MyHandler mHandler;
    private PLShortVideoTrimmer mShortVideoTrimmer;
    private CustomProgressDialog mProcessingDialog;
    /**
     * Selected range in source milliseconds, written by initVideoFrameList and the seek bar
     * listener and read by the playback loop, the range label and onDone.
     */
    private long mSelectedBeginMs, mSelectedEndMs;
    private long mDurationMs;
    private PLMediaFile mMediaFile;
    private int mVideoFrameCount;

    @BindView(R.id.video_frame_list)
    LinearLayout mFrameListView;
    @BindView(R.id.duration)
    TextView mDurationTextV;

    private PLImageView mCurImageView;
    private PLTextView mCurTextView;

    /**
     * Creates the handler and the progress dialog. Cancelling the dialog asks the trimmer to stop,
     * which relies on inittrim having built mShortVideoTrimmer before onDone can show the dialog.
     */
    @Override
    public void init() {
        mHandler = new MyHandler(this);
        mProcessingDialog = new CustomProgressDialog(this);
        mProcessingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mShortVideoTrimmer.cancelTrim();
            }
        });
    }

    @Override
    public void initData() {
        // The order matters: the editor needs mPreviewView, and the frame list needs mMediaFile
        // and mDurationMs from inittrim.
        initPreviewView();
        initShortVideoEditor();
        inittrim();
        initVideoFrameList();
    }

    /**
     * Marks the normal-speed label as selected at start, matching the view that mSpeedTextView is
     * first bound to, so the first speed click unstyles it.
     */
    @Override
    public void initView() {
        findViewById(R.id.normal_speed_text).setSelected(true);
    }

    /**
     * Opens the trim screen for the given video with request code 14, so the caller receives its
     * result.
     */
    public static void start(Activity mactivity, String mp4Path) {
        Intent intent = new Intent(mactivity, DJTrimActivity.class);
        intent.putExtra(MP4_PATH, mp4Path);
        mactivity.startActivityForResult(intent, 14);
    }

    /**
     * Reads the source path and builds the trimmer, which writes to Config.TRIM_FILE_PATH. It also
     * builds the media file, whose duration bounds every range computed later.
     */
    private void inittrim() {
        mMp4path = getIntent().getStringExtra(MP4_PATH);
        mShortVideoTrimmer = new PLShortVideoTrimmer(this, mMp4path, Config.TRIM_FILE_PATH);
        mMediaFile = new PLMediaFile(mMp4path);
        mDurationMs = mMediaFile.getDurationMs();
        // initVideoFrameList runs right after and overrides this default with the first 15000 ms
        // at most.
        mSelectedEndMs = mDurationMs;
        updateRangeText();
        Log.i(TAG, "video duration: " + mDurationMs);
        // get actual frame count for accuracy
        mVideoFrameCount = mMediaFile.getVideoFrameCount(false);
        Log.i(TAG, "video frame count: " + mVideoFrameCount);
    }

    /**
     * Tracks the editor's playback state so startPlayback can choose between starting fresh and
     * resuming.
     */
    private enum PLShortVideoEditorStatus {
        Idle,        //未播放时
        Playing,     //正在播放时
        Paused       //暂停播放时
    }

    private PLShortVideoEditorStatus mShortVideoEditorStatus = PLShortVideoEditorStatus.Idle;
    /**
     * Starts from Idle, resumes from Paused, and leaves the editor alone when it is already
     * Playing. In every case it restarts the range loop, so calling it twice still leaves a single
     * loop.
     */
    private void startPlayback() {
        Log.i(TAG, "seekToBegin = " + mSelectedBeginMs + "seekToEnd = " + mSelectedEndMs);
        if (mShortVideoEditorStatus == PLShortVideoEditorStatus.Idle) {
            mShortVideoEditor.startPlayback();
            mShortVideoEditorStatus = PLShortVideoEditorStatus.Playing;
        } else if (mShortVideoEditorStatus == PLShortVideoEditorStatus.Paused) {
            mShortVideoEditor.resumePlayback();
            mShortVideoEditorStatus = PLShortVideoEditorStatus.Playing;
        }
        startTrackPlayProgress();
    }
    /**
     * Polls the editor position every 100 ms and seeks back to mSelectedBeginMs once it reaches
     * mSelectedEndMs. A 3000–9000 ms range therefore plays from 3000 to at most one poll past
     * 9000, then repeats. The runnable re-posts itself, so it keeps running until the handler
     * queue is cleared.
     */
    private void startTrackPlayProgress() {
        // Only the previous loop is cleared; stopPlayback would also stop what startPlayback started.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mShortVideoEditor.getCurrentPosition() >= mSelectedEndMs) {
                    mShortVideoEditor.seekTo((int) mSelectedBeginMs);
                }
                mHandler.postDelayed(this, 100);
            }
        }, 100);
    }
    /**
     * Clears the range loop before stopping, so no pending seek reaches a stopped editor. It also
     * resets the state to Idle, so the next startPlayback starts rather than resumes.
     */
    private void stopPlayback() {
        mHandler.removeCallbacksAndMessages(null);
        mShortVideoEditor.stopPlayback();
        mShortVideoEditorStatus = PLShortVideoEditorStatus.Idle;
    }
    /**
     * Clears the selection on all five speed labels and removes the previous label's white bold
     * style, then styles the clicked label and keeps it in mSpeedTextView. The speed is read from
     * RecordSettings.RECORD_SPEED_ARRAY at positions 0–4, in label order from super slow to super
     * fast. An unknown id falls back to 1 and leaves no label selected.
     */
    @OnClick({R.id.super_slow_speed_text, R.id.slow_speed_text, R.id.normal_speed_text, R.id.fast_speed_text, R.id.super_fast_speed_text})
    public void onSpeedClicked(View v) {
        findViewById(R.id.super_slow_speed_text).setSelected(false);
        findViewById(R.id.slow_speed_text).setSelected(false);
        findViewById(R.id.normal_speed_text).setSelected(false);
        findViewById(R.id.fast_speed_text).setSelected(false);
        findViewById(R.id.super_fast_speed_text).setSelected(false);
        mSpeedTextView.setTextColor(getResources().getColor(R.color.speedTextNormal));
        mSpeedTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        TextView tv = (TextView) v;
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mSpeedTextView = tv;
        double speed;
        switch (v.getId()) {
            case R.id.super_slow_speed_text:
                speed = RecordSettings.RECORD_SPEED_ARRAY[0];
                v.setSelected(true);
                break;
            case R.id.slow_speed_text:
                speed = RecordSettings.RECORD_SPEED_ARRAY[1];
                v.setSelected(true);
                break;
            case R.id.normal_speed_text:
                speed = RecordSettings.RECORD_SPEED_ARRAY[2];
                v.setSelected(true);
                break;
            case R.id.fast_speed_text:
                speed = RecordSettings.RECORD_SPEED_ARRAY[3];
                v.setSelected(true);
                break;
            case R.id.super_fast_speed_text:
                speed = RecordSettings.RECORD_SPEED_ARRAY[4];
                v.setSelected(true);
                break;
            default:
                speed = 1;
                break;
        }
        // Only the preview editor receives the speed; the trim call in onDone takes no speed
        // argument.
        mShortVideoEditor.setSpeed(speed);
    }
    @BindView(R.id.normal_speed_text)
    TextView mSpeedTextView;

    /**
     * Sets the editor to read the source and save to Config.EDITED_FILE_PATH. Save events go to
     * this activity and playback completion goes to mVideoPlayerListener.
     */
    private void initShortVideoEditor() {
        mMp4path = getIntent().getStringExtra(MP4_PATH);
        Log.i(TAG, "editing file: " + mMp4path);
        PLVideoEditSetting setting = new PLVideoEditSetting();
        setting.setSourceFilepath(mMp4path);
        setting.setDestFilepath(Config.EDITED_FILE_PATH);
        mShortVideoEditor = new PLShortVideoEditor(mPreviewView, setting);
        mShortVideoEditor.setVideoSaveListener(this);
        mShortVideoEditor.setVideoPlayerListener(mVideoPlayerListener);
        mShortVideoEditor.setDisplayMode(PLDisplayMode.FULL);
    }

    private GLSurfaceView mPreviewView;

    private void initPreviewView() {
        mPreviewView = (GLSurfaceView) findViewById(R.id.preview);
        // Tapping the preview clears any highlighted text or image overlay border.
        mPreviewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideViewBorder();
            }
        });
    }

    /**
     * Number of thumbnails in the frame strip; initVideoFrameList replaces it with the media
     * file's frame count before any width is computed.
     */
    private int sliceCount = 8;
    private AsyncTask<Void, PLVideoFrame, Void> mFrameTask;

    /**
     * Converts thumb positions, given as percent of the bar, into milliseconds. The (int) cast
     * truncates the thumb before the multiplication, so for a 60000 ms video a left thumb at 25.7
     * gives 25 * 60000 / 100 = 15000 ms. Playback stops while a thumb is dragged and restarts when
     * it is released.
     */
    private VideoSliceSeekBar.SeekBarChangeListener seekBarListener = new VideoSliceSeekBar.SeekBarChangeListener() {
        @Override
        public void SeekBarValueChanged(float leftThumb, float rightThumb, int whitchSide) {
            mSelectedBeginMs = (int) leftThumb * mDurationMs / 100;
            mSelectedEndMs = (int) rightThumb * mDurationMs / 100;
            Log.e(TAG, "mSelectedBeginMs = " + mSelectedBeginMs + " mSelectedEndMs = " + mSelectedEndMs + " whitchSide = " + whitchSide);
            updateRangeText();
        }

        @Override
        public void onSeekStart() {
            stopPlayback();
        }

        @Override
        public void onSeekEnd() {
            startPlayback();
        }

    };

    /**
     * Sets the default range, attaches the seek bar listener, then fills the thumbnail strip only
     * after the strip has been laid out, because its width is 0 before layout.
     */
    private void initVideoFrameList() {
        // The default range is the first 15 s. When that is the whole source, onDone skips
        // trimming.
        mSelectedBeginMs = 0;
        mSelectedEndMs = Math.min(15 * 1000, mDurationMs);
        updateRangeText();
        ((VideoSliceSeekBar) findViewById(R.id.videoSliceSeekbar)).setSeekBarChangeListener(seekBarListener);
        sliceCount = mMediaFile.getVideoFrameCount(true);
        mFrameListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself at once so the strip is filled a single time, even though adding
                // thumbnails triggers further global layouts.
                mFrameListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int padding = UIUtil.dip2px(DJTrimActivity.this, 20);
                // Each thumbnail is square: the strip width minus 20 dp, split evenly. For
                // example, a 1080 px strip with 20 dp = 60 px and 10 slices gives 102 px.
                final int width = (mFrameListView.getWidth() - padding) / sliceCount;
                Log.i(TAG, "slice edge: " + width);
                final int borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());

                // Decodes frames off the UI thread and hands each one to onProgressUpdate, which
                // runs on the UI thread and can therefore add views.
                mFrameTask = new AsyncTask<Void, PLVideoFrame, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        for (int i = 0; i < sliceCount && !isCancelled(); i++) {
                            // Samples at even fractions of the duration: 8 slices of a 16000 ms
                            // video are taken at 0, 2000, …, 14000 ms.
                            PLVideoFrame frame = mMediaFile.getVideoFrameByTime((long) (i * 1f / sliceCount * mDurationMs), true, width, width);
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
                }.execute();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_dj_trim;
    }

    /**
     * Appends one thumbnail, rotated to the frame's rotation, to the strip in arrival order. A
     * null frame is skipped, and nothing is added once the bound strip field is null.
     */
    private void setVideoTrimFrameView(PLVideoFrame frame) {
        if (frame != null) {
            View frameView = LayoutInflater.from(this).inflate(R.layout.video_trim_frame_item, null);

            int degree = frame.getRotation();

            ImageView frameImageView = (ImageView) frameView.findViewById(R.id.thumbnail);
            Bitmap bitmap = frame.toBitmap();
            frameImageView.setImageBitmap(bitmap);
            frameImageView.setRotation(degree);

            if (mFrameListView == null) {
                return;
            }
            mFrameListView.addView(frameView);
        }
    }

    /**
     * Shows the selected length in whole seconds using integer division, so 14999 ms reads as 14.
     */
    private void updateRangeText() {
        mDurationTextV.setText(getString(R.string.tip_video_trip_selected));
        mDurationTextV.append(String.valueOf((mSelectedEndMs - mSelectedBeginMs) / 1000));
        mDurationTextV.append(getString(R.string.desc_second));
    }

    public void onClickBack(View v) {
        finish();
    }

    private void hideViewBorder() {
        //隐藏水印和贴纸边框
        if (mCurTextView != null) {
            mCurTextView.setBackgroundResource(0);
            mCurTextView = null;
        }
        if (mCurImageView != null) {
            mCurImageView.setBackgroundResource(0);
            mCurImageView = null;
        }
    }

    @Override
    protected void onPause() {
        // Stopping here leaves the state at Idle, so onResume starts playback anew instead of
        // resuming.
        super.onPause();
        stopPlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on mShortVideoEditor already existing from initShortVideoEditor; it also restarts
        // the range loop.
        startPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the trimmer and the media file (a frame task still running releases it when it
        // stops). The editor reference is only dropped.
        if (mShortVideoTrimmer != null) {
            mShortVideoTrimmer.destroy();
        }
        // AsyncTask.cancel returns false when the task has already finished, and in that case this
        // line is the only release. When it returns true, onCancelled releases the file instead.
        if (mMediaFile != null && (mFrameTask == null || !mFrameTask.cancel(false))) {
            mMediaFile.release();
        }
        if (mShortVideoEditor != null) {
            mShortVideoEditor = null;
        }
    }

    public void onSaveEdit(View v) {
        hideViewBorder();
    }

    @Override
    public void onSaveVideoSuccess(String filePath) {
        Log.i(TAG, "save edit success filePath: " + filePath);
    }

    /**
     * Posts the error toast through runOnUiThread so it works from whichever thread the editor
     * calls back on.
     */
    @Override
    public void onSaveVideoFailed(final int errorCode) {
        Log.i(TAG, "save edit failed errorCode:" + errorCode);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toastErrorCode(DJTrimActivity.this, errorCode);
            }
        });
    }

    @Override
    public void onSaveVideoCanceled() {
        if (mIsEffectShow) {
            onResume();
        }
    }

    @Override
    public void onProgressUpdate(float percentage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private PLShortVideoEditor mShortVideoEditor;

    private boolean mIsEffectShow = false;

    /**
     * Pauses at completion only while mIsEffectShow is set.
     */
    PLVideoPlayerListener mVideoPlayerListener = new PLVideoPlayerListener() {
        @Override
        public void onCompletion() {
            if (mIsEffectShow) {
                mShortVideoEditor.pausePlayback();
            }
        }
    };

    /**
     * Otherwise shows the progress dialog and trims the selected range in ACCURATE mode. On
     * success it opens DJFinishActivity with the trimmed file; on failure or cancel it dismisses
     * the dialog and makes the clicked view visible again. For example, a 10000 ms video keeps its
     * default range of 0–10000 and skips trimming, while a 20000 ms video gets 0–15000 and is
     * trimmed.
     */
    public void onDone(final View v) {
        Log.i(TAG, "trim to file path: " + Config.TRIM_FILE_PATH + " range: " + mSelectedBeginMs + " - " + mSelectedEndMs);
        // A range that covers the whole source hands it over without re-encoding.
        if (mSelectedBeginMs == 0 && mSelectedEndMs >= mDurationMs) {
            DJFinishActivity.start(this, mMp4path);
            return;
        }
        mProcessingDialog.show();
        PLShortVideoTrimmer.TRIM_MODE MODE = PLShortVideoTrimmer.TRIM_MODE.ACCURATE;

        mShortVideoTrimmer.trim(mSelectedBeginMs, mSelectedEndMs, MODE, new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(String destFile) {
                mProcessingDialog.dismiss();
                DJFinishActivity.start(DJTrimActivity.this, destFile);
            }

            @Override
            public void onSaveVideoFailed(final int errorCode) {
                DJTrimActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProcessingDialog.dismiss();
                        ToastUtils.toastErrorCode(DJTrimActivity.this, errorCode);
                        v.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onSaveVideoCanceled() {
                mProcessingDialog.dismiss();
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressUpdate(final float p) {
                DJTrimActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Scales the trimmer's progress by 100 for the dialog, so 0.42 shows 42.
                        mProcessingDialog.setProgress((int) (p * 100));
                    }
                });
            }
        });
    }

    /**
     * Holds the activity only weakly so queued work does not keep a destroyed screen alive. On a
     * message it clears its queue if the activity is gone; otherwise it stops playback and starts
     * the same 100 ms range loop as startTrackPlayProgress.
     */
    static class MyHandler extends Handler {
        private WeakReference<Activity> reference;

        public MyHandler(DJTrimActivity mActicity) {
            reference = new WeakReference<Activity>(mActicity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (reference.get() == null) {
                removeCallbacksAndMessages(null);
                return;
            }
            final DJTrimActivity theActivity = (DJTrimActivity) reference.get();
            theActivity.stopPlayback();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (theActivity.mShortVideoEditor.getCurrentPosition() >= theActivity.mSelectedEndMs) {
                        theActivity.mShortVideoEditor.seekTo((int) theActivity.mSelectedBeginMs);
                    }
                    theActivity.mHandler.postDelayed(this, 100);
                }
            }, 100);
        }
    }

    /**
     * When request 12 comes back with result 21, passes result 41 to this screen's own caller and
     * finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12 && resultCode == 21) {
            setResult(41, new Intent());
            finish();
        }
    }

    public void onBack(View v) {
        finish();
    }
}
