/*
 * Plays one looping video inside a swipeable page and overlays the poster's profile, answer text
 * and a share card. initData reads every page value from the arguments bundle, fills the views and
 * prepares the player. The fragment's visibility callbacks then start, pause or release the
 * player, and pageNum and the DJApplication statics decide which page may play. VideoViewIsRun is
 * set by the first-frame listener and by clicks, and it decides whether a tap on the video pauses
 * or resumes it. EventBus is registered only while the page is visible; it brings play-icon and
 * dislike-overlay events in and sends a profile event out.
 */
package com.melvilia.io.ui.index;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.adapter.CircleBitmapTarget;
import com.melvilia.io.base.SharePopWindow;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.utils.GlideApp;
import com.melvilia.io.utils.GlideOptions;
import com.melvilia.io.utils.UIUtil;
import com.melvilia.io.utils.UserManager;
import com.melvilia.io.utils.ZXingUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressWarnings(value={"unchecked", "deprecation"})
public class IndexVideoFragmentTest extends VideoBaseFragment{
    // Built once per fragment; initData sets the mediacodec key to 0 on it and hands it to the
    // player view.
    AVOptions options = new AVOptions();
    @BindView(R.id.VideoViewOut)
    RelativeLayout VideoViewOut;
    @BindView(R.id.VideoViewImage)
    ImageView Image;
    @BindView(R.id.VideoView)
    PLVideoTextureView mVideoView;
    @BindView(R.id.topLine)
    View topLine;
    @BindView(R.id.play)
    ImageView ImagePlay;
    @BindView(R.id.photo)
    ImageView Photo;
    @BindView(R.id.share)
    ImageView Share;
    @BindView(R.id.user_content_out)
    RelativeLayout UserContentLayout;
    @BindView(R.id.sex)
    ImageView TSex;
    @BindView(R.id.age)
    TextView TAge;
    @BindView(R.id.name)
    TextView TName;
    @BindView(R.id.desc)
    TextView TDesc;

    @BindView(R.id.index_video_Unlike)
    ImageView UnLike;


    @BindView(R.id.address)
    TextView address;

    @BindView(R.id.anwser_f1)
    FrameLayout anwser_f1;
    @BindView(R.id.anwser_m1)
    ImageView anwser_m1;
    @BindView(R.id.anwser_t1)
    TextView anwser_t1;

    private String url;
    private int pageNum;
    private int mDisplayAspectRatio = 2;
    private String UserNumber;
    private String ImageUtl;
    private String HeadUrl;
    private String UserSex;
    private String videoID;

