/*
 * Plays one video full screen on a loop, with an optional upload action. Callers start it through
 * startActivity, which packs the video path, an upload flag and a cover frame time into the
 * intent. initData reads them back, shows or hides the upload button and hands the path to the
 * PLVideoTextureView. Playback follows the lifecycle: it starts in onResume, pauses in onPause and
 * stops in onDestroy. Upload passes the path as a File, with the cover time, to
 * DJSelectVideoFinishPresenter; the back image just closes the screen.
 */
package com.melvilia.io.ui.index;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.video.DJSelectVideoFinishPresenter;
import com.melvilia.io.video.DJSelectVideoFinishView;

import java.io.File;

public class DJPreviewAndUploadActivity extends BaseActivity<DJSelectVideoFinishView, DJSelectVideoFinishPresenter>
	{

	private static final String TAG = "DJPreviewAndUploadActivity";
	@BindView(R.id.finishAndUploadTv)
	TextView uploadBtn;

	@BindView(R.id.VideoTextureView)
	PLVideoTextureView mVideoView;
	@BindView(R.id.title_bar)
	RelativeLayout bar;
	@BindView(R.id.myPlayerBackBImg)
	ImageView back;

	private Boolean VideoViewIsRun = false;
	private String VideoUrl = null;
	/**
	 * Intent extra keys shared by startActivity, which writes them, and initData, which reads
	 * them, so both must use these same constants.
	 */
	private static final String VIDEO_URL = "VideoUrl";
	private static final String IS_UPLOAD = "isUpload";
	private static final String SELECT_COVER_TIME = "selectCoverTime";
	/**
	 * Cover frame time read from the intent and forwarded unchanged to the presenter on upload.
	 */
	private long mSelectedVideoFrameTimeInMSS;

	@Override
	protected DJSelectVideoFinishPresenter createPresenter()
		{
		return new DJSelectVideoFinishPresenter(this);
		}

	@Override
	public void init()
		{
		// Android only accepts requestWindowFeature before the content view is added, so this call
		// must stay ahead of that step.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}


	/**
	 * 启动该页面
	 *
	 * @param activity {@link Activity}
	 * @param videoUrl 视频地址
	 * @param isUpload 是否上传
	 */
	public static void startActivity(Activity activity, String videoUrl, boolean isUpload, long selectCoverTime)
		{
		Intent intent = new Intent(activity, DJPreviewAndUploadActivity.class);
		intent.putExtra(VIDEO_URL, videoUrl);
		intent.putExtra(IS_UPLOAD, isUpload);
		intent.putExtra(SELECT_COVER_TIME, selectCoverTime);
		activity.startActivity(intent);
		}

	@OnClick({R.id.finishAndUploadTv, R.id.myPlayerBackBImg})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.finishAndUploadTv:
				uploadVideo();
				break;
			case R.id.myPlayerBackBImg:
				finish();
				break;
		}
	}
		@Override
		public void initData()
			{
			super.initData();
			Intent intent = getIntent();
			VideoUrl = intent.getStringExtra(VIDEO_URL);
			boolean isUpload = intent.getBooleanExtra(IS_UPLOAD, false);
			// The fallback is the field's current value, 0 on a new instance, so an intent without
			// the extra yields 0.
			mSelectedVideoFrameTimeInMSS = intent.getLongExtra(SELECT_COVER_TIME, mSelectedVideoFrameTimeInMSS);
			Log.e("aaa", "mSelectedVideoFrameTimeInMSS:::"+mSelectedVideoFrameTimeInMSS);
			// Only the upload button's visibility depends on the flag; the back image stays
			// visible either way.
			if (isUpload)
				{
				uploadBtn.setVisibility(View.VISIBLE);
				}
			else
				{
				uploadBtn.setVisibility(View.GONE);
				}

			// A null or empty path shows an error toast and finishes the activity before any
			// player setup runs.
			if (VideoUrl == null || VideoUrl.equals("")) {
				showMessageByRoundToast("视频地址不能为空！");
				finish();
			} else {
				//设置循环播放
				mVideoView.setLooping(true);
				mVideoView.setAVOptions(new AVOptions());

				mVideoView.setVideoPath(VideoUrl);
			}


		}


	@Override
	protected void onResume()
		{
		super.onResume();
		// Resumes playback each time the screen returns to the foreground, including the first
		// show after initData set the path.
		mVideoView.start();
		}

	@Override
	protected void onPause()
		{
		super.onPause();
		mVideoView.pause();
		}

	@Override
	protected void onDestroy()
		{
		super.onDestroy();
		// The player field may already be null, so teardown returns early rather than touching it.
		if (mVideoView == null)
			{
			return;
			}
		mVideoView.setLooping(false);
		try
			{
			// Any exception from stopping the player is ignored, so the field below is still
			// cleared.
			mVideoView.stopPlayback();
			}
		catch (Exception e)
			{
			}
		mVideoView = null;
		}

	@Override
	protected int provideContentViewId()
		{
		return R.layout.activity_media_player;
		}

	private void uploadVideo()
		{
		// Builds the File from the same path string given to the player. An empty path never
		// reaches this point, because initData finishes the screen first.
		mPresenter.addVideoToQiNiu(new File(VideoUrl), mSelectedVideoFrameTimeInMSS);
		}
}
