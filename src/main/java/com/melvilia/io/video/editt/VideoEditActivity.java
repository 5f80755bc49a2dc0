/*
 * Screen that trims a video. It plays the clip in a loop, shows a horizontal strip of thumbnails
 * decoded in the background, and lets a seven-step range bar pick a span of those thumbnails.
 * initView must run before initData, because initTrim sets videoTime and perTime, and getDataList
 * uses both to size the thumbnail list. Scrolling and thumb moves both call calStartEndTime. That
 * method turns the first visible item plus the thumb indexes into startTime and endTime, which are
 * thumbnail indexes. onDone scales those indexes to milliseconds and trims accurately to a file,
 * showing progress in a dialog.
 */
package com.melvilia.io.video.editt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.base.dialog.RoundProgressDialog;
import com.melvilia.io.shortvideo.utils.Config;
import com.melvilia.io.shortvideo.utils.ToastUtils;
import com.melvilia.io.video.DJFinishActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoEditActivity extends BaseActivity implements RangeBar.OnRangeBarChangeListener {

    @BindView(R.id.uVideoView)
    VideoView uVideoView;
    @BindView(R.id.rangeBar)
    RangeBar rangeBar;
    @BindView(R.id.fram)
    FrameLayout fram;
    @BindView(R.id.range_text)
    TextView rangeText;
    @BindView(R.id.concat)
    TextView mConcat;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_trim;
    }

    /**
     * Thumbnails that fit across the range bar; the bar gets this many plus one ticks.
     */
    private final int IMAGE_NUM = 7;
    private int imagCount = 0;//图片总数

    //实际截取时间
    private int startTime;//裁剪开始时间
    private int endTime;//裁剪结束时间

    private String videoPath;
    private LinearLayoutManager linearLayoutManager;
    private int firstItem = 0;//First View在Recycle中的索引
    private int lastItem = 0;//Last View在Recycle中的索引

    private int leftThumbIndex = 0;
    /**
     * Starts at IMAGE_NUM, so the initial selection covers all seven visible thumbnails.
     */
    private int rightThumbIndex = 7;
    private Adapter adapter;
    private PLMediaFile mMediaFile;
    private long videoTime;

    /**
     * Default gap between thumbnails: 60000 / 28 gives 2142 ms in integer math, used for videos
     * longer than 15 s.
     */
    private int perTime = 60 * 1000 / 28;//每张图片应该间隔时间

    private PLShortVideoTrimmer mShortVideoTrimmer = null;
    private String parentPath;
    private RoundProgressDialog mRoundProressDialog;//加载dialog
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Log.i("onScrollStateChanged", "onScrollStateChanged :" + newState);
            // Decoding only starts once scrolling stops. The first visible slot still lacking a
            // frame starts one task that decodes up to the last visible slot, and the break keeps
            // it to a single task.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastItem = linearLayoutManager.findLastVisibleItemPosition();
                List<Data> dataList = adapter.getDataList();
                for (int i = firstItem; i <= lastItem; i++) {
                    if (dataList.get(i).getFrame() == null) {
                        Log.i("onScrollStateChanged", "not exist :" + i);
                        runImagDecodTask(i, lastItem - i + 1);
                        break;
                    }
                }
            }
            calStartEndTime();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Passes the path as the MP4_PATH extra and starts the activity with request code 14.
     */
    public static void start(Activity mActivity, String videoPath) {
        Intent intent = new Intent(mActivity, VideoEditActivity.class);
        intent.putExtra("MP4_PATH", videoPath);
        mActivity.startActivityForResult(intent, 14);
    }


    private void initTrim() {
        rangeBar.setTickCount(IMAGE_NUM + 1);

        mShortVideoTrimmer = new PLShortVideoTrimmer(this, videoPath, Config.TRIM_FILE_PATH);

        mMediaFile = new PLMediaFile(videoPath);
        //获取Mp4视频的总帧数
        int videoStreamCount = mMediaFile.getVideoFrameCount(true);
        Log.e("onCreate", "imagCount:" + videoStreamCount);

        videoTime = mMediaFile.getDurationMs();//总时间，单位ms
        Log.e("onCreate", "videoTime:" + videoTime);

        //计算每张图片间隔时间，视频不超过15s时按IMAGE_NUM张均分
        perTime = videoTime / 1000 > 15 ? perTime : (int) videoTime / IMAGE_NUM;
        Log.e("onCreate", "imgCount:" + videoTime / perTime);
    }

    @Override
    public void initView() {
        videoPath = getIntent().getStringExtra("MP4_PATH");

        initTrim();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        // getDataList relies on videoTime and perTime, which initTrim has just set.
        adapter = new Adapter(this, getDataList(videoTime));
        adapter.setRotation(UIUtil.strToFloat(UIUtil.getVideoInf(videoPath)));
        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(onScrollListener);
        rangeBar.setOnRangeBarChangeListener(this);
        rangeBar.setBarColor(Color.parseColor("#9439D0"));
        uVideoView.setVideoPath(videoPath);
        uVideoView.setOnCompletionListener(mediaPlayer -> uVideoView.start());
        uVideoView.start();
        //加载Dialog
        mRoundProressDialog = new RoundProgressDialog(this, R.style.roundProgressDialog);
        mRoundProressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void initData() {
        // Decodes the first 14 slots up front; runImagDecodTask clamps this to imagCount.
        runImagDecodTask(0, 14);
        int imagCount = rightThumbIndex - leftThumbIndex;
        startTime = firstItem + leftThumbIndex;
        endTime = startTime + imagCount;
        // With the full seven-step span and perTime 2142, 7 * 2142 / 1000 = 14.994 rounds up to 15
        // seconds.
        int videoInterval = (int) Math.ceil((endTime - startTime) * 1.0f * perTime / 1000);
        rangeText.setText("已选取" + videoInterval + "秒");
    }


    public void onDone(View view) {
        // A tap is ignored when util.check returns true for the view id.
        if (util.check(view.getId())) {
            Log.e("开始裁剪视频：", "点击过快直接return!");
            return;
        }

        mRoundProressDialog.show();
        uVideoView.stopPlayback();
        Log.i("开始裁剪视频", "trim to file path: " + Config.TRIM_FILE_PATH + " range: " + startTime + " - " + endTime);

        PLShortVideoTrimmer.TRIM_MODE mode = PLShortVideoTrimmer.TRIM_MODE.ACCURATE;
        // Thumbnail indexes become milliseconds as a fraction of the total count. With imagCount
        // 7, videoTime 14000, start 2 and end 5, the trim runs from 4000 to 10000 ms.
        mShortVideoTrimmer.trim((long) (startTime * 1.0f / imagCount * videoTime), (long) (endTime * 1.0f / imagCount * videoTime), mode, new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(String path) {
                //跳转到裁剪完成页
                mRoundProressDialog.dismiss();
                DJFinishActivity.start(VideoEditActivity.this, path);
            }

            @Override
            public void onSaveVideoFailed(final int errorCode) {
                // Failures and progress are posted to the UI thread before touching the dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRoundProressDialog.dismiss();
                        ToastUtils.toastErrorCode(VideoEditActivity.this, errorCode);
                    }
                });
            }

            @Override
            public void onSaveVideoCanceled() {
                mRoundProressDialog.dismiss();
            }

            @Override
            public void onProgressUpdate(final float percentage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRoundProressDialog.setProgress((int) (100 * percentage));
                    }
                });
            }
        });
    }

    public List<Data> getDataList(long videoTime) {
        List<Data> dataList = new ArrayList<>();
        // videoTime / perTime is long integer division, so 30000 / 2142 gives 14 slots and 14000 /
        // 2000 gives 7.
        int imgCount = (int) Math.ceil(videoTime / perTime);
        Log.e("视频应对应的图片数量", "" + imgCount);
        // The field imagCount is the loop counter, so it ends equal to the slot count.
        // runImagDecodTask, resetData and onDone all rely on that total.
        for (imagCount = 0; imagCount < imgCount; imagCount++) {
            dataList.add(new Data(imagCount, null));
        }
        return dataList;
    }


    @OnClick(R.id.mLeft)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
        Log.i("onIndexChange", "leftThumbIndex:" + leftThumbIndex + "___rightThumbIndex:" + rightThumbIndex);
        this.leftThumbIndex = leftThumbIndex;
        this.rightThumbIndex = rightThumbIndex;
        calStartEndTime();
    }

    private void calStartEndTime() {
        int imagCount = rightThumbIndex - leftThumbIndex;
        // The selection is offset by the first visible item, so scrolling moves the span without
        // moving the thumbs. firstItem 3 with thumbs at 1 and 4 gives start 4 and end 7.
        startTime = firstItem + leftThumbIndex;
        endTime = startTime + imagCount;

        if (!uVideoView.isPlaying())
            uVideoView.start();

        // Continuing that example with perTime 2142, playback jumps to 4 * 2142 = 8568 ms, and the
        // label shows ceil(3 * 2142 / 1000) = 7 seconds.
        uVideoView.seekTo(startTime * perTime);//按照图片间隔进行的索引（Frame index）
        Log.e("裁剪startTime:", "" + startTime);
        Log.e("裁剪endTime:", "" + endTime);
        int videoInterval = (int) Math.ceil((endTime - startTime) * 1.0f * perTime / 1000);
        rangeText.setText("已选取" + videoInterval + "秒");
    }

    //图片重整代码
    private void runImagDecodTask(int start, int count) {
        // Stops at the last slot, so a request near the end never asks for frames past imagCount.
        final int endCount = (start + count > imagCount ? imagCount : start + count);
        new AsyncTask<Void, PLVideoFrame, Void>() {
            int pos = start;

            @Override
            protected Void doInBackground(Void... params) {
                for (int i = start; i < endCount; i++) {
                    // Each frame is taken at its slot index times perTime and published as soon as
                    // it is ready, so thumbnails appear one by one.
                    publishProgress(mMediaFile.getVideoFrameByTime((long) i * perTime, true, 100, 100));
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(PLVideoFrame... values) {
                super.onProgressUpdate(values);
                // pos belongs to this task and counts its published frames. It is copied into the
                // shared index on the UI thread right before resetData reads it, so each frame
                // lands in its own slot.
                index = pos++;
                resetData(values[0]);
            }
        }.execute();
    }

    /**
     * Target slot for resetData. Each decode task overwrites it before every call.
     */
    int index = 0;

    public void resetData(PLVideoFrame data) {
        Log.e("开始裁剪视频index:", "" + index);
        // Null frames and indexes outside the list are dropped, so a late frame never writes past
        // the slots.
        if (data == null || index > imagCount || index < 0 || adapter.getDataList().size() == 0 || index >= adapter.getDataList().size())
            return;

        adapter.getDataList().get(index).setFrame(data);
        adapter.notifyItemRangeChanged(index, 1);
        index++;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
            adapter.setImagWidth(rangeBar.getMeasuredWidth() / IMAGE_NUM);//计算图片宽度
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (uVideoView != null)
            uVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (uVideoView != null)
            uVideoView.start();
        // When the application-wide flag is set, this screen closes on return and clears the flag,
        // so later instances stay open.
        if (DJApplication.videoEditHasFinish) {
            finish();
            DJApplication.videoEditHasFinish = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback, then frees the trimmer and the media file that the decode tasks read
        // from.
        if (uVideoView != null)
            uVideoView.stopPlayback();
        if (mShortVideoTrimmer != null)
            mShortVideoTrimmer.destroy();
        if (mMediaFile != null)
            mMediaFile.release();
    }
}