    // True after the first frame renders or after a click starts playback, and false after a tap
    // pauses it. The VideoViewOut click branches on it.
    private Boolean VideoViewIsRun = false;
    private SharePopWindow sharePopwindow = null;


    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {

        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                // On the first rendered frame the background is made transparent and the cover and
                // play icon are hidden, so the video shows. If DJApplication.indexPos is anything
                // but 1, playback is paused right away on that first frame.
                case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START:
                    if(mVideoView!=null)
                        mVideoView.setBackgroundColor(0x00000000);
                    ImagePlay.setVisibility(View.INVISIBLE);
                    Image.setVisibility(View.INVISIBLE);
                    VideoViewIsRun = true;
                    if(mVideoView!=null&&DJApplication.indexPos!=1)
                        mVideoView.pause();
                    break;
                default:
                    break;
            }

        }
    };

    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            switch (errorCode) {
                // Only IO errors get a message, and only when isNetworkAvailable reports no
                // connection. This case returns false, while every other error code returns true.
                case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                    if(!isNetworkAvailable(getActivity())){
                        Toast.makeText(getActivity(),"请检查网络",Toast.LENGTH_SHORT).show();
                    }
                    return false;
                default:
                    return true;
            }
        }
    };

    // pos goes into this page's pageNum, which onUserVisible compares with
    // DJApplication.indexPosVideo.
    public static IndexVideoFragmentTest newInstance(Bundle args, int pos) {
        IndexVideoFragmentTest fragment = new IndexVideoFragmentTest();
        fragment.setArguments(args);
        fragment.pageNum = pos;
        return fragment;
    }



    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_index_videoplay;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {

    }

    @Override
    protected void initData() {
        //初始化数据
        Bundle bundle = getArguments();
        // Every value comes from the bundle passed to newInstance, so getArguments must not be
        // null here.
        url = bundle.getString("KEY_URL");
        videoID = bundle.getString("videoID");
        ImageUtl = bundle.getString("KEY_IMGURL");
        String UserName = bundle.getString("KEY_USERNAME");
        String UserAge = bundle.getString("KEY_AGE");
        HeadUrl = bundle.getString("KEY_HEADURL");
        UserSex = bundle.getString("KEY_SEX");
        String UserDesc = bundle.getString("KEY_ABOUT");
        UserNumber = bundle.getString("KEY_NUMBER");
        String UserAddress= bundle.getString("KEY_ADDRESS");
        String UserAnswser = bundle.getString("KEY_ANSWER");
        // "0" hides the sex icon, and "1" and "2" set a matching icon and card background. Any
        // other value leaves the layout defaults in place.
        if(UserSex.equals("0")){
            TSex.setVisibility(View.INVISIBLE);
        }else if(UserSex.equals("1")){
            TSex.setImageResource(R.drawable.item_main_boy);
            UserContentLayout.setBackgroundResource(R.drawable.index_sex_background_boy);
        }else if(UserSex.equals("2")){
            TSex.setImageResource(R.drawable.item_main_girl);
            UserContentLayout.setBackgroundResource(R.drawable.index_sex_background_girl);
        }
        // A missing or empty address hides the row with GONE, so it takes up no space.
        if(UserAddress !=null&&!UserAddress.equals("")){
            address.setText(UserAddress);
        }else{
            address.setVisibility(View.GONE);
        }
        Log.e("aaa", "UserAge::"+UserAge);
        // An age of "23" is shown as "23岁"; a missing or empty age shows "0".
        if(UserAge!=null&&!UserAge.equals("")) {
            TAge.setText(UserAge + "岁");
        } else {
                TAge.setText("0");
        }
        TName.setText(""+UserName);
        TDesc.setText(UserDesc);
        TDesc.setSelected(true);
        GlideApp.with(getActivity())
                .load(HeadUrl).error(R.mipmap.icon_user_def)
                .apply(GlideOptions.bitmapTransform(new CircleCrop()))
                .into(Photo);
        Glide.with(getActivity())
                .load(ImageUtl)
                .into(Image);
        // The options and both listeners are attached before setVideoPath, so the first-frame and
        // error callbacks are in place when loading begins.
        mVideoView.setDisplayAspectRatio(mDisplayAspectRatio);
        options.setInteger(AVOptions.KEY_MEDIACODEC, 0);
        mVideoView.setAVOptions(options);
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setVideoPath(url);
        mVideoView.setLooping(true);
        if(UserAnswser!=null&&!UserAnswser.equals("")){
            anwser_t1.setText(UserAnswser);
            // Line count is only known after layout, so the check runs in a global layout
            // listener. The listener removes itself once the answer has been laid out.
            final FrameLayout f1 = anwser_f1;
            ViewTreeObserver vto1 = anwser_f1.getViewTreeObserver();
            vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if(anwser_t1==null||anwser_t1.getLineCount()>0) f1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // multi-line answer: pin the icon to the top of the first line (not once the page's views are unbound)
                    if(anwser_t1!=null&&anwser_t1.getLineCount()>1&&((FrameLayout.LayoutParams) anwser_m1.getLayoutParams()).gravity != Gravity.TOP){
                        // Builds a 14dp square icon with a 9dp left and 12dp top margin. The
                        // gravity check above makes later layout passes skip this block once it is
                        // applied.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                                (UIUtil.dip2px(getActivity(),14),
                                        UIUtil.dip2px(getActivity(),14));
                        layoutParams.gravity = Gravity.TOP;
                        layoutParams.setMargins(UIUtil.dip2px(getActivity(),9),UIUtil.dip2px(getActivity(),12),0,0);
                        anwser_m1.setLayoutParams(layoutParams);
                    }
                }
            });

        }else {
            // Without an answer, the whole answer frame is removed from the layout.
            anwser_f1.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onFirstUserVisible() {
        // "guide_show" defaults to true, so auto-start is skipped when no value is stored.
        // Clearing firstPlay lets only one page auto-start until something sets the flag again.
        boolean mShow = getActivity().getSharedPreferences("dujiao_sp",
                getActivity().MODE_PRIVATE).getBoolean("guide_show", true);
        //显示或者加载内容
        if(mVideoView!=null&&!mShow&&DJApplication.firstPlay){
            mVideoView.start();
            DJApplication.firstPlay = false;
        }

        // EventBus throws if the same subscriber is registered twice, so this check guards the
        // repeat calls from the visibility callbacks.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    // Resumes only when this page's pageNum matches DJApplication.indexPosVideo. Once
    // onUserInvisible has released the player, this starts no playback until the views are bound again.
    @Override
    protected void onUserVisible() {
        //可视时处理恢复逻辑
        if(mVideoView!=null&&DJApplication.indexPosVideo==pageNum) {
            mVideoView.start();
        }
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    // Starts or pauses the player from outside the page without changing VideoViewIsRun or the
    // play icon.
    public void setPlay(boolean flag){
        if(flag){
            if(mVideoView!=null)
                mVideoView.start();
        }else{
            if(mVideoView != null)
                mVideoView.pause();
        }
    }

    // Pauses the player but keeps it, unlike onUserInvisible, which releases it.
    @Override
    public void onPause() {
        super.onPause();
        if(mVideoView != null)
            mVideoView.pause();
    }

    // Pause, stop, then null. Nulling is what turns every other player call in this class into a
    // no-op. Unregistering pairs with the register in onFirstUserVisible and onUserVisible, so
    // events stop reaching an invisible page.
    @Override
    protected void onUserInvisible() {

        //不可视时 暂停或释放资源
        if(mVideoView != null) {
            mVideoView.pause();
            mVideoView.stopPlayback();
            mVideoView = null;
        }
        // Cancels the Glide loads and frees the images for the cover and avatar.
        Glide.with(getActivity()).clear(Image);
        Glide.with(getActivity()).clear(Photo);
        ImagePlay.setVisibility(View.INVISIBLE);
        Image.setVisibility(View.GONE);
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void destroyViewAndThing() {
    }


    @OnClick({R.id.play, R.id.photo,R.id.share,R.id.VideoViewOut})
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the video toggles playback. If it is running, the tap shows the play icon
            // and pauses; otherwise it hides the icon and starts.
            case R.id.VideoViewOut:
                if(VideoViewIsRun){
                    ImagePlay.setVisibility(View.VISIBLE);
                    if(mVideoView!=null)
                        mVideoView.pause();
                    VideoViewIsRun = false;
                }else{
                    ImagePlay.setVisibility(View.INVISIBLE);
                    if(mVideoView!=null)
                        mVideoView.start();
                    VideoViewIsRun = true;
                }
                break;
            case R.id.play:
                ImagePlay.setVisibility(View.INVISIBLE);
                if(mVideoView!=null)
                    mVideoView.start();
                VideoViewIsRun = true;
                break;
            case R.id.share:
                initSharePop();
                break;
            case R.id.photo:
                // A tap on the avatar posts IndexEvent(1) for other subscribers and does nothing
                // else here.
                EventBus.getDefault().post(new IndexEvent(1));
                break;
        }
    }

    // Returns false when there is no active network. A network that is still connecting counts as
    // available.
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    @Subscribe
    public void onEventMainThread(IndexVideoEvent event){
        // Type 1 hides the play icon. Type 2 shows it and pauses the player but leaves
        // VideoViewIsRun unchanged. Other types are ignored.
        switch (event.getType()){
            case 1:
                if(ImagePlay!=null)
                    ImagePlay.setVisibility(View.INVISIBLE);
                break;
            case 2:
                if(ImagePlay!=null)
                    ImagePlay.setVisibility(View.VISIBLE);
                if(mVideoView!=null)
                    mVideoView.pause();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(IndexVideoUnLikeEvent event){
        switch (event.getType()){
            case 1:
                if(UnLike!=null) {
                    UnLike.setVisibility(View.VISIBLE);
                    // The progress is scaled by 3, so a progress of 0.1 gives an alpha of 0.3.
                    UnLike.setAlpha(event.getProgress()*3);
                }
                break;
            case 2:
                if(UnLike!=null) {
                    UnLike.setVisibility(View.GONE);
                }
                break;
        }
    }

    // Inflates the share card, fills it from this page's fields and views plus the logged-in user,
    // and shows it as a popup.
    private void initSharePop() {
        View popView = LayoutInflater.from(getActivity()).inflate(
                R.layout.view_pop_share, null);
        TextView shareTip = (TextView) popView.findViewById(R.id.share_tip);
        ImageView videoAuto = (ImageView) popView.findViewById(R.id.video_auto);
        TextView videoName = (TextView) popView.findViewById(R.id.video_name);
        TextView shareName = (TextView) popView.findViewById(R.id.share_name);
        TextView videoNumber = (TextView) popView.findViewById(R.id.video_number);
        TextView videoMark = (TextView) popView.findViewById(R.id.video_mark);
        ImageView shareVideo = (ImageView) popView.findViewById(R.id.share_video);
        ImageView qrCode = (ImageView) popView.findViewById(R.id.icon_qrcode);
        ImageView shareHead = (ImageView) popView.findViewById(R.id.share_head);
        TextView ageText = (TextView) popView.findViewById(R.id.age_text);
        TextView qrCodeText = (TextView) popView.findViewById(R.id.icon_qrcode_text);
        LinearLayout ageBg = popView.findViewById(R.id.age_bg);
        ImageView ageSex = popView.findViewById(R.id.age_sex);

        // The QR code is a 50dp square image that encodes the share link with this video's videoID
        // appended.
        qrCode.setImageBitmap(ZXingUtils.createQRImage("https://share.videoshare.example/share.html?selfie_id=" + videoID, UIUtil.dip2px(getActivity(),50),UIUtil.dip2px(getActivity(),50)));
            GlideApp.with(this).asBitmap().load(ImageUtl).error(R.mipmap.error_imgs).transform(new GlideRoundTransform(getActivity(),15)).into(new CircleBitmapTarget(shareVideo,getActivity()));
            GlideApp.with(this).
                    load(HeadUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.icon_user_def)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(videoAuto);
        // The text is copied from the views on screen, so the card matches the page, including the
        // "岁" suffix on the age.
        videoName.setText(TName.getText().toString());
        videoNumber.setText("ID:"+UserNumber);
        videoMark.setText(TDesc.getText().toString());
        ageText.setText(TAge.getText().toString());
        // The sharer's avatar, name and the sex-specific tip, colours and QR caption are set only
        // when a user is logged in.
        UserBean userBen = UserManager.getInstance().getUserBen();
        if (userBen != null) {
            GlideApp.with(this).
                    load(userBen.head_url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.icon_user_def)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(shareHead);
            shareName.setText(userBen.user_name);
            if ("1".equals(UserSex)) {
                    shareTip.setText("分享给你一枚小哥哥");
                ageSex.setImageResource(R.mipmap.ic_gender_man);
                ageBg.setBackgroundResource(R.drawable.btn_common);
                qrCodeText.setText("识别\n二维码\n认识他");
            } else if ("2".equals(UserSex)) {
                    shareTip.setText("分享给你一枚小姐姐");
                ageSex.setImageResource(R.mipmap.ic_gender_woman);
                ageBg.setBackgroundResource(R.drawable.red_radius90);
                qrCodeText.setText("识别\n二维码\n认识她");
            }
        }
        // The popup is not focusable, and its dismiss listener does nothing.
        sharePopwindow = new SharePopWindow.PopupWindowBuilder(getActivity())
                .setView(popView).setAnimationStyle(R.style.anim_right)
                .setEnableDelView(false)
                .setFocusable(false)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                }).create();
        sharePopwindow.setUrl(url);
        sharePopwindow.setSex(UserSex);
        // The popup is anchored below topLine. setIcb casts the host to IndexActivity, so any
        // other host activity makes that cast throw.
        sharePopwindow.showAsDropDown(topLine);
        sharePopwindow.setIcb((IndexActivity)getActivity());
    }
}
