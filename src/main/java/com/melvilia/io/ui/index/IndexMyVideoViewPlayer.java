/*
 * Full-screen video page: startActivity packs a video URL, ids and profile fields into the launch
 * Intent, and initData reads them back, starts looping playback and sets up the answer caption.
 * Taps and lifecycle callbacks switch between playing, with the play button and title bar hidden,
 * and paused, with both shown; VideoViewIsRun tracks which state is active. The share button
 * builds a poster popup with a QR code, images loaded through Glide and the profile fields.
 * setDelId and setDownUrl hand the id and URL to the DownLoadActivity base.
 */
package com.melvilia.io.ui.index;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okserver.OkDownload;
import com.pili.pldroid.player.AVOptions;
import com.umeng.socialize.UMShareAPI;
import com.melvilia.io.R;
import com.melvilia.io.adapter.CircleBitmapTarget;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.base.DownLoadActivity;
import com.melvilia.io.base.SharePopWindow;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.utils.GlideApp;
import com.melvilia.io.utils.MyVideoView;
import com.melvilia.io.utils.UIUtil;
import com.melvilia.io.utils.UserManager;
import com.melvilia.io.utils.ZXingUtils;

/**
 * @function 视频播放页
 */
public class IndexMyVideoViewPlayer extends DownLoadActivity {
  @BindView(R.id.title_bar)
  RelativeLayout bar;
  @BindView(R.id.topLine)
  View topLine;
  @BindView(R.id.VideoTextureView)
  MyVideoView mVideoView;//视频播放控件
  @BindView(R.id.index_video_play)
  ImageView play;//视频播放按钮
  @BindView(R.id.index_video_VideoViewOut)
  RelativeLayout out;
  @BindView(R.id.index_video_back)
  ImageView back;
  @BindView(R.id.index_video_share)
  ImageView share;
  @BindView(R.id.anwser_f1)
  FrameLayout anwser_f1;
  @BindView(R.id.anwser_m1)
  ImageView anwser_m1;
  @BindView(R.id.anwser_t1)
  TextView anwser_t1;
  /**
   * Bundle keys shared by startActivity and initData; despite its name, VIDEO_ID carries the
   * UserId argument, while the video id travels under "videoID".
   */
  private static final String VIDEO_URL = "VideoUrl";
  private static final String VIDEO_ID = "VideoID";
  /**
   * Static, so it is shared by every instance; startActivity sets it and initSharePop uses it as
   * the default when the Intent has no "KEY_IS_OTHER" extra.
   */
  private static boolean isOther = false;
  private AVOptions options = new AVOptions();
  /**
   * True only while playback is running; the pause paths act only when it is true, so a second
   * pause request does nothing.
   */
  private Boolean VideoViewIsRun = false;
  private String VideoUrl = null;
  private String UserId = null;
  /**
   * Static copy of VideoUrl that initData fills; it feeds setVideoPath and the share popup's
   * setUrl.
   */
  private static String Url = null;
  private int mDisplayAspectRatio = 2;
  private SharePopWindow sharePopwindow = null;

  private String ImageUtl;
  private String UserName;
  private String UserAge;
  private String HeadUrl;
  private String UserSex;
  private String UserAbout;
  private String UserNumber;
  private String videoID;
  private String ask;


  /**
   * Argument names do not match the keys: KEY_WX is stored under "KEY_SEX", UserId under VIDEO_ID
   * and ask under "KEY_ANSWER"; initData must read back with these same keys.
   */
  public static void startActivity(boolean isOther, Activity activity, String Url, String UserId, String imgUrl,
                                   String KEY_USERNAME, String KEY_AGE, String KEY_HEADURL, String KEY_WX, String KEY_ABOUT,
                                   String KEY_NUMBER, String videoID, String ask) {
    // The static is set before the Intent is sent, so the new instance can read it even if the
    // extra is absent.
    IndexMyVideoViewPlayer.isOther = isOther;
    Intent intent = new Intent(activity, IndexMyVideoViewPlayer.class);
    Bundle bundle = new Bundle();
    bundle.putBoolean("KEY_IS_OTHER", isOther);
    bundle.putString(VIDEO_URL, Url);
    bundle.putString(VIDEO_ID, UserId);
    bundle.putString("KEY_IMGURL", imgUrl);
    bundle.putString("KEY_USERNAME", KEY_USERNAME);
    bundle.putString("KEY_AGE", KEY_AGE);
    bundle.putString("KEY_HEADURL", KEY_HEADURL);
    Log.e("aaa", "sssex:" + KEY_WX);
    bundle.putString("KEY_SEX", KEY_WX);
    bundle.putString("KEY_ABOUT", KEY_ABOUT);
    bundle.putString("KEY_NUMBER", KEY_NUMBER);
    bundle.putString("KEY_ANSWER", ask);
    bundle.putString("videoID", videoID);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }


