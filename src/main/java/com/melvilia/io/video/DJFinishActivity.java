/*
 * Plays back a recorded MP4 in an editor preview, lets the user pick a cover frame from up to
 * seven thumbnails, then saves the edited video, uploads it with the Qiniu SDK and posts its key,
 * cover offset and ids to the server. start() passes the path in; initData builds the editor and
 * launches a background task that feeds thumbnails into the strip one at a time. Tapping or
 * dragging over the strip sets pos and mSelectedVideoFrameTimeInMSS. onClickConcat starts the
 * save, onSaveVideoSuccess renders a watermark image off the main thread and posts the upload back
 * to it, and a successful upload leads to addVideoToService, which posts two EventBus events, sets
 * result 21 and finishes. mVideoFrameList and mVideoFrameTimeList are parallel lists, and
 * mShortVideoEditorStatus mirrors the editor's playback state.
 */
package com.melvilia.io.video;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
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
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.pili.droid.shortvideo.PLDisplayMode;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.callback.DialogCallback;
import com.melvilia.io.entity.Answer;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.UpLoadPicInfo;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.shortvideo.utils.Config;
import com.melvilia.io.shortvideo.view.CustomProgressDialog;
import com.melvilia.io.ui.index.IndexFragmentEvent;
import com.melvilia.io.ui.login.FirstVideoEvent;
import com.melvilia.io.utils.UIUtil;
import com.melvilia.io.utils.UserManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DJFinishActivity extends BaseActivity<DJFinishView, DJFinishPresenter> implements DJFinishView, PLVideoSaveListener {
    private static final String TAG = "RecordFinishActivity:";
    /**
     * Intent extra key written by start() and read back in initShortVideoEditor.
     */
    private static final String MP4_PATH = "MP4_PATH";
    private PLShortVideoEditor mShortVideoEditor;
    @BindView(R.id.edit_surface_view)
    GLSurfaceView mPreviewView;
    @BindView(R.id.btn_play)
    ImageView mBtnPlay;
    @BindView(R.id.video_frame_list)
    RecyclerView mFrameListView;
    @BindView(R.id.nav_bottom)
    LinearLayout mNavBottom;
    @BindView(R.id.root_view)
    LinearLayout mRootView;

    private CustomProgressDialog mProcessingDialog;

    /**
     * Mirrors the editor's playback state so startPlayback can tell whether to start from the
     * beginning or resume.
     */
    private enum PLShortVideoEditorStatus {
        Idle,
        Playing,
        Paused
    }

    ;

    /**
     * Starts as Idle, so the first startPlayback calls the editor's startPlayback rather than
     * resumePlayback.
     */
    private PLShortVideoEditorStatus mShortVideoEditorStatus = PLShortVideoEditorStatus.Idle;

    @BindView(R.id.face_layout)
    RelativeLayout faceLayout;// 封面layout
    @BindView(R.id.filters_layout)
    FrameLayout filtersLayout;// 封面放大图层layout
    @BindView(R.id.filter_rl)
    RecyclerView filterRl;
    @BindView(R.id.bigCoverImg)
    ImageView mBigCoverImg;
    @BindView(R.id.normal_layout)
    RelativeLayout normalLayout;// 编辑页面layout；
    @BindView(R.id.anwser_m1)
    ImageView anwser_m1;
    @BindView(R.id.anwser_t1)
    TextView anwser_t1;
    @BindView(R.id.anwser_f1)
    FrameLayout anwser_f1;

    /**
     * Index of the frame last chosen by dragging or tapping. It stays -1 until then, and the
     * confirm button reads it.
     */
    private int pos = -1;
    /**
     * Holds the source path at first and is replaced by the saved edited path in
     * onSaveVideoSuccess; that later path is the file that gets uploaded.
     */
    private String upFilePath = "";
    private FrameAdapter adapter;
    private PLMediaFile mMediaFile;
    private long mDurationMs;
    /**
     * Timestamps in ms, kept parallel to mVideoFrameList: index i in both lists refers to the same
     * thumbnail.
     */
    private List<Long> mVideoFrameTimeList = new ArrayList<>();
    /**
     * Number of thumbnails to extract: the video's frame count, capped at 7.
     */
    private int sliceCount;
    /**
     * Kept so onDestroy can cancel the extraction and decide who releases mMediaFile.
     */
    private AsyncTask<Void, PLVideoFrame, Void> mFrameTask;
    private String mMp4path;
    /**
     * Cover time in milliseconds. It is sent to the server divided by 1000, so it becomes whole
     * seconds, and stays 0 if no frame is ever chosen.
     */
    private long mSelectedVideoFrameTimeInMSS;
    private PLVideoFrame frame;
    /**
     * Set to null by releaseVideoFrameBmp, which is why the thumbnail code checks it for null.
     */
    private List<VideoFrameEntity> mVideoFrameList = new ArrayList<>();
    /**
     * Created on the main thread in initData; background threads post their UI work through it.
     */
    private Handler handler;
    /**
     * True only while the cover picker is open. A large frame that is decoded after the picker
     * closes is not shown.
     */
    private boolean hasCover = false;
    private ImageView testImg;
    /**
     * Index of the most recent large-frame request; a decode that finishes for any other index is
     * dropped.
     */
    private int currentPos = 0;
    private LinearLayout img_con;
    /**
     * Committed cover index. displayBigCoverPic moves the strip back to it, and cancel resets it
     * to 0.
     */
    private int selectCoverPosition = 0;

    /**
     * Opens the screen with request code 12; a successful upload ends it with result code 21.
     */
    public static void start(Activity context, String path) {
        Intent intent = new Intent(context, DJFinishActivity.class);
        intent.putExtra(MP4_PATH, path);
        context.startActivityForResult(intent, 12);
    }

    @Override
    protected DJFinishPresenter createPresenter() {
        return new DJFinishPresenter(this);
    }

    @Override
    public void init() {
        super.init();
        UserManager.getToken(2);
        checkSDCardPermission();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initData() {
        testImg = findViewById(R.id.testImg);
        img_con = findViewById(R.id.img_con);

        // Gives the preview thumbnail the same cell width the drag logic uses, one eighth of
        // (screen − 60 dp), and a height of 65 dp. Example: 1080 px with 180 px for 60 dp gives
        // 112.5, so the view is 112 px wide.
        float screenWidth = ((UIUtil.getScreenWidth(this)) - UIUtil.dip2px(this, 60)) / 8;
        LinearLayout.LayoutParams vd = new LinearLayout.LayoutParams((int) (screenWidth), UIUtil.dip2px(this, 65));
        testImg.setLayoutParams(vd);

        // Must run before initVideoFrameList, because it opens mMediaFile and reads mDurationMs,
        // which the thumbnail task needs.
        initShortVideoEditor();
        initVideoFrameList();

        mProcessingDialog = new CustomProgressDialog(this);
        mProcessingDialog.setMax(100);
        handler = new Handler();

        // The answer banner stays hidden unless an answer whose ask_id equals answersID has a
        // non-empty title. If several match, the last one's title is the one shown.
        anwser_f1.setVisibility(View.GONE);
        if (DJApplication.answers != null) {
            for (Answer a : DJApplication.answers) {
                if (DJApplication.answersID.equals(a.getAsk_id())) {
                    if (!a.getTitle().equals("")) {
                        anwser_f1.setVisibility(View.VISIBLE);
                        anwser_t1.setText(a.getTitle());
                    }
                }
            }
        }

        // Runs after every layout pass. When the title wraps past one line, the icon is pinned to
        // the top with 9 dp and 12 dp margins. The gravity check stops it from replacing the
        // params again on later passes.
        anwser_f1.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (anwser_t1.getLineCount() > 1 && ((FrameLayout.LayoutParams) anwser_m1.getLayoutParams()).gravity != Gravity.TOP) {
                            FrameLayout.LayoutParams vd = new FrameLayout.LayoutParams(UIUtil.dip2px(DJFinishActivity.this, 14), UIUtil.dip2px(DJFinishActivity.this, 14));
                            vd.gravity = Gravity.TOP;
                            vd.setMargins(UIUtil.dip2px(DJFinishActivity.this, 9), UIUtil.dip2px(DJFinishActivity.this, 12), 0, 0);
                            anwser_m1.setLayoutParams(vd);
                        }
                    }
                });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_record_finish;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseVideoFrameBmp();
        if (mMediaFile != null && (mFrameTask == null || !mFrameTask.cancel(false))) mMediaFile.release();
    }

    private static final int REQUEST_PERMISSION_STORAGE = 0x01;

    /**
     * Requests permission only when it is not already granted; the answer arrives in
     * onRequestPermissionsResult.
     */
    protected void checkSDCardPermission() {
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which happens when the dialog is dismissed, is treated like a
        // denial and shows the toast. A grant does nothing further.
        if (requestCode == REQUEST_PERMISSION_STORAGE && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, "权限被禁止，无法下载文件！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts the save and shows the dialog; the outcome arrives later through the
     * PLVideoSaveListener callbacks. The global flag is set as soon as saving starts, whatever the
     * outcome.
     */
    public void onClickConcat(View v) {
        Log.i("qiniu", "Upload");
        mProcessingDialog.show();
        mShortVideoEditor.save();
        DJApplication.videoEditHasFinish = true;
    }

    /**
     * Writes the bitmap as a PNG at quality 100 to /sdcard/picName and deletes any old file of
     * that name first. Stream errors are printed, not rethrown to the caller.
     */
    private void saveBitmap(Bitmap bitmap, String picName) throws IOException {
        File f = new File("/sdcard/" + picName);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the watermark layout, fills in the user number from cached user info, renders it to
     * a bitmap at its natural size and saves it as dujiao_temp.png. It is called on a background
     * thread from onSaveVideoSuccess.
     */
    private void makeImg() {
        View view = LayoutInflater.from(this).inflate(R.layout.water_cover, null);
        TextView num_t = view.findViewById(R.id.num_t);

        num_t.setText(CacheProvider.get("video_user_info", UserBean.class).user_number);

        // UNSPECIFIED lets the view pick its natural size. layout() must run before draw, or the
        // view has zero bounds and draws nothing.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        view.layout(0, 0, width, height);
        //根据参数生成制定大小的Bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.layout(0, 0, width, height);
        view.draw(c);

        try {
            this.saveBitmap(bitmap, "dujiao_temp.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交七牛云
     */
    public void addVideoToQiNiu(final File mFile) {
        // Uploads with the current video token. On success the returned key goes to
        // addVideoToService, which dismisses the dialog itself; on failure a toast appears and the
        // dialog is dismissed here.
        ApiUtils.upVideo(UserManager.mVideoToken + "", mFile, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    Log.i("qiniu", "Upload Success");
                    addVideoToService(key);
                } else {
                    Log.i("qiniu", "Upload Fail");
                    Toast.makeText(DJFinishActivity.this, "上传失败", Toast.LENGTH_LONG).show();
                    mProcessingDialog.dismiss();
                }
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            public void progress(String key, double percent) {
                mProcessingDialog.setProgress((int) (100 * percent));
                Log.e("percent:", percent + "");
            }
        }, null));
    }

    /**
     * 上传当前视频的封面图，视频路径、ID到服务器
     *
     * @param videoPath 视频路径
     */
    private void addVideoToService(String videoPath) {
        // A one-element list holding the URL base plus the upload key, serialized by Gson as a
        // JSON array string.
        List<String> picInfo = new ArrayList<>();
        picInfo.add(UserManager.getmTokenBen().img_url + videoPath);

        String picInfoJson;
        try {
            picInfoJson = new Gson().toJson(picInfo);
        } catch (Exception e) {
            Log.e("OKGO", "JSON 转换失败");
            return;
        }
        Log.e("JSON 格式：", picInfoJson + "");

        HttpParams params = new HttpParams();
        // ask_id is sent only when answersID is not "-1", selfie_id only when it is non-null, and
        // type is always "3".
        if (!DJApplication.answersID.equals("-1"))
            params.put("ask_id", DJApplication.answersID);
        if (DJApplication.selfie_id != null)
            params.put("selfie_id", DJApplication.selfie_id);
        params.put("type", "3");
        params.put("picInfo", picInfoJson + "");
        Log.e("aaa", "mSelectedVideoFrameTimeInMSS9::" + mSelectedVideoFrameTimeInMSS);
        // Whole seconds, truncated: 3450 ms is sent as "3".
        params.put("offset", (mSelectedVideoFrameTimeInMSS / 1000) + "");

        ApiUtils.uploadPicInfo(params, new DialogCallback<LzyResponse<UpLoadPicInfo>>(this) {
            @Override
            public void onSuccess(Response<LzyResponse<UpLoadPicInfo>> response) {
                UpLoadPicInfo upLoadPicInfo = response.body().data;
                Log.e("OKGO", "视频上传成功");
                setResult(21, new Intent());
                mProcessingDialog.dismiss();
                EventBus.getDefault().post(new IndexFragmentEvent(2));
                EventBus.getDefault().post(new FirstVideoEvent(1,
                        UserManager.getmTokenBen().img_url + videoPath +
                                "?vframe/jpg/offset/" + mSelectedVideoFrameTimeInMSS / 1000, upLoadPicInfo.getSelfie_id()));
                finish();
            }

            @Override
            public void onError(Response<LzyResponse<UpLoadPicInfo>> response) {
                super.onError(response);
                Log.e("OKGO", "视频上传失败");
                mProcessingDialog.dismiss();
            }
        }, "uploadPicInfo");
    }

    private void initShortVideoEditor() {
        // Both paths start as the intent extra. mMediaFile is opened on that file, and its
        // duration is read once to space the thumbnails.
        upFilePath = mMp4path = getIntent().getStringExtra(MP4_PATH);
        Log.i(TAG, "editing file: " + mMp4path);

        mMediaFile = new PLMediaFile(mMp4path);
        mDurationMs = mMediaFile.getDurationMs();

        PLVideoEditSetting setting = new PLVideoEditSetting();
        setting.setSourceFilepath(mMp4path);
        // The edited output goes to Config.EDITED_FILE_PATH, and the saved path comes back in
        // onSaveVideoSuccess.
        setting.setDestFilepath(Config.EDITED_FILE_PATH);
        mShortVideoEditor = new PLShortVideoEditor(mPreviewView, setting);
        mShortVideoEditor.setDisplayMode(PLDisplayMode.FULL);
        mShortVideoEditor.setVideoSaveListener(this);

        Log.e("aaa", "speed::" + DJApplication.speedSelect);
        mShortVideoEditor.setSpeed(0.25);
        // Playback begins as soon as the editor is built, moving the status from Idle to Playing.
        startPlayback();
        Log.e("aaa", "upFilePath1:" + upFilePath);
    }

    /**
     * Dismisses the presenter's music dialog only if it has been created.
     */
    public void hideDialog() {
        if (mPresenter.getMusicDialogFragment() != null) {
            mPresenter.getMusicDialogFragment().dismissDialog();
        }
    }

    @OnClick({R.id.back, R.id.tv_music, R.id.tv_volumn, R.id.edit_surface_view, R.id.tv_cover, R.id.face_cancel, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_music:
                pausePlayback();
                mPresenter.showMusic();
                break;
            case R.id.tv_volumn:
                // Hides the bottom navigation while the presenter shows the volume controls.
                mNavBottom.setVisibility(View.GONE);
                mPresenter.showVolume();
                break;
            case R.id.edit_surface_view:
                // Tapping the preview resumes only from Paused; from Playing or Idle it pauses.
                if (mShortVideoEditorStatus == PLShortVideoEditorStatus.Paused) {
                    startPlayback();
                } else {
                    pausePlayback();
                }
                break;
            case R.id.tv_cover:
                // Until the first thumbnail is in there is no frame to show.
                if (mVideoFrameList.isEmpty()) {
                    break;
                }
                // hasCover must be true before displayBigCoverPic, or its asynchronous result
                // would be thrown away.
                hasCover = true;
                scaleWindow();// 放大
                displayBigCoverPic(0);// 显示大图cover放大
                break;
            case R.id.face_cancel:// 返回（不保存）
                // Discards the choice: the committed cover goes back to the first thumbnail and
                // its timestamp. This reads index 0, so at least one thumbnail must be loaded.
                selectCoverPosition = 0;
                mSelectedVideoFrameTimeInMSS = mVideoFrameTimeList.get(0);
                hasCover = false;
                scaleWindow2();
                break;
            case R.id.confirm:// 返回（保存）
                // The timestamp was already set by the last displayBigCoverPic, so confirming only
                // needs to commit the index.
                hasCover = false;
                scaleWindow2();
                // pos stays -1 until a frame is picked; keep the first frame then
                selectCoverPosition = pos < 0 ? 0 : pos;
                break;
        }
    }

    // 封面放大缩小
    private void scaleWindow() {
        faceLayout.setVisibility(View.VISIBLE);
        filtersLayout.setVisibility(View.VISIBLE);
        mBigCoverImg.setVisibility(View.VISIBLE);
        normalLayout.setVisibility(View.GONE);
        getBottomNav().setVisibility(View.GONE);
        pausePlayback();
        mBtnPlay.setVisibility(View.GONE);
        mPreviewView.setVisibility(View.INVISIBLE);
    }

    /**
     * Leaves the cover picker, restoring the editor layout and bottom nav and resuming playback.
     */
    private void scaleWindow2() {
        Log.e("scaleWindow2", "scaleWindow2");
        mBtnPlay.setVisibility(View.GONE);
        mPreviewView.setVisibility(View.VISIBLE);
        faceLayout.setVisibility(View.GONE);
        normalLayout.setVisibility(View.VISIBLE);
        getBottomNav().setVisibility(View.VISIBLE);
        filtersLayout.setVisibility(View.GONE);
        mBigCoverImg.setVisibility(View.GONE);
        startPlayback();
    }

    /**
     * These getters implement DJFinishView, so the presenter can reach the views, the editor and
     * the media file.
     */
    @Override
    public LinearLayout getBottomNav() {
        return mNavBottom;
    }

    @Override
    public PLShortVideoEditor getShortEdit() {
        return mShortVideoEditor;
    }

    @Override
    public PLMediaFile mMediaFile() {
        return mMediaFile;
    }

    @Override
    public LinearLayout getRootView() {
        return mRootView;
    }

    /**
     * Save progress is ignored; the dialog's progress comes only from the upload.
     */
    @Override
    public void onProgressUpdate(float v) {

    }

    @Override
    public void onSaveVideoSuccess(final String path) {
        Log.e("--", "保存上传服务器！");
        upFilePath = path;
        Log.e("aaa", "upFilePath2:" + upFilePath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                makeImg();
                String waterCmd = String.format("ffmpeg -i %s -i %s -filter_complex overlay=overlay_h/4:overlay_h/4 %s",
                        upFilePath,
                        "/sdcard/dujiao_temp.png",
                        "/sdcard/ShortVideo/dj_13" + System.currentTimeMillis() + "08_video.mp4");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        addVideoToQiNiu(new File(upFilePath));
                    }
                });
            }
        }).start();
    }

    @Override
    public void onSaveVideoFailed(int i) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProcessingDialog.dismiss();
                Toast.makeText(DJFinishActivity.this, "视频合成失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSaveVideoCanceled() {

    }

    /**
     * Idle starts from the beginning, Paused resumes, and Playing makes no editor call. The play
     * button is hidden in every case.
     */
    private void startPlayback() {
        if (mShortVideoEditorStatus == PLShortVideoEditorStatus.Idle) {
            mShortVideoEditor.startPlayback();
            mShortVideoEditorStatus = PLShortVideoEditorStatus.Playing;
        } else if (mShortVideoEditorStatus == PLShortVideoEditorStatus.Paused) {
            mShortVideoEditor.resumePlayback();
            mShortVideoEditorStatus = PLShortVideoEditorStatus.Playing;
        }
        mBtnPlay.setVisibility(View.GONE);
    }

    /**
     * Resets to Idle, so the next startPlayback starts again rather than resumes.
     */
    private void stopPlayback() {
        mShortVideoEditor.stopPlayback();
        mShortVideoEditorStatus = PLShortVideoEditorStatus.Idle;
        mBtnPlay.setVisibility(View.VISIBLE);
    }

    public void setBt(boolean isShow) {
        if (isShow) {
            mBtnPlay.setVisibility(View.VISIBLE);
        } else
            mBtnPlay.setVisibility(View.GONE);
    }

    /**
     * Marks Paused even when called from Idle, so the next startPlayback calls resumePlayback.
     */
    public void pausePlayback() {
        mShortVideoEditor.pausePlayback();
        mShortVideoEditorStatus = PLShortVideoEditorStatus.Paused;
        mBtnPlay.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopPlayback();
    }

    /**
     * One thumbnail plus its highlight flag; the first entity added is marked selected.
     */
    class VideoFrameEntity {
        public PLVideoFrame frame;
        public boolean isSelected;
    }

    /**
     * Each cell is one eighth of (screen − 50 dp) wide and 65 dp tall. Example: 1080 px with 150
     * px for 50 dp gives 116 px.
     */
    private class FrameAdapter extends BaseQuickAdapter<VideoFrameEntity, BaseViewHolder> {
        public FrameAdapter(@Nullable List<VideoFrameEntity> data) {
            super(R.layout.frame_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, VideoFrameEntity item) {
            ImageView imageView = holder.getView(R.id.thumbnail);

            float win_cell_width = (UIUtil.getScreenWidth(DJFinishActivity.this) - UIUtil.dip2px(DJFinishActivity.this, 50)) / 8;
            LinearLayout.LayoutParams vd_an = new LinearLayout.LayoutParams((int) (win_cell_width), UIUtil.dip2px(DJFinishActivity.this, 65));

            imageView.setLayoutParams(vd_an);
            imageView.setImageBitmap(item.frame.toBitmap());

            if (item.isSelected) {
                imageView.setBackgroundResource(R.drawable.lf_ugc_publish_pos);
            } else {
                // Holders are recycled, so the background must be cleared, or a highlight would
                // carry over to unselected items.
                imageView.setBackground(null);
            }
        }
    }

    /**
     * Frames are taken at i/sliceCount of the duration. With 7 slices over 10000 ms they fall at
     * 0, 1428, 2857 and so on up to 8571 ms. Each frame is sent to the main thread as soon as it
     * is read, and with a frame count of 0 the list stays empty.
     */
    private void initVideoFrameList() {
        sliceCount = mMediaFile.getVideoFrameCount(false);
        sliceCount = sliceCount <= 7 ? sliceCount : 7;
        Log.i("aaa", "sliceCount::::" + sliceCount);
        mFrameTask = new AsyncTask<Void, PLVideoFrame, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                for (int i = 0; i < sliceCount && !isCancelled(); i++) {
                    // The 1.0f keeps the fraction in floating point; integer division would give 0
                    // for every i below sliceCount.
                    publishProgress(mMediaFile.getVideoFrameByTime((long) (1.0f * i / sliceCount * mDurationMs), true, 55, 55));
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
                PLVideoFrame videoFrame = values[0];
                wrapVideoFrameData(videoFrame);
                setVideoFrameAdapter();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.execute();
    }

    /**
     * Null frames are skipped, so there may be fewer than sliceCount entries. The frame's own
     * timestamp is recorded, and both lists grow together so their indices match.
     */
    private void wrapVideoFrameData(PLVideoFrame videoFrame) {
        if (videoFrame != null) {
            VideoFrameEntity entity = new VideoFrameEntity();
            entity.frame = videoFrame;
            if (mVideoFrameList != null) {
                mVideoFrameList.add(entity);
                if (mVideoFrameList.size() == 1) {
                    entity.isSelected = true;
                }
                mVideoFrameTimeList.add(videoFrame.getTimestampMs());
            }
        }
    }

    /**
     * The first non-empty call builds the horizontal strip, the click listener and the drag
     * handler; later calls only refresh. The drag bound reads mVideoFrameList.size() at touch
     * time, so it widens as thumbnails arrive.
     */
    private void setVideoFrameAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else if (mVideoFrameList != null && !mVideoFrameList.isEmpty()) {
            LinearLayoutManager layoutManager;
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mFrameListView.setLayoutManager(layoutManager);
            adapter = new FrameAdapter(mVideoFrameList);
            mFrameListView.setAdapter(adapter);
            setVideoFrameItemClickListener(adapter);

            final float[] cellLefts = new float[8];
            // c is one eighth of (screen width − 60 dp), minus 1. For example, with 1080 px and
            // 180 px for 60 dp, c is about 111. cellLefts holds the left edges of the 8 cells: 0, c, 2c,
            // ... 7c.
            float c = ((UIUtil.getScreenWidth(this)) - UIUtil.dip2px(this, 60)) / cellLefts.length - 1;
            for (int i = 0; i <= cellLefts.length - 1; i++) {
                cellLefts[i] = i * c;
            }

            // The drag adds the pointer's offset from the down point to the current translation
            // and clamps it to [0, screen − 70 dp − c × (8 − loaded frames)]. Example: 1080 px,
            // 210 px for 70 dp, c = 111.5 and 7 frames give an upper bound of 758.5. The listener
            // returns true so move events keep arriving.
            img_con.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x = event.getX();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            x1 = event.getX();
                            float pointX = x1 - x;
                            Log.e("aaa", "p:" + img_con.getTranslationX());
                            // Moves only while the translation is inside the bounds. Clamped
                            // values always land inside them.
                            if (img_con.getTranslationX() >= 0 && img_con.getTranslationX()
                                    <= ((UIUtil.getScreenWidth(DJFinishActivity.this)) - UIUtil.dip2px(DJFinishActivity.this, 70) - c * (8 - mVideoFrameList.size()))) {
                                float p = pointX + img_con.getTranslationX();
                                // Any zero or negative position becomes 0.
                                float newPointX = (p == 0) ? 0 :
                                        (p < 0) ? 0 : p;

                                // Anything at or past the upper bound is set to the bound.
                                newPointX = (newPointX == (UIUtil.getScreenWidth(DJFinishActivity.this)) - UIUtil.dip2px(DJFinishActivity.this, 70) - c * (8 - mVideoFrameList.size()))
                                        || newPointX > (UIUtil.getScreenWidth(DJFinishActivity.this)) - UIUtil.dip2px(DJFinishActivity.this, 70) - c * (8 - mVideoFrameList.size()) ?
                                        ((UIUtil.getScreenWidth(DJFinishActivity.this)) - UIUtil.dip2px(DJFinishActivity.this, 70) - c * (8 - mVideoFrameList.size())) : newPointX;

                                img_con.setTranslationX(newPointX);
                                int tempPos = 0;
                                // Neighbouring cells share an edge, so a translation exactly on
                                // cellLefts[i] is assigned to the later cell.
                                for (int i = 0; i < cellLefts.length - 1; i++) {
                                    // Example: a translation of 300 with c = 111.5 falls between
                                    // 223 and 334.5, giving cell 2.
                                    if (img_con.getTranslationX() >= cellLefts[i] && img_con.getTranslationX() <= cellLefts[i + 1]) {
                                        tempPos = i;
                                    }
                                }
                                Log.e("aaa", "tempPos::" + tempPos);
                                // Acts only when the cell changes, and ignores cells past the last
                                // loaded thumbnail.
                                if (pos != tempPos) {
                                    if (tempPos < mVideoFrameList.size()) {
                                        displayBigCoverPic(tempPos);
                                        testImg.setImageBitmap(mVideoFrameList.get(tempPos).frame.toBitmap());
                                        pos = tempPos;
                                    }
                                }
                            }
                            break;
                    }
                    return true;
                }
            });

            // Shows the first thumbnail in the preview cell as soon as the strip exists.
            testImg.setImageBitmap(mVideoFrameList.get(0).frame.toBitmap());
        }
    }

    /**
     * Pointer x at the down event and at the current move, in img_con's coordinates.
     */
    private float x;
    private float x1;

    /**
     * Highlights only the tapped thumbnail, requests its large frame, records pos and moves the
     * preview cell to position × one eighth of (screen − 50 dp). Example: 1080 px and position 3
     * give 348.75 px.
     */
    private void setVideoFrameItemClickListener(FrameAdapter adapter) {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mVideoFrameList.size(); i++) {
                    VideoFrameEntity entity = mVideoFrameList.get(i);
                    entity.isSelected = false;
                    if (i == position) {
                        entity.isSelected = true;
                    }
                }
                adapter.notifyDataSetChanged();
                displayBigCoverPic(position);
                pos = position;
                testImg.setImageBitmap(mVideoFrameList.get(position).frame.toBitmap());
                float win_cell_width = (UIUtil.getScreenWidth(DJFinishActivity.this) - UIUtil.dip2px(DJFinishActivity.this, 50)) / 8;
                img_con.setTranslationX(position * win_cell_width);
            }
        });
    }

    /**
     * Records the request index, then puts the strip and preview cell back at the committed
     * selectCoverPosition rather than itemPosition. Decoding the 900×900 frame happens on a new
     * thread, and the result is posted to the main thread.
     */
    private void displayBigCoverPic(int itemPosition) {
        currentPos = itemPosition;
        float win_cell_width = (UIUtil.getScreenWidth(DJFinishActivity.this) - UIUtil.dip2px(DJFinishActivity.this, 50)) / 8;
        img_con.setTranslationX(selectCoverPosition * win_cell_width);
        testImg.setImageBitmap(mVideoFrameList.get(selectCoverPosition).frame.toBitmap());
        // The index is looked up in mVideoFrameTimeList, which has the same order and length as
        // mVideoFrameList. itemPosition must be below its size. It is set here, in request order,
        // so a load that finishes late cannot put back an older offset.
        mSelectedVideoFrameTimeInMSS = mVideoFrameTimeList.get(itemPosition);
        // Copied into a final local so the thread reads the time of this request.
        final long frameTimeMs = mSelectedVideoFrameTimeInMSS;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PLVideoFrame frame = mMediaFile.getVideoFrameByTime(frameTimeMs, true, 900, 900);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed decode leaves the current large image in place.
                        if (frame == null) {
                            return;
                        }
                        // Shown only if this is still the latest request and the picker is still
                        // open.
                        if (itemPosition == currentPos && hasCover) {
                            if (mBigCoverImg.getVisibility() == View.GONE) {
                                mBigCoverImg.setVisibility(View.VISIBLE);
                            }
                            mBigCoverImg.setImageBitmap(frame.toBitmap());
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Called from onDestroy. Thumbnails published after this are dropped by the null check in
     * wrapVideoFrameData.
     */
    private void releaseVideoFrameBmp() {
        for (int i = 0; i < mVideoFrameList.size(); i++) {
            mVideoFrameList.get(i).frame = null;
        }
        mVideoFrameList.clear();
        mVideoFrameList = null;

        mVideoFrameTimeList.clear();
        mVideoFrameTimeList = null;
    }
}
