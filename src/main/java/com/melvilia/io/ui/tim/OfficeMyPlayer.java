/*
 * Plays one video whose address comes in as an intent extra, looping it in a texture-based player
 * and toggling a play button and title bar when the user taps. startActivity packs the address,
 * initData configures the player and sets its path, and the lifecycle callbacks pause, stop and
 * restart playback. The click handler, the info listener and those callbacks share the
 * VideoViewIsRun and mPlaybackStopped flags. init and onDestroy send a "com.melvilia.io.Video"
 * broadcast with video_item 0 and then 1, marking the screen's start and end for any receiver.
 */
package com.melvilia.io.ui.tim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okserver.OkDownload;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.umeng.socialize.UMShareAPI;
import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.base.SharePopWindow;

public class OfficeMyPlayer extends BaseActivity {

    @BindView(R.id.topLine)
    View topLine;
    @BindView(R.id.VideoTextureView)
    PLVideoTextureView mVideoView;
    @BindView(R.id.index_video_play)
    ImageView play;
    /**
     * Tap area over the video; onClick uses taps on it only to pause.
     */
    @BindView(R.id.index_video_VideoViewOut)
    RelativeLayout out;

    /**
     * Shown together with the play button while paused, and hidden while playing.
     */
    @BindView(R.id.title_bar)
    RelativeLayout bar;


    @BindView(R.id.index_video_back)
    ImageView back;
    @BindView(R.id.index_video_share)
    ImageView share;


    @BindView(R.id.anwser_f1)
    FrameLayout anwser_f1;
    @BindView(R.id.anwser_m1)
    ImageView       anwser_m1;
    @BindView(R.id.anwser_t1)
    TextView anwser_t1;


    /**
     * Extra key written by startActivity and read back in initData.
     */
    private static final String VIDEO_URL = "VideoUrl";
    private              AVOptions           options         = new AVOptions();
    /**
     * True while playback is believed to be running. The play tap, onResume and the first-frame
     * event set it; the tap-to-pause path and onPause clear it.
     */
    private              Boolean             VideoViewIsRun  = false;
    private              String              VideoUrl        = null;
    private              int                 mDisplayAspectRatio  = 2;
    private SharePopWindow sharePopwindow =null;
    /**
     * Set in onStop after stopPlayback, so onResume knows it must set the video path again before
     * starting.
     */
    private boolean mPlaybackStopped = false;

    // Only the first-frame event (3) marks the video as running
    private PLOnInfoListener mOnInfoListener = (what, extra) -> {
        switch (what) {
            case 3:
                VideoViewIsRun  = true;
                break;
            default:
                break;
        }
    };

    /**
     * The num argument is stored under VIDEO_URL and read in initData as the video address.
     */
    public static void startActivity(Activity context, String num) {
        Intent intent = new Intent(context, OfficeMyPlayer.class);
        Bundle bundle = new Bundle();
        bundle.putString(VIDEO_URL, num);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.index_myplayer;
    }

    @Override
    public void init() {
        // Broadcast with video_item 0 at setup; onDestroy sends the matching 1.
        Intent aintent = new Intent("com.melvilia.io.Video");
        aintent.putExtra("video_item", 0);
        sendBroadcast(aintent);

        // Downloads go to DCIM/Camera on external storage, and a core pool size of 1 runs them one
        // at a time.
        OkDownload.getInstance().setFolder(Environment.getExternalStorageDirectory() + "/DCIM/Camera/");
        OkDownload.getInstance().getThreadPool().setCorePoolSize(1);

    }

    @OnClick({R.id.index_video_back, R.id.index_video_play, R.id.index_video_VideoViewOut, R.id.index_video_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.index_video_back:
                finish();
                break;
            case R.id.index_video_play:
                // The overlay is hidden before start, and the flag is set at once rather than
                // waiting for the first-frame event.
                play.setVisibility(View.GONE);
                bar.setVisibility(View.GONE);
                mVideoView.start();
                VideoViewIsRun  = true;
                break;
            case R.id.index_video_VideoViewOut:
                // Pauses only while running, so a tap on an already paused video does nothing;
                // only the play button resumes.
                if (VideoViewIsRun) {
                    mVideoView.pause();
                    play.setVisibility(View.VISIBLE);
                    bar.setVisibility(View.VISIBLE);
                    VideoViewIsRun  = false;
                }
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is configured and the screen stays open.
        if (extras == null) {
            return;
        }

        VideoUrl = extras.getString(VIDEO_URL);
        // The share button is hidden whenever extras are present.
        share.setVisibility(View.GONE);
        // A null or empty address shows a toast and closes the screen instead of configuring the
        // player.
        if (VideoUrl != null && !VideoUrl.equals("")) {

            mVideoView.setDisplayAspectRatio(mDisplayAspectRatio);

            options.setInteger("mediacodec", 0);

            mVideoView.setAVOptions(options);
            // The listener is registered before the path is set, so the first-frame event of this
            // source can reach it.
            mVideoView.setOnInfoListener(mOnInfoListener);
            mVideoView.setVideoPath(VideoUrl);

            // Looping restarts the video at its end, so VideoViewIsRun stays true across repeats.
            mVideoView.setLooping(true);
            anwser_f1.setVisibility(View.GONE);
        } else {
            showMessageByRoundToast("视频地址不能为空！");
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check skips player calls once the bindings have cleared mVideoView.
        if (mVideoView != null && VideoViewIsRun) {
            mVideoView.pause();
            play.setVisibility(View.VISIBLE);
            bar.setVisibility(View.VISIBLE);
            VideoViewIsRun  = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first launch, so playback starts without a tap.
        // After onStop's stopPlayback, the video path is set again before start is called here.
        if (mVideoView != null) {
            if (mPlaybackStopped && VideoUrl != null && !VideoUrl.equals("")) {
                mVideoView.setVideoPath(VideoUrl);
            }
            mPlaybackStopped = false;
            play.setVisibility(View.GONE);
            bar.setVisibility(View.GONE);
            mVideoView.start();
            VideoViewIsRun  = true;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoView != null) {
            // The flag set here makes the next onResume set the path again before it calls start.
            mVideoView.stopPlayback();
            mPlaybackStopped = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent("com.melvilia.io.Video");
        intent.putExtra("video_item", 1);
        sendBroadcast(intent);
    }


    // Forward results to the share SDK
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