  /**
   * Sets the download folder under external storage with a core pool of one thread.
   * requestWindowFeature only takes effect before the content view is set, so this call must run
   * first.
   */
  @Override
  public void init() {
    OkDownload.getInstance().setFolder(Environment.getExternalStorageDirectory() + "/DJVideo/");
    OkDownload.getInstance().getThreadPool().setCorePoolSize(1);
    requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉title
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    //全屏
  }


  /**
   * Tapping the video area pauses only while playing. Back finishes the page, stops playback and
   * nulls the view, so the null checks in the lifecycle callbacks then skip it. Play hides the
   * overlay and starts playback.
   */
  @OnClick({R.id.index_video_VideoViewOut, R.id.index_video_back, R.id.index_video_share,
      R.id.index_video_play})
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.index_video_VideoViewOut:
      if (VideoViewIsRun) {
        mVideoView.pause();
        play.setVisibility(View.VISIBLE);
        bar.setVisibility(View.VISIBLE);
        VideoViewIsRun = false;
      }
      break;
    case R.id.index_video_back:
      finish();
      if (mVideoView != null) {
        mVideoView.stopPlayback();
        mVideoView = null;
      }
      break;
    case R.id.index_video_share:
      initSharePop();
      break;
    case R.id.index_video_play:
      play.setVisibility(View.GONE);
      bar.setVisibility(View.GONE);
      mVideoView.start();
      VideoViewIsRun = true;
      break;
    default:
      break;
    }
  }


  /**
   * With no extras every field stays null and nothing plays. An empty or null URL shows a toast
   * and closes the page. Otherwise playback starts at once.
   */
  @Override
  public void initData() {
    super.initData();
    Bundle bundle = getIntent().getExtras();//获取上一个activity页面传来的数据
    if (bundle == null) {
      return;
    }
    VideoUrl = bundle.getString(VIDEO_URL);
    UserId = bundle.getString(VIDEO_ID);
    Url = VideoUrl;

    ImageUtl = bundle.getString("KEY_IMGURL");
    videoID = bundle.getString("videoID");
    UserName = bundle.getString("KEY_USERNAME");
    UserAge = bundle.getString("KEY_AGE");
    HeadUrl = bundle.getString("KEY_HEADURL");
    UserSex = bundle.getString("KEY_SEX");
    UserAbout = bundle.getString("KEY_ABOUT");
    UserNumber = bundle.getString("KEY_NUMBER");
    ask = bundle.getString("KEY_ANSWER");
    if (VideoUrl == null || VideoUrl.equals("")) {
      showMessageByRoundToast("视频地址不能为空！");
      finish();
    } else {
      options.setInteger(AVOptions.KEY_MEDIACODEC, AVOptions.MEDIA_CODEC_SW_DECODE);
      mVideoView.setVideoPath(Url);
      mVideoView.start();
      // Restarting on completion loops the video. The null check covers the back button, which
      // nulls the view.
      mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          if (mVideoView != null) {
            mVideoView.start();
          }
        }
      });

      // A null or empty answer hides the whole caption frame, so the layout listener below is
      // never added.
      if (ask != null && !ask.equals("")){
        anwser_t1.setText(ask);
        // Line count is only known after layout. When the answer wraps to two or more lines, the
        // 14dp icon moves to the top with 9dp left and 12dp top margins. Once the icon has moved,
        // the listener is removed.
        anwser_f1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            if (anwser_t1.getLineCount()>1) {
              FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UIUtil.dip2px(IndexMyVideoViewPlayer.this, 14),
                  UIUtil.dip2px(IndexMyVideoViewPlayer.this, 14));
              params.gravity = Gravity.TOP;
              params.setMargins(UIUtil.dip2px(IndexMyVideoViewPlayer.this, 9), UIUtil
                  .dip2px(IndexMyVideoViewPlayer.this, 12), 0, 0);
              anwser_m1.setLayoutParams(params);
              anwser_f1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
          }
        });
      }else {
        anwser_f1.setVisibility(View.GONE);
      }



    }
  }


  /**
   * Same steps as the tap-to-pause path, so the play button is visible again when the page comes
   * back.
   */
  @Override
  protected void onPause() {
    super.onPause();
    if (mVideoView != null && VideoViewIsRun) {
      mVideoView.pause();
      play.setVisibility(View.VISIBLE);
      bar.setVisibility(View.VISIBLE);
      VideoViewIsRun = false;
    }
  }

  /**
   * Starts playback whenever the view exists, whatever the state before, so returning to the page
   * resumes automatically.
   */
  @Override
  protected void onResume() {
    super.onResume();
    if (mVideoView != null) {
      play.setVisibility(View.GONE);
      bar.setVisibility(View.GONE);
      mVideoView.start();
      VideoViewIsRun = true;
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Stop the playback and release the internal resources.
    if (mVideoView != null) {
      mVideoView.stopPlayback();
    }
  }

  /**
   * Only drops the popup reference; the popup is not dismissed here.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (sharePopwindow != null)
      sharePopwindow = null;
  }


  //分享弹窗
  private void initSharePop() {
    View v = LayoutInflater.from(this).inflate(R.layout.view_pop_share, null);
    TextView delText = (TextView) v.findViewById(R.id.share_del);
    TextView tipText = (TextView) v.findViewById(R.id.share_tip);
    ImageView auto = (ImageView) v.findViewById(R.id.video_auto);
    TextView vName = (TextView) v.findViewById(R.id.video_name);
    TextView sName = (TextView) v.findViewById(R.id.share_name);
    TextView number = (TextView) v.findViewById(R.id.video_number);
    TextView about = (TextView) v.findViewById(R.id.video_mark);
    ImageView vImage = (ImageView) v.findViewById(R.id.share_video);
    ImageView qImage = (ImageView) v.findViewById(R.id.icon_qrcode);
    ImageView sAuto = (ImageView) v.findViewById(R.id.share_head);
    TextView age_text = (TextView) v.findViewById(R.id.age_text);
    TextView qrcode_text = (TextView) v.findViewById(R.id.icon_qrcode_text);
    LinearLayout age_bg = (LinearLayout) v.findViewById(R.id.age_bg);
    ImageView age_sex = (ImageView) v.findViewById(R.id.age_sex);
    Bitmap bitmap = ZXingUtils.createQRImage("https://share.example/share.html?selfie_id=" + videoID, UIUtil
        .dip2px(this, 50),
        UIUtil.dip2px(this, 50));
    qImage.setImageBitmap(bitmap);
    GlideApp.with(this).asBitmap().load(ImageUtl).error(R.mipmap.error_imgs).transform(new
        GlideRoundTransform(this, 15)).into(new CircleBitmapTarget(vImage, this));
    GlideApp.with(this)
        .load(HeadUrl)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .error(R.mipmap.icon_user_def)
        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
        .into(auto);

    // Sex "1" selects the male icon and background and "2" the female; "0" or any other value
    // leaves the layout defaults.
    if (!UserSex.equals("0")) {
      if (UserSex.equals("1")) {
        age_sex.setImageResource(R.mipmap.ic_gender_man);
        age_bg.setBackgroundResource(R.drawable.btn_common);
      } else if (UserSex.equals("2")) {
        age_sex.setImageResource(R.mipmap.ic_gender_woman);
        age_bg.setBackgroundResource(R.drawable.red_radius90);
      }
    }

    vName.setText("" + UserName);
    number.setText("ID:" + UserNumber);
    about.setText(UserAbout);
    // A null or blank age is shown as "0" and is also kept in the field.
    if (UserAge == null || UserAge.equals(""))
      UserAge = "0";
    age_text.setText(UserAge);
    // Only when a logged-in user bean exists are the sharer's avatar and name shown, and the tip
    // line and QR caption picked by sex; for sexes other than "1" or "2" they keep the layout
    // text.
    UserBean ben = UserManager.getInstance().getUserBen();
    if (ben != null) {
      GlideApp.with(this)
          .load(ben.head_url)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .error(R.mipmap.icon_user_def)
          .apply(RequestOptions.bitmapTransform(new CircleCrop()))
          .into(sAuto);
      sName.setText(ben.user_name);
      if ("1".equals(UserSex)) {
        tipText.setText("分享给你一枚小哥哥");
        age_sex.setImageResource(R.mipmap.ic_gender_man);
        age_bg.setBackgroundResource(R.drawable.btn_common);
        qrcode_text.setText("识别\n二维码\n认识他");
      } else if ("2".equals(UserSex)) {
        tipText.setText("分享给你一枚小姐姐");
        qrcode_text.setText("识别\n二维码\n认识她");
        age_sex.setImageResource(R.mipmap.ic_gender_woman);
        age_bg.setBackgroundResource(R.drawable.red_radius90);
      }
    }

    // For another user's video (true) the delete view is disabled; for one's own it is enabled.
    // All other builder settings are the same.
    if (getIntent().getBooleanExtra("KEY_IS_OTHER", isOther)) {
      sharePopwindow = new SharePopWindow.PopupWindowBuilder(this)
          .setView(v)
          .setAnimationStyle(R.style.anim_right)
          .setEnableDelView(false)
          .setFocusable(false)
          .create();
    } else {
      sharePopwindow = new SharePopWindow.PopupWindowBuilder(this)
          .setView(v)
          .setAnimationStyle(R.style.anim_right)
          .setEnableDelView(true)
          .setFocusable(false)
          .create();
    }
    // The popup is given the static Url and the sex, shown below topLine, and then receives this
    // activity through setIcb.
    sharePopwindow.setUrl(Url);
    sharePopwindow.setSex(UserSex);
    sharePopwindow.showAsDropDown(topLine);
    sharePopwindow.setIcb(this);
  }

  /**
   * This page uses no presenter.
   */
  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  @Override
  protected void initImmersionBar() {

  }

  @Override
  protected int provideContentViewId() {
    return R.layout.index_videoview_player;
  }

  /**
   * Supplies the base class with the id stored under VIDEO_ID, which is the UserId passed to
   * startActivity.
   */
  @Override
  public String setDelId() {
    return UserId;
  }

  @Override
  public String setDownUrl() {
    return VideoUrl;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent
      intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // 分享结果回调交给友盟处理
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);

  }
}
