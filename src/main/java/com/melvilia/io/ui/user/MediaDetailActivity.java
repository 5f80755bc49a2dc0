/*
 * Plays one video whose location arrives in the "mediaPath" extra. init reads the path, and
 * initData starts playback at once with the play button hidden. Completion or an error brings the
 * button back. The button's visibility therefore also serves as the playing state: onResume checks
 * it before restarting, while onPause always pauses.
 */
package com.melvilia.io.ui.user;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;

public class MediaDetailActivity extends BaseActivity {
    @BindView(R.id.iv_video)
    VideoView videoView;
    @BindView(R.id.btn_play)
    ImageView btn_play;
    private String path;
    @Override
    public void init() {
        path = getIntent().getStringExtra("mediaPath");
        // An empty or missing path only shows a toast; the screen still opens and initData still
        // tries to play it.
        if(TextUtils.isEmpty(path)){
            Toast.makeText(this,"视频地址为空", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void initData() {
        // A null path is parsed as an empty URI rather than passed on as null.
        Uri uri = Uri.parse(path == null ? "" : path);
        videoView.setVideoURI(uri);
        btn_play.setVisibility(View.GONE);
        videoView.start();
        videoView.requestFocus();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                btn_play.setVisibility(View.VISIBLE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                btn_play.setVisibility(View.VISIBLE);
                // Returning false leaves the error unmarked as handled by this listener.
                return false;
            }
        });

    }

    @OnClick({R.id.btn_back, R.id.btn_play})
    public void initListener(View view) {

        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_play:
                btn_play.setVisibility(View.GONE);
                videoView.start();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only while the button is hidden, meaning the video has neither
        // completed nor failed. A finished video stays stopped until the button is tapped.
        if (btn_play.getVisibility() == View.GONE) {
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_video_detail;
    }

    public static void startActivity(Context context, String mediaPath){
        Intent intent = new Intent(context,MediaDetailActivity.class);
        intent.putExtra("mediaPath",mediaPath);
        context.startActivity(intent);
    }
}
