/*
 * Plays one clip full screen on a loop and offers a share card with a QR code and the poster's
 * profile. startActivity packs the clip and profile values into intent extras. init sets the
 * download folder and window flags, and initData reads the extras back, configures the player and
 * lays out the answer caption. VideoViewIsRun is the flag the info listener, the click handler and
 * the lifecycle methods share to decide whether a tap pauses. The play button and title bar appear
 * when playback is paused and hide when it starts. setDelId and setDownUrl hand the values read in
 * initData to the DownLoadActivity contract.
 */
package com.melvilia.io.ui.index;

import android.app.Activity;
import android.content.Intent;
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
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.umeng.socialize.UMShareAPI;
import com.melvilia.io.R;
import com.melvilia.io.adapter.CircleBitmapTarget;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.base.DownLoadActivity;
import com.melvilia.io.base.SharePopWindow;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.utils.GlideApp;
import com.melvilia.io.utils.UIUtil;
import com.melvilia.io.utils.UserManager;
import com.melvilia.io.utils.ZXingUtils;

public class IndexMyPlayer extends DownLoadActivity {
    @BindView(R.id.topLine)
    View topLine;
    @BindView(R.id.VideoTextureView)
    PLVideoTextureView mVideoView;
    /**
     * Static copy of the clip URL, set in initData and read by the player and the share panel;
     * because it is static, every instance of this screen shares it.
     */
    private static String Url;
    private AVOptions options = new AVOptions();
    /**
     * True while the player counts as playing. The render-start event, the play button and
     * onResume set it; a tap on the video and onPause clear it. A tap only pauses while it is
     * true.
     */
    private Boolean VideoViewIsRun = false;
    @BindView(R.id.index_video_play)
    ImageView play;
    @BindView(R.id.index_video_VideoViewOut)
    RelativeLayout out;
    @BindView(R.id.title_bar)
    RelativeLayout bar;
    @BindView(R.id.index_video_back)
    ImageView back;
    @BindView(R.id.index_video_share)
    ImageView share;
    private String VideoUrl = null;
    private String UserId = null;
    /**
     * Handed unchanged to the player view's setDisplayAspectRatio in initData.
     */
    private int mDisplayAspectRatio = 2;

    /**
     * Extra keys shared by startActivity and initData; VIDEO_ID carries the userId argument, which
     * setDelId later returns.
     */
    private static final String VIDEO_URL = "VideoUrl";
    private static final String VIDEO_ID = "VideoID";


    private String ImageUtl;
    private String UserName;
    private String UserSex;
    private String UserAge;
    private String HeadUrl;
    private String UserAbout;
    private String UserNumber;
    /**
     * Static, so the value set in startActivity is still there as the default when initSharePop
     * reads KEY_IS_OTHER from an intent that lacks it.
     */
    private static boolean isOther;
    //回答
    @BindView(R.id.anwser_f1)
    FrameLayout anwser_f1;
    @BindView(R.id.anwser_m1)
    ImageView anwser_m1;
    @BindView(R.id.anwser_t1)
    TextView anwser_t1;
    //回答内容
    private String ask;
    //视频id
    private String videoID;

