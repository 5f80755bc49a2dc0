/*
 * Runs the edit screen for an MP4 whose path comes in the intent: a PLShortVideoEditor plays it on
 * a GLSurfaceView, and the screen offers speed buttons, filter, music and volume panels through
 * the presenter, a cover picker and a save action. initData builds the editor and PLMediaFile and
 * starts playback, then starts an AsyncTask that decodes up to seven thumbnails; each progress
 * update adds one to the cover strip. Tapping or dragging in the strip sets
 * mSelectedVideoFrameTimeInMSS and decodes a large preview on a worker thread, which is shown
 * through the Handler only if it is still the latest request. Saving shows a progress dialog, and
 * the PLVideoSaveListener callbacks either report the error or open the preview and upload screen
 * with the saved path and the cover timestamp. onDestroy drops the frame lists and releases the
 * media file, leaving that release to the frame task's onCancelled if the task is still running.
 */
package com.melvilia.io.video;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.dialog.RoundProgressDialog;
import com.melvilia.io.shortvideo.utils.Config;
import com.melvilia.io.shortvideo.utils.RecordSettings;
import com.melvilia.io.shortvideo.utils.ToastUtils;
import com.melvilia.io.ui.index.DJPreviewAndUploadActivity;
import com.melvilia.io.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class DJSelectVideoEditActivity extends BaseActivity<DJSelectVideoFinishView, DJSelectVideoFinishPresenter> implements DJSelectVideoFinishView, PLVideoSaveListener {

    @BindView(R.id.selectVideoNormalBackBImg)
    ImageView selectVideoNormalBackBImg;
    @BindView(R.id.selectVideoNormalUploadTv)
    TextView selectVideoNormalUploadTv;
    @BindView(R.id.selectVideoNormalTopPart)
    RelativeLayout selectVideoNormalTopPart;
    @BindView(R.id.selectVideoCoverTopPart)
    RelativeLayout selectVideoCoverTopPart;
    @BindView(R.id.selectVideoCoverCancelTv)
    TextView selectVideoCoverCancelTv;
    @BindView(R.id.selectVideoCoverTv)
    TextView selectVideoCoverTv;
    @BindView(R.id.selectVideoMusicTv)
    TextView selectVideoMusicTv;
    @BindView(R.id.selectVideoVolumTv)
    TextView selectVideoVolumTv;
    @BindView(R.id.selectVideoCoverConfirmTv)
    TextView selectVideoCoverConfirmTv;
    @BindView(R.id.selectVideoKiViPart)
    LinearLayout selectVideoKiViPart;
    @BindView(R.id.selectVideoSurfaceView)
    GLSurfaceView selectVideoSurfaceView;
    @BindView(R.id.selectVideoPlayBtn)
    ImageView selectVideoPlaytn;
    @BindView(R.id.selectVideoKiViImg)
    ImageView selectVideoKiViImg;
    @BindView(R.id.selectVideoBigCoverImg)
    ImageView selectVideoBigCoverImg;

    @BindView(R.id.selectVideoSpeedPart)
    LinearLayout selectVideoSpeedPart;
    @BindView(R.id.selectVideoFeatureBottomPart)
    LinearLayout selectVideoFeatureBottomPart;

    @BindView(R.id.normal_speed_text)
    TextView normalSpeedText;
    @BindView(R.id.super_fast_speed_text)
    TextView superFastSpeedText;
    @BindView(R.id.fast_speed_text)
    TextView fastSpeedText;
    @BindView(R.id.slow_speed_text)
    TextView slowSpeedText;
    @BindView(R.id.super_slow_speed_text)
    TextView superSlowSpeedText;
    @BindView(R.id.selectVideoCoverRecyclerV)
    RecyclerView selectVideoCoverRecyclerV;

    private boolean isFinishEdit;

    /**
     * Values passed to setUIStyle; NORMAL is public so the presenter side can return the screen to
     * its default layout.
     */
    public static final int UI_STYLE_NORMAL = 0;
    private static final int UI_STYLE_PICK_COVER = 1;
    private static final int UI_STYLE_PICK_SPEED = 2;

    private static final int UI_STYLE_PICK_FEATURE = 3;

    @Override
    protected DJSelectVideoFinishPresenter createPresenter() {
        return new DJSelectVideoFinishPresenter(this);
    }

    private RoundProgressDialog mRoundProgressDialog;
    /**
     * Tracks the editor's playback state so that startPlayBack can choose between starting from
     * the beginning and resuming.
     */
    private PLShortVideoEditorStatus mShortVideoEditorStatus = PLShortVideoEditorStatus.Idle;
    private PLShortVideoEditor mShortVideoEditor;
    private long mDurationMs;
    /**
     * Timestamp of the chosen cover frame, in milliseconds. It stays 0 until a cover is picked and
     * is passed on to the upload screen after a successful save.
     */
    private long mSelectedVideoFrameTimeInMSS = 0;
    /**
     * Kept parallel to mVideoFrameList by index, because wrapVideoFrameData appends to both
     * together. A list position therefore maps directly to a frame time.
     */
    private List<Long> mVideoFrameTimeList = new ArrayList<>();
    private List<VideoFrameEntity> mVideoFrameList = new ArrayList<>();
    private PLMediaFile mMediaFile;

    /**
     * Intent extra key under which start() passes the source video path.
     */
    private static final String MP4_PATH = "MP4_PATH";
    private String mMp4path;

    private static final int REQUEST_PERMISSION_STORAGE = 1;
    private static final String TAG = "DJSelectVideoEdit";

    /**
     * Starts this screen for a result with request code 12, carrying the path of the MP4 to edit.
     */
    public static void start(Activity context, String mp4Path) {
        Intent intent = new Intent(context, DJSelectVideoEditActivity.class);
        intent.putExtra(MP4_PATH, mp4Path);
        context.startActivityForResult(intent, 12);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped, not paused, so the state goes back to Idle. The next onResume then
        // calls startPlayback rather than resumePlayback.
        stopPlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the filter last chosen through the presenter again when the screen comes back.
        // Both objects must exist, and mShortVideoEditor is only set once initData has run.
        if (mPresenter != null && mShortVideoEditor != null) {
            mShortVideoEditor.setBuiltinFilter(mPresenter.getmSelectedFilter());
        }
        startPlayBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseVideoFrameBmp();
        // cancel(false) returns false when the task has already finished or was never started, and
        // then the media file is released here. When it returns true, the task's onCancelled
        // releases the file after its loop stops, so the file is never freed while a frame is
        // still being read.
        if (mFrameTask == null || !mFrameTask.cancel(false)) mMediaFile.release();
    }

    @Override
    public void initData() {
        cover_frame = (android.widget.FrameLayout) findViewById(R.id.cover_frame);
        img_con = (LinearLayout) findViewById(R.id.img_con);
        testImg = (ImageView) findViewById(R.id.testImg);
        // The preview image is one seventh of the screen wide and 80dp tall, matching the at most
        // seven thumbnails in the strip.
        int width=UIUtil.getScreenWidth(this)/7;
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(width, UIUtil.dip2px(this,80));
        testImg.setLayoutParams(lp);
        initProcessingDialog();

        // The editor and media file must exist before playback starts and before the frame list
        // reads the frame count and duration.
        initShortVideoEditor();
        startPlayBack();
        initVideoFrameList();
        checkSDCardPermission();
        setUIStyle(UI_STYLE_NORMAL);
        // Passing null selects the default speed button, which is the third child of the speed
        // row.
        setSpeedTextView(null);
        selectVideoKiViImg.setBackground(null);
        // The handler is bound to the main thread and carries the decoded large cover back from
        // displayBigCoverPic's worker thread.
        handler=new Handler();
    }

    /**
     * description ：请求SD卡权限
     */
    protected void checkSDCardPermission() {
        // Asks for write access to external storage only when it is not already granted. The
        // answer arrives in onRequestPermissionsResult.
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            // An empty result array counts as a denial, as well as an explicit refusal, and both
            // just show a toast.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "权限被禁止，无法下载文件！", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void initProcessingDialog() {
        mRoundProgressDialog = new RoundProgressDialog(this, R.style.roundProgressDialog);
        mRoundProgressDialog.setOnDialogContentViewCreatedListener(new RoundProgressDialog.OnDialogContentViewCreatedListener() {
            @Override
            public void onContentViewCreated() {
                mRoundProgressDialog.setProgressText(getString(R.string.msg_video_editting));
            }
        });
        mRoundProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog aborts the save, and the editor then reports through
                // onSaveVideoCanceled.
                mShortVideoEditor.cancelSave();
            }
        });
    }

    private void initShortVideoEditor() {
        // upFilePath starts as the source path and is replaced by the output path in
        // onSaveVideoSuccess. The editor writes its result to Config.EDITED_FILE_PATH.
        mMp4path = getIntent().getStringExtra(MP4_PATH);
        upFilePath = mMp4path;
        mMediaFile = new PLMediaFile(mMp4path);
        // The duration is read once here, and initVideoFrameList spaces the thumbnail timestamps
        // evenly over it.
        mDurationMs = mMediaFile.getDurationMs();
        PLVideoEditSetting setting = new PLVideoEditSetting();
        setting.setSourceFilepath(mMp4path);
        setting.setDestFilepath(Config.EDITED_FILE_PATH);

        mShortVideoEditor = new PLShortVideoEditor(selectVideoSurfaceView, setting);
        mShortVideoEditor.setVideoSaveListener(this);
    }

    /**
     * @function 开始播放视频
     */
    private void startPlayBack() {
        // Idle starts playback from the start and Paused resumes it. When already Playing, only
        // the play button is hidden.
        if (mShortVideoEditorStatus == PLShortVideoEditorStatus.Idle) {
            mShortVideoEditor.startPlayback();
            mShortVideoEditorStatus = PLShortVideoEditorStatus.Playing;
        } else if (mShortVideoEditorStatus == PLShortVideoEditorStatus.Paused) {
            mShortVideoEditor.resumePlayback();
            mShortVideoEditorStatus = PLShortVideoEditorStatus.Playing;
        }
        selectVideoPlaytn.setVisibility(View.GONE);
    }

    /**
     * @function 关闭视频播放，恢复为空闲状态
     */
    private void stopPlayback() {
        mShortVideoEditor.stopPlayback();
        mShortVideoEditorStatus = PLShortVideoEditorStatus.Idle;
    }

    /**
     * @function 暂停播放
     */
    private void pausePlayback() {
        mShortVideoEditor.pausePlayback();
        mShortVideoEditorStatus = PLShortVideoEditorStatus.Paused;
    }

    /**
     * description ：初始化视频帧列表
     */
    private void initVideoFrameList() {
        // The frame count is capped at seven thumbnails, one per slot of the cover strip.
        sliceCount = mMediaFile.getVideoFrameCount(true);
        sliceCount = sliceCount > 7 ? 7 : sliceCount;
        Log.i("----",""+sliceCount);
        mFrameTask = new AsyncTask<Void, PLVideoFrame, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                for (int i = 0; i < sliceCount && !isCancelled(); i++) {
                    // Frame i is taken at i/sliceCount of the duration and decoded at 55x55. For
                    // example, with seven slices and a 14000 ms clip, i = 3 gives 3/7 × 14000 =
                    // 6000 ms. The loop stops early once the task is cancelled.
                    PLVideoFrame frame = mMediaFile.getVideoFrameByTime((long) (i * 1.0f / sliceCount * mDurationMs), true, 55, 55);
                    // Each frame goes to onProgressUpdate on the main thread, so the strip fills
                    // in one thumbnail at a time.
                    publishProgress(frame);
                }
                return null;
            }

            // Cancelled by onDestroy while still reading: the media file is released once the
            // loop has stopped.
            @Override
            protected void onCancelled() {
                mMediaFile.release();
            }

            @Override
            protected void onProgressUpdate(PLVideoFrame... values) {
                super.onProgressUpdate(values);
                PLVideoFrame frame = values[0];
                wrapVideoFrameData(frame);
                setVideoFrameAdapter();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute();
    }

    /**
     * description ：将视频帧数据包装起来，放到列表
     * <p>
     *
     * @param frame 视频帧对象
     */
    private void wrapVideoFrameData(PLVideoFrame frame) {
        // mVideoFrameList is null after releaseVideoFrameBmp has run in onDestroy, so a progress
        // update that arrives late is dropped here.
        if (frame == null || mVideoFrameList == null) {
            return;
        }
        VideoFrameEntity entity = new VideoFrameEntity();

        entity.frame = frame;
        mVideoFrameList.add(entity);
        // The first frame that arrives starts out selected, so the strip shows a highlighted item
        // before any tap.
        if (mVideoFrameList.size() == 1) {
            entity.isSelected = true;
        }

        mVideoFrameTimeList.add(frame.getTimestampMs());
    }

    private void setVideoFrameAdapter() {
        // The first progress update that has added a frame builds the adapter and the touch strip.
        // Later updates only refresh the list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        if (mVideoFrameList == null || mVideoFrameList.isEmpty()) {
            return;
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectVideoCoverRecyclerV.setLayoutManager(manager);
        adapter = new FrameAdapter(mVideoFrameList);
        selectVideoCoverRecyclerV.setAdapter(adapter);

        setVideoFrameItemClickListener(adapter);
        // The strip is split into eight slot boundaries of width wi. For example, a 1080 px screen
        // gives 1080/8 − 1 = 134, so the boundaries are 0, 134, 268 … 804 and the last one is
        // 1080.
        float[] itemsPos=new float[8];
        int screenWidth=UIUtil.getScreenWidth(this);
        float wi=(screenWidth/itemsPos.length)-1;
        for (int i=0;i<itemsPos.length-1;i++){
            itemsPos[i]=i*wi;
        }
        // The last slot runs to the screen edge, so the clamped end of a drag still falls in it.
        itemsPos[itemsPos.length-1]=screenWidth;
        img_con.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action=motionEvent.getAction();
                switch (action){
                    case MotionEvent.ACTION_DOWN:
                        // The down position is the anchor, and each move event measures its
                        // distance from this point.
                        x=motionEvent.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        x1=motionEvent.getX();
                        float disX=x1-x;
                        Log.e("aaa","p:"+img_con.getTranslationX());
                        // only drag while the strip is within its allowed range
                        if(img_con.getTranslationX()>=0&&img_con.getTranslationX()<= UIUtil.getScreenWidth(DJSelectVideoEditActivity.this) -wi*(8-mVideoFrameList.size())){
                            float tx=disX+img_con.getTranslationX();
                            // Clamps the new offset to zero at the left edge.
                            if(tx==0||tx<0){
                                tx=0;
                            }
                            // Clamps the new offset to the largest allowed value at the right
                            // edge.
                            if(tx==UIUtil.getScreenWidth(DJSelectVideoEditActivity.this) -wi*(8-mVideoFrameList.size())||tx>UIUtil.getScreenWidth(DJSelectVideoEditActivity.this) -wi*(8-mVideoFrameList.size())){
                                tx=UIUtil.getScreenWidth(DJSelectVideoEditActivity.this) -wi*(8-mVideoFrameList.size());
                            }
                            img_con.setTranslationX(tx);
                            int po=0;
                            // Finds the slot that holds the offset. The slots share their end
                            // points, so on an exact boundary the later slot wins; an offset of
                            // 300 falls between 268 and 402 and gives slot 2.
                            for (int i=0;i<itemsPos.length-1;i++){
                                if(img_con.getTranslationX()>=itemsPos[i]&&img_con.getTranslationX()<=itemsPos[i+1]){
                                    po=i;
                                }
                            }
                            // pos remembers the slot last shown, so a drag only decodes a new
                            // cover when it crosses into another slot.
                            if(pos!=po){
                                // Only indices of loaded frames update the preview while
                                // dragging.
                                if (po<mVideoFrameList.size()){
                                    displayBigCoverPic(po);
                                    testImg.setImageBitmap(mVideoFrameList.get(po).frame.toBitmap());
                                    pos=po;
                                }

                            }
                        }

                        break;
                }
                return true;
            }
        });
        // The preview starts on the first thumbnail, which is the one marked selected in
        // wrapVideoFrameData.
        testImg.setImageBitmap(mVideoFrameList.get(0).frame.toBitmap());
    }

    /**
     * description ：设置视频帧点击事件
     * <p>
     *
     * @param adapter 适配器
     */
    private void setVideoFrameItemClickListener(FrameAdapter adapter) {
        // The listener is attached once, when the adapter is built, and reads mVideoFrameList each
        // time an item is tapped.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag and sets only the tapped position, so exactly one thumbnail
                // carries the selection border after the refresh.
                for (int i = 0; i < mVideoFrameList.size(); i++) {
                    VideoFrameEntity entity = mVideoFrameList.get(i);
                    entity.isSelected = false;
                    if (i == position) {
                        entity.isSelected = true;
                    }
                }
                adapter.notifyDataSetChanged();
                // Moving the cover selection also moves the chosen timestamp that the upload
                // screen receives.
                displayBigCoverPic(position);
                testImg.setImageBitmap(mVideoFrameList.get(position).frame.toBitmap());
                int slotWidth= UIUtil.getScreenWidth(DJSelectVideoEditActivity.this)/7;
                // Moves the preview by one seventh of the screen width per position.
                img_con.setTranslationX(position*slotWidth);
            }
        });
    }

    /**
     * description ：显示大图
     * <p>
     *
     * @param itemPosition 列表选中位置
     */
    private void displayBigCoverPic(final int itemPosition) {
        // currentPos records the most recent request. Worker results for any older position are
        // discarded when they are posted back.
        currentPos=itemPosition;
        // With no frame timestamps loaded, the previously selected time is kept, which is 0 until
        // a cover is picked. It is set here, in request order, so a load that finishes late cannot
        // put back an older time.
        if (mVideoFrameTimeList.size() != 0) {
            mSelectedVideoFrameTimeInMSS = mVideoFrameTimeList.get(itemPosition);
        }
        final long frameTimeMs = mSelectedVideoFrameTimeInMSS;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The large cover is decoded at 900x900 off the main thread. It is held in a
                // local and read back in the posted runnable.
                final PLVideoFrame frame=mMediaFile.getVideoFrameByTime(frameTimeMs, true, 900, 900);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (frame == null) {
                            return;
                        }
                        // A result is dropped when a newer position has been requested since, or
                        // when cover mode was left, because hasCover is cleared by cancel and
                        // confirm.
                        if (itemPosition!=currentPos){
                            return;
                        }else if(!hasCover){
                            return;
                        } else {
                            // setUIStyle hides this image on every call, so it is shown again here
                            // before the bitmap is set.
                            if (selectVideoBigCoverImg.getVisibility() == View.GONE) {
                                selectVideoBigCoverImg.setVisibility(View.VISIBLE);
                            }
                            selectVideoBigCoverImg.setImageBitmap(frame.toBitmap());
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 关闭dialog
     */
    public void hideDialog() {
        // The music dialog comes from the presenter and may not exist yet, so it is only dismissed
        // when present.
        if (mPresenter.getMusicDialogFragment() != null) {
            mPresenter.getMusicDialogFragment().dismissDialog();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_select_video_edit;
    }

    @OnClick({R.id.selectVideoNormalBackBImg, R.id.selectVideoCoverTv, R.id.selectVideoCoverCancelTv, R.id.selectVideoCoverConfirmTv, R.id.selectVideoKiViPart, R.id.selectVideoNormalUploadTv, R.id.selectVideoMusicTv, R.id.selectVideoVolumTv
    , R.id.normal_speed_text, R.id.super_fast_speed_text, R.id.fast_speed_text, R.id.slow_speed_text, R.id.super_slow_speed_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selectVideoNormalBackBImg:
                finish();
                break;
            case R.id.selectVideoCoverTv:
                // The editor is paused directly, not through pausePlayback, so
                // mShortVideoEditorStatus keeps its value while in cover mode.
                mShortVideoEditor.pausePlayback();
                hasCover=true;
                // Entering cover mode previews the first frame. hasCover is set first so that the
                // posted result is accepted.
                displayBigCoverPic(0);
                setUIStyle(UI_STYLE_PICK_COVER);
                break;
            case R.id.selectVideoMusicTv:
                mPresenter.showMusic();
                setUIStyle(UI_STYLE_PICK_FEATURE);
                break;
            case R.id.selectVideoVolumTv:
                mPresenter.showVolume();
                setUIStyle(UI_STYLE_PICK_FEATURE);
                break;
            case R.id.selectVideoCoverCancelTv:
            case R.id.selectVideoCoverConfirmTv:
                // Cancel and confirm both restart playback and leave cover mode. The last picked
                // timestamp stays in mSelectedVideoFrameTimeInMSS either way.
                mShortVideoEditor.startPlayback();
                hasCover=false;
                setUIStyle(UI_STYLE_NORMAL);
                break;
            case R.id.selectVideoKiViPart:
                mPresenter.showFilters();
                setUIStyle(UI_STYLE_PICK_FEATURE);
                break;
            case R.id.selectVideoNormalUploadTv:
                saveEditVideo();
                break;
            // The speed buttons map to RecordSettings.RECORD_SPEED_ARRAY from index 4 for super
            // fast down to index 0 for super slow. The value goes straight to the editor, and the
            // tapped button becomes the only selected one.
            case R.id.super_fast_speed_text:
                setSpeedTextView((TextView) view);
                double defaultSPeed = RecordSettings.RECORD_SPEED_ARRAY[4];
                view.setSelected(true);
                mShortVideoEditor.setSpeed(defaultSPeed);
                break;

            case R.id.fast_speed_text:
                setSpeedTextView((TextView) view);
                defaultSPeed = RecordSettings.RECORD_SPEED_ARRAY[3];
                view.setSelected(true);
                mShortVideoEditor.setSpeed(defaultSPeed);
                break;

            case R.id.normal_speed_text:
                setSpeedTextView((TextView) view);
                defaultSPeed = RecordSettings.RECORD_SPEED_ARRAY[2];
                view.setSelected(true);
                mShortVideoEditor.setSpeed(defaultSPeed);
                break;

            case R.id.slow_speed_text:
                setSpeedTextView((TextView) view);
                defaultSPeed = RecordSettings.RECORD_SPEED_ARRAY[1];
                view.setSelected(true);
                mShortVideoEditor.setSpeed(defaultSPeed);
                break;

            case R.id.super_slow_speed_text:
                setSpeedTextView((TextView) view);
                defaultSPeed = RecordSettings.RECORD_SPEED_ARRAY[0];
                view.setSelected(true);
                mShortVideoEditor.setSpeed(defaultSPeed);
                break;
        }
    }

    private void setSpeedTextView(TextView textView) {
        if (textView == null) {
            SetSpeedDefaultView();
        } else {
            // Every child of the speed row is cast to TextView, so that row must contain only
            // TextViews.
            for (int i = 0; i < selectVideoSpeedPart.getChildCount(); i++) {
                TextView temp = (TextView) selectVideoSpeedPart.getChildAt(i);
                temp.setSelected(false);
            }
            textView.setSelected(true);
        }
    }

    private void SetSpeedDefaultView() {
        // The third child is the default button, which is the normal speed button in this layout.
        // Passing it back in takes the non-null branch, so the call does not recurse again.
        TextView textView = (TextView) selectVideoSpeedPart.getChildAt(2);
        setSpeedTextView(textView);
    }

    private String upFilePath;

    @Override
    public void onSaveVideoSuccess(String path) {
        // The saved file path replaces the source path, and the timestamp of the chosen cover goes
        // to the upload screen with it.
        upFilePath = path;
        mRoundProgressDialog.dismiss();
        isFinishEdit=true;
        Log.e("aaa","mSelectedVideoFrameTimeInMSS11:"+mSelectedVideoFrameTimeInMSS);
        DJPreviewAndUploadActivity.startActivity(this, upFilePath, true,mSelectedVideoFrameTimeInMSS);
    }

    @Override
    public void onSaveVideoFailed(final int errorCode) {
        Log.e(TAG, "save edit failed errorCode:" + errorCode);
        // Dismissing the dialog and showing the toast are posted to the UI thread with
        // runOnUiThread, and the error code is turned into a message by ToastUtils.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRoundProgressDialog.dismiss();
                ToastUtils.toastErrorCode(DJSelectVideoEditActivity.this, errorCode);
            }
        });
    }

    @Override
    public void onSaveVideoCanceled() {
        mRoundProgressDialog.dismiss();
    }

    @Override
    public void onProgressUpdate(final float percentage) {
        // The editor reports progress as a fraction, which is scaled to a whole percent for the
        // dialog; 0.42 shows as 42.
        runOnUiThread(() -> mRoundProgressDialog.setProgress((int) (100 * percentage)));
    }

    @Override
    public LinearLayout getBottomFeatureLayout() {
        return selectVideoFeatureBottomPart;
    }

    @Override
    public PLShortVideoEditor getPLShortVideoEditor() {
        return mShortVideoEditor;
    }

    @Override
    public PLMediaFile getMediaFile() {
        return mMediaFile;
    }

    @Override
    public ImageView getFilterView() {
        return selectVideoKiViImg;
    }

    /**
     * description ：根据类型显示不同样式ui
     * <p>
     *
     * @param uiStyle ui类型
     */
    @Override
    public void setUIStyle(int uiStyle) {
        // The large cover is hidden first on every call, and only the cover style shows it again.
        selectVideoBigCoverImg.setVisibility(View.GONE);
        switch (uiStyle) {
            case UI_STYLE_NORMAL:
                selectVideoFeatureBottomPart.setVisibility(View.VISIBLE);
                selectVideoNormalTopPart.setVisibility(View.VISIBLE);
                selectVideoSurfaceView.setVisibility(View.VISIBLE);
                selectVideoSpeedPart.setVisibility(View.VISIBLE);
                selectVideoCoverRecyclerV.setVisibility(View.GONE);
                cover_frame.setVisibility(View.GONE);
                selectVideoCoverTopPart.setVisibility(View.GONE);
                break;
            case UI_STYLE_PICK_COVER:
                // INVISIBLE keeps the surface view's place in the layout while the large cover
                // image covers that area.
                selectVideoSurfaceView.setVisibility(View.INVISIBLE);
                selectVideoFeatureBottomPart.setVisibility(View.GONE);
                selectVideoNormalTopPart.setVisibility(View.GONE);
                selectVideoSpeedPart.setVisibility(View.GONE);
                selectVideoBigCoverImg.setVisibility(View.VISIBLE);
                selectVideoCoverRecyclerV.setVisibility(View.VISIBLE);
                cover_frame.setVisibility(View.VISIBLE);
                selectVideoCoverTopPart.setVisibility(View.VISIBLE);
                break;
            case UI_STYLE_PICK_FEATURE:
                selectVideoNormalTopPart.setVisibility(View.VISIBLE);
                selectVideoSurfaceView.setVisibility(View.VISIBLE);
                selectVideoSpeedPart.setVisibility(View.GONE);
                selectVideoCoverRecyclerV.setVisibility(View.GONE);
                cover_frame.setVisibility(View.GONE);
                selectVideoCoverTopPart.setVisibility(View.GONE);
                selectVideoFeatureBottomPart.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        selectVideoSpeedPart.setVisibility(View.GONE);
    }

    private PLVideoFrame frame;

    /**
     * One thumbnail in the cover strip, with the flag that draws the selection border.
     */
    class VideoFrameEntity {
        public boolean isSelected;
        public PLVideoFrame frame;
    }

    private void releaseVideoFrameBmp() {
        // Drops each frame reference before clearing. Both lists are then set to null, and later
        // frame callbacks check for that.
        for (int i = 0; i < mVideoFrameList.size(); i++) {
            mVideoFrameList.get(i).frame = null;
        }
        mVideoFrameList.clear();
        mVideoFrameList = null;

        mVideoFrameTimeList.clear();
        mVideoFrameTimeList = null;
    }

    /**
     * description ：加载中界面
     * <p>
     */
    private void saveEditVideo() {
        // The dialog is shown before save starts, so the progress callbacks always have a visible
        // dialog to update.
        mRoundProgressDialog.show();
        mShortVideoEditor.save();
    }

    /**
     * Adapter for the horizontal cover strip, built over mVideoFrameList itself, so
     * notifyDataSetChanged picks up frames as they are added.
     */
    private class FrameAdapter extends BaseQuickAdapter<VideoFrameEntity, BaseViewHolder> {

        public FrameAdapter(@Nullable List<VideoFrameEntity> data) {
            super(R.layout.frame_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final VideoFrameEntity item) {
            ImageView thumbnail = helper.getView(R.id.thumbnail);

            // Each thumbnail is a seventh of the screen width less 4dp. For a 1080 px screen where
            // 4dp is 12 px, (1080 − 12) / 7 gives 152 px, and every item is 80dp tall.
            float itemWidth = (UIUtil.getScreenWidth(DJSelectVideoEditActivity.this) - UIUtil.dip2px(DJSelectVideoEditActivity.this,4)) / 7;
            int width= (int) itemWidth;
            thumbnail.setLayoutParams(new LinearLayout.LayoutParams(width, UIUtil.dip2px(DJSelectVideoEditActivity.this,80)));
            thumbnail.setImageBitmap(item.frame.toBitmap());
            // Only the selected item gets the border drawable. The others have their background
            // cleared, because recycled views keep the old one.
            if (item.isSelected) {
                thumbnail.setBackground(getResources().getDrawable(R.drawable.lf_ugc_publish_pos));
            } else {
                thumbnail.setBackground(null);
            }
        }
    }

    /**
     * Playback states set by the helpers above; Playing means that startPlayBack only hides the
     * play button.
     */
    private enum PLShortVideoEditorStatus {
        Idle,
        Playing,
        Paused
    }

    /**
     * Stays null until the first decoded frame arrives, and setVideoFrameAdapter uses that to
     * decide between building the strip and refreshing it.
     */
    private FrameAdapter adapter;
    private int sliceCount;
    /**
     * Kept so that onDestroy can cancel decoding and give the media file release to onCancelled.
     */
    private AsyncTask<Void, PLVideoFrame, Void> mFrameTask;
    /**
     * x is the finger position at ACTION_DOWN and x1 the latest move position, both read during a
     * drag.
     */
    private float x, x1;
    private LinearLayout img_con;
    private ImageView testImg;
    private Handler handler;
    private FrameLayout cover_frame;
    private boolean hasSet = false;
    /**
     * Starts at −1 so that the first slot reached by a drag always updates the preview.
     */
    private int pos = -1;
    private int currentPos=0;
    /**
     * True only while the cover picker is open. Large-cover results posted back while it is false
     * are discarded.
     */
    private boolean hasCover=false;
}