    /**
     * Puts every argument into one bundle under the keys initData reads back; the only state set
     * directly is the static isOther. Null strings are stored as they are: initData closes the
     * screen on a null or empty videoUrl, and hides the answer caption when ask is null or empty.
     */
    public static void startActivity(boolean isOther, Activity context, String videoUrl, String userId, String ImgUrl, String UserName, String UserAge, String HeadUrl, String UserSex, String UserAbout, String UserNumber,String videoID,String ask) {
        IndexMyPlayer.isOther = isOther;
        Intent intent = new Intent(context, IndexMyPlayer.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_IS_OTHER", isOther);
        bundle.putString(VIDEO_URL, videoUrl);
        bundle.putString(VIDEO_ID, userId);
        bundle.putString("KEY_IMGURL", ImgUrl);
        bundle.putString("KEY_USERNAME", UserName);
        bundle.putString("KEY_AGE", UserAge);
        bundle.putString("KEY_HEADURL", HeadUrl);
        Log.e("aaa","sssex:"+UserSex);
        bundle.putString("KEY_SEX", UserSex);
        bundle.putString("KEY_ABOUT", UserAbout);
        bundle.putString("KEY_NUMBER", UserNumber);
        bundle.putString("KEY_ANSWER", ask);
        bundle.putString("videoID", videoID);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public void init() {

        // Downloads go to a DJVideo folder on external storage, and the download pool keeps one
        // core thread.
        OkDownload.getInstance().setFolder(Environment.getExternalStorageDirectory() + "/DJVideo/");
        OkDownload.getInstance().getThreadPool().setCorePoolSize(1);
        // requestWindowFeature only takes effect before the content view is set, so this setup has
        // to run early.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // 状态变化监听回调
    private PLOnInfoListener mOnInfoListener = (what, extra) -> {
        // Only the render-start event changes state: it marks playback as running so that a tap on
        // the video can pause it. Buffering and every other code are ignored.
        switch (what) {
            // 开始渲染视频
            case 3:
                VideoViewIsRun = true;
                break;
            // 缓冲开始
            case 701:
                break;
            // 缓冲结束
            case 702:
            case 200:
            case 340:
            case 802:
            case 10002:
            case 10003:
            case 10004:
            case 10005:
            default:
        }

    };


    @OnClick({R.id.index_video_play, R.id.index_video_back, R.id.index_video_share, R.id.index_video_VideoViewOut})
    public void onClick(View view) {
        // A tap on the video area pauses only if the clip is playing, then shows the play button
        // and title bar; the play button does the reverse. Tapping the video while it is paused
        // does nothing, so only the play button resumes playback.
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
        }
    }

    @Override
    public void initData() {
        // Without extras the method returns before the player is configured, and every field stays
        // null.
        super.initData();
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        VideoUrl = extras.getString(VIDEO_URL);
        UserId = extras.getString(VIDEO_ID);
        // The static Url mirrors VideoUrl, so initSharePop can pass it to the share panel.
        Url = VideoUrl;
        ImageUtl = extras.getString("KEY_IMGURL");
        //视频id
        videoID=extras.getString("videoID");
        UserName = extras.getString("KEY_USERNAME");
        UserAge = extras.getString("KEY_AGE");
        HeadUrl = extras.getString("KEY_HEADURL");
        UserSex = extras.getString("KEY_SEX");
        UserAbout = extras.getString("KEY_ABOUT");
        UserNumber = extras.getString("KEY_NUMBER");
        //回答的内容
        ask = extras.getString("KEY_ANSWER");


        // A missing or empty URL closes the screen before the player is touched, so the steps
        // below can rely on Url being set.
        if (VideoUrl == null || VideoUrl.equals("")) {
            showMessageByRoundToast("视频地址不能为空！");
            finish();
            return;
        }
        mVideoView.setDisplayAspectRatio(mDisplayAspectRatio);
        // Software decoding is chosen here, and the options reach the view before setVideoPath
        // opens the clip.
        options.setInteger(AVOptions.KEY_MEDIACODEC, AVOptions.MEDIA_CODEC_SW_DECODE);
        mVideoView.setAVOptions(options);
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setVideoPath(Url);
        // With looping on, the clip never completes by itself; it stops only through pause,
        // onPause or stopPlayback in onDestroy.
        mVideoView.setLooping(true);

        //设置回答
        if(ask!=null&&!ask.equals("")){
            anwser_t1.setText(ask);
            anwser_f1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int lines = anwser_t1.getLineCount();
                    // 多行时把图标移到顶部

                    if (lines>1 && ((FrameLayout.LayoutParams) anwser_m1.getLayoutParams()).gravity != Gravity.TOP) {
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(UIUtil.dip2px(IndexMyPlayer.this,14), UIUtil.dip2px(IndexMyPlayer.this, 14));
                        lp.gravity = Gravity.TOP;
                        lp.setMargins(UIUtil.dip2px(IndexMyPlayer.this, 13 - 4), UIUtil.dip2px(IndexMyPlayer.this, 13 - 1), 0, 0);
                        anwser_m1.setLayoutParams(lp);
                    }
                }
            });
        }else {
            anwser_f1.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors the tap-to-pause branch of onClick; the flag check keeps an already paused
        // player from being paused again.
        if (mVideoView != null&&VideoViewIsRun) {
            mVideoView.pause();
            play.setVisibility(View.VISIBLE);
            bar.setVisibility(View.VISIBLE);
            VideoViewIsRun = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts playback on every resume, including the first one after initData, and hides the
        // controls. The flag is set before the render-start event arrives.
        if (mVideoView != null) {
            play.setVisibility(View.GONE);
            bar.setVisibility(View.GONE);
            mVideoView.start();
            VideoViewIsRun = true;
        }
    }

    @Override
    protected void initImmersionBar() {

    }




    @Override
    protected int provideContentViewId() {
        // Layout that must hold every id the bindings look up.
        return R.layout.index_myplayer;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is supplied.
        return null;
    }



    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the base class runs its own teardown; the share panel field
        // is cleared afterward.
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.onDestroy();
        if (sharePopwindow != null) {
            sharePopwindow = null;
        }
    }

    /**
     * Rebuilt on every share tap, and each new panel replaces the previous reference.
     */
    private SharePopWindow sharePopwindow = null;

    /**
     * Builds the share card from the poster's fields and the current user, then shows it under
     * topLine. It needs initData to have filled the fields; UserSex must be non-null because
     * equals is called on it.
     */
    private void initSharePop() {
        View popView = LayoutInflater.from(this).inflate(R.layout.view_pop_share, null);
        TextView share_del = (TextView) popView.findViewById(R.id.share_del);
        TextView share_tip = (TextView) popView.findViewById(R.id.share_tip);
        ImageView video_auto = (ImageView) popView.findViewById(R.id.video_auto);
        TextView video_name = (TextView) popView.findViewById(R.id.video_name);
        TextView share_name = (TextView) popView.findViewById(R.id.share_name);
        TextView video_number = (TextView) popView.findViewById(R.id.video_number);
        TextView video_mark = (TextView) popView.findViewById(R.id.video_mark);
        ImageView share_video = (ImageView) popView.findViewById(R.id.share_video);
        ImageView icon_qrcode = (ImageView) popView.findViewById(R.id.icon_qrcode);
        ImageView share_head = (ImageView) popView.findViewById(R.id.share_head);
        TextView age_text = (TextView) popView.findViewById(R.id.age_text);
        TextView icon_qrcode_text = (TextView) popView.findViewById(R.id.icon_qrcode_text);
        LinearLayout age_bg = (LinearLayout) popView.findViewById(R.id.age_bg);
        ImageView age_sex = (ImageView) popView.findViewById(R.id.age_sex);
        // The QR code encodes a share page address built from videoID and is drawn 50dp square.
        icon_qrcode.setImageBitmap(ZXingUtils.createQRImage("https://share.example/share.html?selfie_id="+videoID,
                UIUtil.dip2px(this, 50), UIUtil.dip2px(this, 50)));
        // The clip cover loads as a bitmap with rounded corners into a custom target; a failed
        // load shows the error image.
        GlideApp
                .with(this)
                .asBitmap()
                .load(ImageUtl)
                .error(R.mipmap.error_imgs)
                .transform(new GlideRoundTransform(this, 15))
                .into(new CircleBitmapTarget(share_video, this));

        GlideApp
                .with(this)
                .load(HeadUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存效果 ;
                .error(R.mipmap.icon_user_def)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(video_auto);

        // Sex code "1" selects the male icon and background and "2" the female ones; "0" or any
        // other value leaves the layout defaults.
        if (!UserSex.equals("0")) {
            if (UserSex.equals("1")) {
                age_sex.setImageResource(R.mipmap.ic_gender_man);
                age_bg.setBackgroundResource(R.drawable.btn_common);
            } else if (UserSex.equals("2")) {
                age_sex.setImageResource(R.mipmap.ic_gender_woman);
                age_bg.setBackgroundResource(R.drawable.red_radius90);
            }
        }
        video_name.setText("" + UserName);
        video_number.setText("ID:" + UserNumber);
        video_mark.setText(UserAbout);
        // A missing age shows as 0 and also overwrites the field.
        if (UserAge == null || UserAge.equals("")) {
            UserAge = "0";
        }
        age_text.setText(UserAge);
        // The sender section and the gendered tip and QR caption fill in only when UserManager
        // holds a user; otherwise the sex styling above still applies.
        UserBean userBen = UserManager.getInstance().getUserBen();
        if (userBen != null) {
            GlideApp
                    .with(this)
                    .load(userBen.head_url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存效果 ;
                    .error(R.mipmap.icon_user_def)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(share_head);
            share_name.setText(userBen.user_name);
            if ("1".equals(UserSex)) {
                //男
                share_tip.setText("分享给你一枚小哥哥");
                age_sex.setImageResource(R.mipmap.ic_gender_man);
                age_bg.setBackgroundResource(R.drawable.btn_common);
                icon_qrcode_text.setText("识别\n二维码\n认识他");
            } else if ("2".equals(UserSex)) {
                share_tip.setText("分享给你一枚小姐姐");
                icon_qrcode_text.setText("识别\n二维码\n认识她");
                age_sex.setImageResource(R.mipmap.ic_gender_woman);
                age_bg.setBackgroundResource(R.drawable.red_radius90);
            }
        }

        // The intent extra decides first, and the static isOther serves only as its default. Other
        // people's clips get a panel without the delete view, the user's own clips one with it.
        if (getIntent().getBooleanExtra("KEY_IS_OTHER", isOther)) {
            //他人作品要隐藏删除按钮
            sharePopwindow = new SharePopWindow.PopupWindowBuilder(this).setView(popView)
                    .setAnimationStyle(R.style.anim_right).setEnableDelView(false).setFocusable(false).create();
        } else {
            //我的作品要添加删除按钮
            sharePopwindow = new SharePopWindow.PopupWindowBuilder(this).setView(popView)
                    .setAnimationStyle(R.style.anim_right).setEnableDelView(true).setFocusable(false).create();
        }

        // The panel gets the URL and sex before it is shown, and this activity through setIcb
        // after.
        sharePopwindow.setUrl(Url);
        sharePopwindow.setSex(UserSex);
        sharePopwindow.showAsDropDown(topLine);
        sharePopwindow.setIcb(IndexMyPlayer.this);
    }


    @Override
    public String setDelId() {
        return UserId;
    }

    @Override
    public String setDownUrl() {
        return VideoUrl;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the share SDK so share flows that open another screen can complete
        // their callbacks.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
