/*
 * Plays a live stream from the MatchBean passed in the intent and joins that match's chat room,
 * then draws the room overlay: host card, chat list, gift and follow banners, likes and watcher
 * avatars. onCreate calls test(), which leaves any old room and logs in with the cached video
 * user. Only a successful login runs init (joins the room), initView (binds views) and initData
 * (fills them and prepares the player). LiveView callbacks such as enterRoomComplete, memberJoin
 * and refreshGift then update the overlay, while gift banners share two slots through giftViews
 * and the currentGiftList queue. Chat updates pass through a 500 ms throttle driven by mHandler
 * and mTimer, and callExitRoom tears down the room, player and timers.
 */
package com.melvilia.io.live;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.lzy.okgo.model.Response;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLog;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVText;
import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.MatchBean;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.live.adapters.ChatMsgListAdapter;
import com.melvilia.io.live.model.ChatEntity;
import com.melvilia.io.live.model.CurLiveInfo;
import com.melvilia.io.live.model.GiftInfo;
import com.melvilia.io.live.model.GiftsInfo;
import com.melvilia.io.live.model.GuanZhuInfo;
import com.melvilia.io.live.model.LiveInfoJson;
import com.melvilia.io.live.model.MemberID;
import com.melvilia.io.live.model.MemberInfo;
import com.melvilia.io.live.model.MySelfInfo;
import com.melvilia.io.live.presenters.LiveHelper;
import com.melvilia.io.live.presenters.UserServerHelper;
import com.melvilia.io.live.presenters.viewinface.LiveView;
import com.melvilia.io.live.utils.SxbLog;
import com.melvilia.io.live.views.customviews.BaseActivity;
import com.melvilia.io.live.views.customviews.HeartLayout;
import com.melvilia.io.live.views.customviews.InputTextMsgDialog;
import com.melvilia.io.utils.GlideApp;
import com.melvilia.io.utils.UIUtil;
import com.melvilia.io.video.DJRecordPresenter;
import com.melvilia.io.xf.util.ActivityStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

/**
 * Receives room events through the LiveView methods and every overlay tap through the single
 * onClick switch, which dispatches on view id; the tappable views are registered as listeners in
 * initView.
 */
public class DJLiveActivity2 extends BaseActivity implements LiveView, View.OnClickListener {
    private static final String TAG = DJLiveActivity.class.getSimpleName();

    /**
     * Message codes for mHandler: 0x01 is posted each second by VideoTimerTask to redraw the
     * clock, and 0x05 is posted by the chat refresh task once MINFRESHINTERVAL milliseconds have
     * passed.
     */
    private static final int UPDAT_WALL_TIME_TIMER_TASK = 0x01;//更新秒表时间
    private static final int REFRESH_LISTVIEW = 0x05;           //更新listview
    private static final int MINFRESHINTERVAL = 500;
    /**
     * While true, a chat flush happened less than MINFRESHINTERVAL ms ago and new entries wait in
     * mTmpChatList; mBoolNeedRefresh records that at least one waiting entry, or a cleared list,
     * still has to reach the adapter.
     */
    private boolean mBoolRefreshLock = false;
    private boolean mBoolNeedRefresh = false;


    private View root;
    private ImageView l_meiyan_img,l_camera_img,l_lvjing_img,l_sex,l_head_icon_add;
    private LinearLayout l_camera_change,l_lvjing,l_meiyan,l_reply;
    private LinearLayout l_age_bg;
    private TextView l_username, l_user_number,l_age, l_person_count;
    private ImageView l_head_icon,l_person_1,l_person_2,l_person_3;
    private TextView l_time;
    private ImageView l_gift_bt, l_gift_back;
    private ListView mListViewMsgItems;
    private HeartLayout heart_layout;
    private ImageView start1, start2,start3;
    private LinearLayout live_gift_con;
    private LinearLayout l_end;
    private PLVideoTextureView mVideoView;
    //试听礼物
    private LinearLayout gift_item_one,gift_item_one2;
    private FrameLayout lgift_item_one,lgift_item_one2,lgift_item_one3;
    private ImageView l_chat_icon,l_chat_icon2,l_chat_icon3;
    private TextView live_gift_name,live_gift_name2,live_gift_names3,live_gift_size,live_gift_name2s,live_gift_names,live_gift_sizes;
    private ImageView l_gift_img,l_gift_img2;
    /**
     * mCountDownTimer is only assigned in giftAnimationEnd, and mCountDownTimer2 holds the latest
     * follow-banner hold started by guanZhuAnimation.
     */
    private CountDownTimer mCountDownTimer,mCountDownTimer2;
    // Hold timers of slot one and slot two; each is null once its hold has finished.
    private CountDownTimer mGiftTimerOne,mGiftTimerTwo;

    private MatchBean mMatchBean;
    private UserBean user;
    private Dialog backDialog,mDetailDialog;

    private ChatMsgListAdapter mChatMsgListAdapter;
    private DJRecordPresenter mDJRecordPresenter;
    /**
     * Built in a field initializer, so it is bound to the thread that creates the activity, the
     * main thread; timer-thread tasks post here so that all view work stays on that thread.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //性能优化，msg携带数据，不new对象
            switch (msg.what) {
                case UPDAT_WALL_TIME_TIMER_TASK:
                    updateWallTime();
                    break;
                case REFRESH_LISTVIEW:
                    doRefreshListView();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private LiveHelper mLiveHelper;
    /**
     * The heartbeat and clock timers are created only after a successful room entry, so both stay
     * null until then; callExitRoom and onDestroy cancel whichever exist.
     */
    private Timer mVideoTimer;
    private VideoTimerTask mVideoTimerTask;
    private Timer mHearBeatTimer;
    private HeartBeatTask mHeartBeatTask;
    private ArrayList<ChatEntity> mArrayListChatEntity;
    /**
     * Single timer for chat refresh tasks; it lives as long as the activity and is cancelled in
     * onDestroy, after which it cannot schedule again.
     */
    private final Timer mTimer = new Timer();
    /**
     * Entries that arrived during a throttle window; doRefreshListView moves them into
     * mArrayListChatEntity in arrival order and then empties this list.
     */
    private ArrayList<ChatEntity> mTmpChatList = new ArrayList<>();
    /**
     * Pending refresh task, cancelled before a new one is scheduled so an older task that has not
     * yet run never fires.
     */
    private TimerTask mTimerTask = null;
    /**
     * Seconds since the clock timer started; incremented on the timer thread and read on the main
     * thread by updateWallTime.
     */
    private long mSecond = 0; // 当前被查看者主播时长
    /**
     * Time in ms of the last like that passed checkInterval; 0 means none has passed yet.
     */
    private long admireTime = 0; // 点赞时间
    /**
     * Incremented at the top of memberJoin, before the host and duplicate checks, so it counts
     * every join event, repeats included.
     */
    private int watchCount = 0;  // 观众数

    /**
     * Set true in enterRoomComplete whether or not the join succeeded, and false in
     * quiteRoomComplete.
     */
    private boolean bInAvRoom = false;
    /**
     * Tracks which camera icon is shown; flipped on every camera-switch tap, independent of the id
     * reported by getCurCameraId.
     */
    private boolean isFontCamera = true;
    /**
     * Toggled by the l_meiyan tap.
     */
    boolean mKiwiIsOpen = true;
    /**
     * Watchers other than the host, in the order getMemberList or memberJoin added them; the first
     * three feed the avatar views.
     */
    private ArrayList<MemberInfo> mDialogMembers = new ArrayList<MemberInfo>(); // 点击参数列表

    /**
     * Passed unchanged to setDisplayAspectRatio in initData.
     */
    private int mDisplayAspectRatio = 2;
    /**
     * Player options; initData sets a key on them before handing them to the video view.
     */
    private AVOptions options = new AVOptions();
    /**
     * Gift slots on screen, from the moment giftAnimation starts a slide-in until the slide-out in
     * giftAnimationEnd ends; its size decides whether a new gift takes a slot or waits in
     * currentGiftList.
     */
    private List<View> giftViews = new ArrayList<>();
    /**
     * Gifts waiting for a free slot, taken from index 0; an entry whose sender id plus gift name
     * matches a new gift has its count replaced rather than a second entry added.
     */
    private List<GiftInfo> currentGiftList = new ArrayList<>();
    /**
     * Identifiers of group members other than the host, rebuilt on each getMemberList call and
     * passed to the profile lookup.
     */
    private List<String> ids = new ArrayList<>();
    /**
     * Followers waiting while the follow banner is on screen; guanZhuAnimation shows them in
     * arrival order.
     */
    private List<GuanZhuInfo> guanZhuInfos = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request has to come before setContentView below, because Android rejects
        // window feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the screen on and hides the status bar for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActivityStack.addActivity(this);
        // Inflated with no parent and kept in root so initView can look up views later, after the
        // login finishes.
        root = LayoutInflater.from(this).inflate(R.layout.activity_djlive3, null, false);
        setContentView(root);
        Intent intent=new Intent("com.melvilia.io.Video");
        intent.putExtra("video_item",0);
        sendBroadcast(intent);
        // Starts the asynchronous quit-and-login chain; until it succeeds no view field is bound
        // and mLiveHelper, mMatchBean and mDJRecordPresenter stay null.
        test();
    }

    @Override
    public void onResume() {
        super.onResume();
        ILiveRoomManager.getInstance().onResume();
                // mDJRecordPresenter exists only after initData, so a resume before the login
                // finishes skips the balance refresh; later resumes redraw it.
                if (mDJRecordPresenter != null) {
                    mDJRecordPresenter.setMoney();
                }
    }

    @Override
    public void onPause() {
        super.onPause();
        ILiveRoomManager.getInstance().onPause();
    }

    public void test() {
        // Leaves any room the live manager still holds before logging in; the success and failure
        // branches run the same login, so a failed quit does not stop entry, and only the success
        // path resets the request count.
        ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                ILiveLog.d(TAG, "ILVB-SXB|quitRoom->success");
                CurLiveInfo.setCurrentRequestCount(0);
                    // The cached video user must exist here; its IM account and signature are used
                    // for login, and other methods read user later for gift tags, names and
                    // avatars.
                    user = CacheProvider.get("video_user_info", UserBean.class);
                    DJApplication.isLive=true;
                    ILiveLoginManager.getInstance().iLiveLogin(user.im_accounts, user.im_sig, new ILiveCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            Log.e("aaa","login_success2");
                            // Order matters: init reads the match extra and joins the room,
                            // initView binds the views, and initData fills them from mMatchBean,
                            // so initData must come after both.
                            init();
                            initView();
                            initData();
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            // On login failure only the error text is shown; the screen stays with
                            // no bound views and no room.
                            Toast.makeText(DJLiveActivity2.this, errMsg, Toast.LENGTH_SHORT).show();
                            Log.e("aaa","login_fail2_"+errMsg);
                        }
                    });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ILiveLog.d(TAG, "ILVB-SXB|quitRoom->failed:" + module + "|" + errCode + "|" + errMsg);


                user = CacheProvider.get("video_user_info", UserBean.class);
                DJApplication.isLive=true;
                ILiveLoginManager.getInstance().iLiveLogin(user.im_accounts, user.im_sig, new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        Log.e("aaa","login_success2");
                        init();
                        initView();
                        initData();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        Toast.makeText(DJLiveActivity2.this, errMsg, Toast.LENGTH_SHORT).show();
                        Log.e("aaa","login_fail2_"+errMsg);
                    }
                });
            }
        });
    }

    public void init() {
        Log.e("aaa","djfra_init");
        // The launching intent must carry a serializable MatchBean under match_bean; a missing
        // extras bundle throws here.
        mMatchBean = (MatchBean) getIntent().getExtras().getSerializable("match_bean");
        // The room number is stored in CurLiveInfo before LiveHelper is built and the join starts.
        CurLiveInfo.setRoomNum(mMatchBean.roomnum);
        mLiveHelper = new LiveHelper(this, this);
        // Joins with the host's IM account and the room number; the outcome arrives in
        // enterRoomComplete.
        mLiveHelper.joinRoom(mMatchBean.im_accounts, mMatchBean.roomnum);//加入房间
    }

    public void initView() {
        // Every lookup goes through root, the inflated content view, and each tappable view is
        // wired to onClick, which switches on its id.
        l_camera_change=root.findViewById(R.id.l_camera_change);
        l_lvjing=root.findViewById(R.id.l_lvjing);
        l_meiyan=root.findViewById(R.id.l_meiyan);
        l_reply=root.findViewById(R.id.l_reply);
        l_meiyan_img=root.findViewById(R.id.l_meiyan_img);
        l_camera_change.setOnClickListener(this);
        l_lvjing.setOnClickListener(this);
        l_meiyan.setOnClickListener(this);
        l_camera_img=root.findViewById(R.id.l_camera_img);
        l_lvjing_img=root.findViewById(R.id.l_lvjing_img);
        l_head_icon=root.findViewById(R.id.l_head_icon);
        l_sex=root.findViewById(R.id.l_sex);
        l_age_bg=root.findViewById(R.id.l_age_bg);
        l_end=root.findViewById(R.id.l_end);
        l_end.setOnClickListener(this);
        l_reply.setOnClickListener(this);
        l_username=root.findViewById(R.id.l_username);
        l_user_number=root.findViewById(R.id.l_user_number);
        l_age=root.findViewById(R.id.l_age);
        l_person_count=root.findViewById(R.id.l_person_count);
        l_time=root.findViewById(R.id.l_time);
        heart_layout=root.findViewById(R.id.heart_layout);
        mListViewMsgItems=root.findViewById(R.id.im_msg_listview);
        l_person_1=root.findViewById(R.id.l_person_1);
        l_person_2=root.findViewById(R.id.l_person_2);
        l_person_3=root.findViewById(R.id.l_person_3);
        start3=(ImageView) root.findViewById(R.id.start3);
        start2=(ImageView) root.findViewById(R.id.start2);
        start3.setOnClickListener(this);
        start2.setOnClickListener(this);
        l_person_1.setOnClickListener(this);
        l_person_2.setOnClickListener(this);
        l_person_3.setOnClickListener(this);
        l_person_count.setOnClickListener(this);
        start1=(ImageView) root.findViewById(R.id.start1);
        l_gift_bt=root.findViewById(R.id.l_gift_bt);
        l_head_icon_add=root.findViewById(R.id.l_head_icon_add);
        live_gift_con=root.findViewById(R.id.live_gift_con);
        start1.setOnClickListener(this);
        l_head_icon_add.setOnClickListener(this);
        l_gift_bt.setOnClickListener(this);
        l_head_icon.setOnClickListener(this);

        //礼物
        mVideoView=(PLVideoTextureView) root.findViewById(R.id.VideoView);

        // Two gift banner slots: lgift_item_one with l_chat_icon, live_gift_name, live_gift_name2,
        // live_gift_size and l_gift_img, and lgift_item_one2 with the matching views ending in 2
        // or s; each slot's tag holds the sender id plus gift name it shows.
        gift_item_one =(LinearLayout) root.findViewById(R.id.gift_item_one);
        gift_item_one2 =(LinearLayout) root.findViewById(R.id.gift_item_one2);
        l_chat_icon =root.findViewById(R.id.l_chat_icon);
        l_chat_icon2 =root.findViewById(R.id.l_chat_icon2);
        live_gift_name =root.findViewById(R.id.live_gift_name);
        live_gift_name2 =root.findViewById(R.id.live_gift_name2);
        live_gift_name2s =root.findViewById(R.id.live_gift_name2s);
        live_gift_size =root.findViewById(R.id.live_gift_size);
        live_gift_sizes =root.findViewById(R.id.live_gift_sizes);
        live_gift_names =root.findViewById(R.id.live_gift_names);
        l_gift_img =root.findViewById(R.id.l_gift_img);
        l_gift_img2 =root.findViewById(R.id.l_gift_img2);
        lgift_item_one =root.findViewById(R.id.lgift_item_one);
        lgift_item_one2 =root.findViewById(R.id.lgift_item_one2);
        l_gift_back =root.findViewById(R.id.l_gift_back);
        l_gift_back.setOnClickListener(this);

        // The follow banner, slot three, is looked up through the activity; root is the content
        // view, so this finds the same views.
        lgift_item_one3 =findViewById(R.id.lgift_item_one3);
        l_chat_icon3 =findViewById(R.id.l_chat_icon3);
        live_gift_names3 =findViewById(R.id.live_gift_names3);

    }

    /**
     * Runs once a slot has slid in: it holds the slot for 3000 ms, slides it out to 290 dp left of
     * its origin in 400 ms, then frees the slot and, if gifts are queued, fills a slot with the
     * head of currentGiftList. The new timer is filed under its slot right after start, so a
     * repeat of the same gift can restart that hold and keep the banner up longer.
     */
    private void giftAnimationEnd(final View mView){
        // mCountDownTimer is reassigned for every slot that starts its hold. A combo restarts the
        // matched slot's own hold, kept in mGiftTimerOne or mGiftTimerTwo.
        mCountDownTimer=new CountDownTimer(3000, 100) {
            @Override
            public void onFinish() {
                // Clears the slot's field only if it still points at this timer, so a later repeat
                // of the gift finds null and does not restart a hold for a banner that is already
                // leaving.
                if (this == mGiftTimerOne) {
                    mGiftTimerOne = null;
                }
                if (this == mGiftTimerTwo) {
                    mGiftTimerTwo = null;
                }
                // Starts from the current offset, the +10 dp that giftAnimation left, so the
                // slide-out covers 300 dp.
                ObjectAnimator anim = ObjectAnimator.ofFloat(mView, "translationX",
                        mView.getTranslationX(), -UIUtil.dip2px(DJLiveActivity2.this, 290));
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The slot leaves giftViews only once fully off screen, so while it slides
                        // out it still counts as busy and new gifts queue.
                        giftViews.remove(mView);
                        // Queued gifts move on only here, one per slot that leaves; with an empty
                        // queue the slot simply stays off screen.
                        if (currentGiftList.size() > 0) {
                            GiftInfo mGiftInfo = currentGiftList.get(0);
                            int mCount = 1;
                            // Slot choice for the queued gift: nothing on screen gives slot one,
                            // slot one still on gives slot two, and otherwise only slot two is on,
                            // so slot one is reused. For example, when slot one finishes while
                            // slot two is showing, giftViews is [slot two] and the last branch
                            // refills slot one.
                            if (giftViews.size() == 0) {
                                String tag = mGiftInfo.getUserId() + mGiftInfo.getGift_name();
                                lgift_item_one.setTag(tag);
                                live_gift_name.setText(mGiftInfo.getUser_name());
                                live_gift_name2.setText(mGiftInfo.getGift_name());
                                // A count of 0 or less is shown as ×1; a queued count of 4 shows
                                // ×4.
                                if (mGiftInfo.getCount()>0){
                                    mCount=mGiftInfo.getCount();
                                }
                                live_gift_size.setText("×"+mCount);
                                GlideApp.with(DJLiveActivity2.this)
                                        .load(mGiftInfo.getHead_url())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.mipmap.icon_user_def)
                                        .apply(bitmapTransform(new CircleCrop()))
                                        .into(l_chat_icon);
                                GlideApp.with(DJLiveActivity2.this)
                                        .load(mGiftInfo.getUrl())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.mipmap.icon_user_def)
                                        .into(l_gift_img);
                                // The entry is removed before its slide-in, so a later repeat of
                                // that gift matches the slot's tag instead of the queue.
                                currentGiftList.remove(0);
                                giftAnimation(lgift_item_one);
                            } else if (giftViews.contains(lgift_item_one)) {
                                String tag = mGiftInfo.getUserId() + mGiftInfo.getGift_name();
                                lgift_item_one2.setTag(tag);
                                live_gift_names.setText(mGiftInfo.getUser_name());
                                live_gift_name2s.setText(mGiftInfo.getGift_name());
                                if (mGiftInfo.getCount()>0){
                                    mCount=mGiftInfo.getCount();
                                }
                                live_gift_sizes.setText("×"+mCount);
                                GlideApp.with(DJLiveActivity2.this)
                                        .load(mGiftInfo.getHead_url())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.mipmap.icon_user_def)
                                        .apply(bitmapTransform(new CircleCrop()))
                                        .into(l_chat_icon2);
                                GlideApp.with(DJLiveActivity2.this)
                                        .load(mGiftInfo.getUrl())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.mipmap.icon_user_def)
                                        .into(l_gift_img2);
                                currentGiftList.remove(0);
                                giftAnimation(lgift_item_one2);
                            } else {
                                String tag = mGiftInfo.getUserId() + mGiftInfo.getGift_name();
                                lgift_item_one.setTag(tag);
                                live_gift_name.setText(mGiftInfo.getUser_name());
                                live_gift_name2.setText(mGiftInfo.getGift_name());
                                if (mGiftInfo.getCount()>0){
                                    mCount=mGiftInfo.getCount();
                                }
                                live_gift_size.setText("×"+mCount);
                                GlideApp.with(DJLiveActivity2.this)
                                        .load(mGiftInfo.getHead_url())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.mipmap.icon_user_def)
                                        .apply(bitmapTransform(new CircleCrop()))
                                        .into(l_chat_icon);
                                GlideApp.with(DJLiveActivity2.this)
                                        .load(mGiftInfo.getUrl())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.mipmap.icon_user_def)
                                        .into(l_gift_img);
                                currentGiftList.remove(0);
                                giftAnimation(lgift_item_one);
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                });
                anim.setInterpolator(new AccelerateInterpolator());
                anim.setDuration(400);
                anim.start();
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }

        }.start();
        // The just-started timer is filed under its slot; any view other than lgift_item_one
        // counts as slot two.
        if (mView == lgift_item_one) {
            mGiftTimerOne = mCountDownTimer;
        } else {
            mGiftTimerTwo = mCountDownTimer;
        }
    }

    /**
     * Marks the slot busy before a 400 ms slide-in to 10 dp right of its origin, and when that
     * ends hands it to giftAnimationEnd for the hold. During the slide-in the slot's timer field
     * has been cleared by the previous hold or was never set, so a repeat of the gift updates the
     * count without restarting anything.
     */
    private void giftAnimation(final View mView){
        giftViews.add(mView);
        ObjectAnimator anim = ObjectAnimator.ofFloat(mView, "translationX",
                mView.getTranslationX(), UIUtil.dip2px(this,10));
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(400);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                giftAnimationEnd(mView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        anim.start();
    }

    /**
     * Requires init and initView to have run: it reads mMatchBean, writes into the bound views,
     * then builds the chat adapter, the record presenter, the player and the detail dialog.
     */
    public void initData() {

        // Only an is_favor of exactly "0" shows the follow-add badge; null or any other value
        // hides it.
        if ("0".equals(mMatchBean.is_favor)){
            l_head_icon_add.setVisibility(View.VISIBLE);
        }else {
            l_head_icon_add.setVisibility(View.GONE);
        }
        GlideApp.with(this)
                .load(mMatchBean.head_url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.icon_user_def)
                .apply(bitmapTransform(new CircleCrop()))
                .into(l_head_icon);
        // Empty or null name and age fall back to fixed placeholder text; a set age such as "20"
        // gets a suffix appended.
        l_username.setText(TextUtils.isEmpty(mMatchBean.user_name)?"还没有昵称":""+mMatchBean.user_name);
        l_age.setText(TextUtils.isEmpty(mMatchBean.user_age)?"18岁":mMatchBean.user_age+"岁");
        //男性1女性2
        if (mMatchBean.user_sex.equals("1")){
            // Reached for user_sex "1"; the check calls equals on user_sex, so it must not be
            // null, and values other than "1" or "2" keep the layout's default icon and
            // background.
            l_sex.setImageResource(R.mipmap.ic_gender_man);
            l_age_bg.setBackgroundResource(R.drawable.btn_common);
        }else if (mMatchBean.user_sex.equals("2")){
            l_sex.setImageResource(R.mipmap.ic_gender_woman);
            l_age_bg.setBackgroundResource(R.drawable.red_radius90);
        }
        l_user_number.setText("独角号："+mMatchBean.user_number);
        // A negative memsize is clamped, so -1 shows 0 watchers; getMemberList and refreshMember
        // overwrite this label later.
        int mCount=mMatchBean.memsize<0?0:mMatchBean.memsize;
        l_person_count.setText(mCount+"人观看直播");

        // backDialog is built here; quiteLiveByPurpose shows it only when the current user's id
        // status is 1.
        initBackDialog();
        mArrayListChatEntity = new ArrayList<>();
        // The adapter wraps mArrayListChatEntity itself, so doRefreshListView appends to that list
        // and then only notifies the adapter.
        mChatMsgListAdapter = new ChatMsgListAdapter(this, mListViewMsgItems, mArrayListChatEntity);
        mListViewMsgItems.setAdapter(mChatMsgListAdapter);

        // Presenter behind the gift, follow and member dialogs; onClick and onResume check it for
        // null because it appears only here.
        mDJRecordPresenter = new DJRecordPresenter(this);
        mVideoView.setDisplayAspectRatio(mDisplayAspectRatio);

        // Options are applied before setAVOptions and both listeners before setVideoPath, so they
        // are in place for this stream.
        options.setInteger("mediacodec",0);
        mVideoView.setAVOptions(options);
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnErrorListener(mOnErrorListener);

        // Playback itself is started in enterRoomComplete, and looping is enabled for the stream.
        mVideoView.setVideoPath(mMatchBean.play_url);
        mVideoView.setLooping(true);

        // The end-of-stream dialog is prepared now so forceQuitRoom only has to show it.
        initDetailDialog();

    }

    /**
     * Rebuilds the watcher list in two steps: group members of mMatchBean.groupid minus the host
     * give ids, then a profile lookup for those ids rebuilds mDialogMembers with id, avatar and
     * nickname. The avatar row shows at most three: one watcher goes in l_person_3, two fill
     * l_person_3 and l_person_2, three or more fill l_person_1 to l_person_3 in list order. Errors
     * are only logged and leave the old list.
     */
    private void getMemberList() {
        ids.clear();
        //获取群成员列表
        TIMGroupManager.getInstance().getGroupMembers(""+mMatchBean.groupid, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {
                Log.e("aaa", "getMemberList:::" + i + "__" + s);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {

                // mDialogMembers may have gained entries from memberJoin while the request was
                // pending; it is cleared here and again in the profile callback so the result
                // replaces them.
                mDialogMembers.clear();
                ids.clear();
                for (TIMGroupMemberInfo mMemberInfo:timGroupMemberInfos){

                    Log.e("aaa", "TIMGroupMemberInfo::" + mMemberInfo.getUser()+"_"+mMemberInfo.getNameCard()+"_"+mMemberInfo.getCustomInfo());
                    // The host is skipped by IM account, so it never appears among the listed
                    // watchers.
                    if (mMemberInfo.getUser().equals(mMatchBean.im_accounts)){
                        continue;
                    }
                    ids.add(mMemberInfo.getUser());
                }

                TIMFriendshipManager.getInstance().getUsersProfile(ids, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e("aaa", "TIMFriendshipManager::" + i + "__" + s);
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {

                        mDialogMembers.clear();
                        for (TIMUserProfile timUserProfile:timUserProfiles){

                            MemberInfo mInfo = new MemberInfo();
                            mInfo.setUserId(timUserProfile.getIdentifier());
                            mInfo.setAvatar(timUserProfile.getFaceUrl());
                            mInfo.setUserName(timUserProfile.getNickName());

                            Log.e("aaa", "TIMFriendshipManager::" + timUserProfile.getIdentifier()+"_"+timUserProfile.getNickName()+"_"+timUserProfile.getFaceUrl());
                            mDialogMembers.add(mInfo);
                        }

                        Log.e("aaa", "getMemberList:::success:" +mDialogMembers.size());
                        // Example: five profiles reach the last branch, which shows all three
                        // avatars, and the label reads 5 watchers; entries past the third are not
                        // drawn.
                        if (mDialogMembers.size()==1){
                            l_person_1.setVisibility(View.GONE);
                            l_person_2.setVisibility(View.GONE);
                            l_person_3.setVisibility(View.VISIBLE);
                            MemberInfo mMemberInfo=mDialogMembers.get(0);
                            GlideApp.with(DJLiveActivity2.this)
                                    .load(mMemberInfo.getAvatar())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.mipmap.icon_user_def)
                                    .apply(bitmapTransform(new CircleCrop()))
                                    .into(l_person_3);
                        }else if (mDialogMembers.size()==2){
                            l_person_1.setVisibility(View.GONE);
                            l_person_2.setVisibility(View.VISIBLE);
                            l_person_3.setVisibility(View.VISIBLE);
                            MemberInfo mMemberInfo=mDialogMembers.get(0);
                            GlideApp.with(DJLiveActivity2.this)
                                    .load(mMemberInfo.getAvatar())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.mipmap.icon_user_def)
                                    .apply(bitmapTransform(new CircleCrop()))
                                    .into(l_person_3);
                            MemberInfo mMemberInfo2=mDialogMembers.get(1);
                            GlideApp.with(DJLiveActivity2.this)
                                    .load(mMemberInfo2.getAvatar())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.mipmap.icon_user_def)
                                    .apply(bitmapTransform(new CircleCrop()))
                                    .into(l_person_2);
                        }else if (mDialogMembers.size()==0){
                            l_person_1.setVisibility(View.GONE);
                            l_person_2.setVisibility(View.GONE);
                            l_person_3.setVisibility(View.GONE);
                        }else {
                            l_person_1.setVisibility(View.VISIBLE);
                            l_person_2.setVisibility(View.VISIBLE);
                            l_person_3.setVisibility(View.VISIBLE);
                            MemberInfo mMemberInfo=mDialogMembers.get(0);
                            GlideApp.with(DJLiveActivity2.this)
                                    .load(mMemberInfo.getAvatar())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.mipmap.icon_user_def)
                                    .apply(bitmapTransform(new CircleCrop()))
                                    .into(l_person_1);
                            MemberInfo mMemberInfo2=mDialogMembers.get(1);
                            GlideApp.with(DJLiveActivity2.this)
                                    .load(mMemberInfo2.getAvatar())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.mipmap.icon_user_def)
                                    .apply(bitmapTransform(new CircleCrop()))
                                    .into(l_person_2);
                            MemberInfo mMemberInfo3=mDialogMembers.get(2);
                            GlideApp.with(DJLiveActivity2.this)
                                    .load(mMemberInfo3.getAvatar())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.mipmap.icon_user_def)
                                    .apply(bitmapTransform(new CircleCrop()))
                                    .into(l_person_3);
                        }
                        // The label counts every profile returned, not just the three drawn.
                        l_person_count.setText(mDialogMembers.size()+"人观看直播");
                    }
                });
            }
        });
    }

    /**
     * Routes taps by view id. Gift, follow and member actions need mDJRecordPresenter, so they do
     * nothing before initData; like buttons need mLiveHelper only for the group command and post
     * to the server regardless.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.l_gift_back:
                // finish leads to onDestroy, which runs callExitRoom, so the room is left on this
                // path too.
                finish();
                break;
            case R.id.l_head_icon:
            case R.id.l_head_icon_add:
                // A fresh confirmation callback replaces the old one on each tap; when it fires,
                // group command 101 goes out through mLiveHelper if present, and is_favor becomes
                // "1" locally so the badge stays hidden.
                if (mDJRecordPresenter!=null){
                    mDJRecordPresenter.showGuanzhu(mMatchBean);
                    mDJRecordPresenter.setGuanZhuClick(new DJRecordPresenter.GuanZhuClick() {
                        @Override
                        public void click() {
                            if (mLiveHelper!=null)
                                mLiveHelper.sendGroupCmd(101, "");//关注
                            mMatchBean.is_favor="1";
                            l_head_icon_add.setVisibility(View.GONE);
                        }
                    });
                }
                break;
            case R.id.l_meiyan:
                mKiwiIsOpen=!mKiwiIsOpen;
                break;
            case R.id.l_camera_change:
                // Camera ids 0 and 1 are swapped by subtracting the current id from 1: id 0
                // becomes 1 and 1 becomes 0.
                ILiveRoomManager.getInstance().switchCamera(1 - ILiveRoomManager.getInstance().getCurCameraId());
                // The icon follows isFontCamera, which flips on every tap whatever camera the
                // manager reports.
                if (isFontCamera){
                    isFontCamera=false;
                    l_camera_img.setImageResource(R.mipmap.xiangji_icon_shexianto_weixuanzho);
                }else {
                    isFontCamera=true;
                    l_camera_img.setImageResource(R.mipmap.xiangji_icon_shexianto);
                }
                break;
            case R.id.l_lvjing:
                break;
            case R.id.l_reply:
                inputMsgDialog();
                break;
            case R.id.l_person_1:
            case R.id.l_person_2:
            case R.id.l_person_3:
            case R.id.l_person_count:
                // The host account is set before showMembers, which also receives the host avatar,
                // the room number as text and the host account.
                if (mDJRecordPresenter!=null) {
                    mDJRecordPresenter.setHostID(mMatchBean.im_accounts);
                    mDJRecordPresenter.showMembers(mMatchBean.head_url, ""+mMatchBean.roomnum, mMatchBean.im_accounts);
                }
                break;
            case R.id.l_end:

                // The end button goes through quiteLiveByPurpose, which asks for confirmation only
                // when the id status is 1.
                quiteLiveByPurpose();
                break;
            case R.id.l_gift_bt:
                // Shows the gift picker and replaces its click handler; the gift list request
                // below runs on every tap, outside this check.
                if (mDJRecordPresenter!=null) {
                    mDJRecordPresenter.showGifts();
                    mDJRecordPresenter.setGiftsClick(new DJRecordPresenter.GiftsClick() {
                        @Override
                        public void click(final GiftsInfo mGiftsInfo) {

                            // Balance and price are integer strings. For example, with a cached
                            // balance "50" and pay "20", the cache becomes "30" once the server
                            // accepts the gift. A balance below the price shows a toast and
                            // sends nothing.
                            String mStringMoney=CacheProvider.get("user_money", String.class);
                            if (Integer.parseInt(mStringMoney)<Integer.parseInt(mGiftsInfo.getPay())){
                                Toast.makeText(DJLiveActivity2.this, "当前余额不足，请充值", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Log.e("aaa","id:"+mMatchBean.host_user_id
                                    +"__gid:"+mGiftsInfo.getGift_id());
                            // The balance is changed only after the server answers status 200; any
                            // other status shows the server's info text and leaves balance and
                            // banners untouched.
                            ApiUtils.postSendGift(mMatchBean.host_user_id, mGiftsInfo.getGift_id(), new JsonCallback<LzyResponse<Void>>() {
                                @Override
                                public void onSuccess(Response<LzyResponse<Void>> response) {
                                    if (response.body().status==200){
                                        // The cache is read again rather than reusing
                                        // mStringMoney, so a change made while the request was in
                                        // flight is included in the subtraction.
                                        String mMoneyNow=CacheProvider.get("user_money", String.class);
                                        CacheProvider.put("user_money",""+(Integer.parseInt(mMoneyNow)-Integer.parseInt(mGiftsInfo.getPay())));
                                        if (mDJRecordPresenter!=null)
                                            mDJRecordPresenter.setMoney();
                                        if (mLiveHelper!=null) {
                                            // Announces the gift to the room with group command
                                            // 100 in the same pay=name=count=url layout that
                                            // refreshGift splits, then shows the sender's own
                                            // banner locally with the same slot rules as
                                            // refreshGift.
                                            mLiveHelper.sendGroupCmd(100, mGiftsInfo.getPay() + "=" + mGiftsInfo.getName()
                                                    + "=" + mGiftsInfo.getCount() + "=" + mGiftsInfo.getUrl());
                                            // An empty name becomes a placeholder; the local
                                            // banners also put a fixed prefix before the gift
                                            // name, which refreshGift does not add.
                                            String mUserName=user.user_name;
                                            if (TextUtils.isEmpty(mUserName)){
                                                mUserName="还没有昵称";
                                            }else {
                                                mUserName=""+mUserName;
                                            }
                                            // Both slots busy: a gift whose tag, own account plus
                                            // gift name, matches a slot restarts that slot's hold
                                            // and updates its count; otherwise it joins or updates
                                            // the queue. For example, sending the same gift again
                                            // while it shows in slot two keeps that banner for
                                            // another 3000 ms with the new count.
                                            if (giftViews.size() >= 2) {
                                                int mCount2 = 1;
                                                if (mGiftsInfo.getCount()>0){
                                                    mCount2=mGiftsInfo.getCount();
                                                }
                                                String tag = user.im_accounts + mGiftsInfo.getName();
                                                if (tag.equals(lgift_item_one.getTag())){
                                                    if (mGiftTimerOne!=null) {
                                                        mGiftTimerOne.cancel();
                                                        mGiftTimerOne.start();
                                                    }
                                                    live_gift_size.setText("×"+mCount2);

                                                }else if (tag.equals(lgift_item_one2.getTag())){
                                                    if (mGiftTimerTwo!=null) {
                                                        mGiftTimerTwo.cancel();
                                                        mGiftTimerTwo.start();
                                                    }
                                                    live_gift_sizes.setText("×" + mCount2);
                                                }else {
                                                    boolean tag2 = false;
                                                    // Every queued entry with the same tag takes the new
                                                    // count, replacing the old one: count 3 followed by
                                                    // a send of count 5 shows ×5, not ×8.
                                                    for (GiftInfo info : currentGiftList) {
                                                        String tag22 = info.getUserId() + info.getGift_name();
                                                        String tag3 = user.im_accounts + mGiftsInfo.getName();
                                                        if (tag22.equals(tag3)) {
                                                            info.setCount(mGiftsInfo.getCount());
                                                            tag2 = true;
                                                        }
                                                    }
                                                    if (!tag2) {
                                                        GiftInfo giftInfo = new GiftInfo();
                                                        giftInfo.setHead_url(user.head_url);
                                                        giftInfo.setPay(mGiftsInfo.getPay());
                                                        giftInfo.setCount(mGiftsInfo.getCount());
                                                        giftInfo.setGift_name(mGiftsInfo.getName());
                                                        giftInfo.setUser_name(mUserName);
                                                        giftInfo.setUserId(user.im_accounts);
                                                        giftInfo.setUrl(mGiftsInfo.getUrl());
                                                        currentGiftList.add(giftInfo);
                                                    }
                                                }
                                            } else {
                                                // At most one slot busy. Slot one is used when both
                                                // are free; when slot one is busy, a count above 1
                                                // with a matching tag restarts slot one and anything
                                                // else opens slot two; when only slot two is busy,
                                                // the same rule runs with the slots swapped.
                                                int mCount=1;
                                                if (giftViews.size() == 0) {
                                                    String tag = user.im_accounts + mGiftsInfo.getName();
                                                    lgift_item_one.setTag(tag);
                                                    live_gift_name.setText(mUserName);
                                                    live_gift_name2.setText("送出 " + mGiftsInfo.getName());
                                                    if (mGiftsInfo.getCount()>0){
                                                        mCount=mGiftsInfo.getCount();
                                                    }
                                                    live_gift_size.setText("×"+mCount);

                                                    GlideApp.with(DJLiveActivity2.this)
                                                            .load(user.head_url)
                                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                            .error(R.mipmap.icon_user_def)
                                                            .apply(bitmapTransform(new CircleCrop()))
                                                            .into(l_chat_icon);
                                                    GlideApp.with(DJLiveActivity2.this)
                                                            .load(mGiftsInfo.getUrl())
                                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                            .error(R.mipmap.icon_user_def)
                                                            .into(l_gift_img);
                                                    giftAnimation(lgift_item_one);

                                                } else if (giftViews.contains(lgift_item_one)) {
                                                    // A count of 0 or less still displays ×1; a count of
                                                    // exactly 1 skips the tag check and opens slot two,
                                                    // so a single repeat of the same gift gets a second
                                                    // banner.
                                                    if (mGiftsInfo.getCount() > 0) {
                                                        mCount = mGiftsInfo.getCount();
                                                    } else {
                                                        mCount = 1;
                                                    }
                                                    if (mGiftsInfo.getCount() > 1) {
                                                        String tag = user.im_accounts + mGiftsInfo.getName();
                                                        if (tag.equals(lgift_item_one.getTag())) {
                                                            if (mGiftTimerOne!=null) {
                                                                mGiftTimerOne.cancel();
                                                                mGiftTimerOne.start();
                                                            }
                                                            live_gift_size.setText("×" + mCount);
                                                        } else {
                                                            String tag2 = user.im_accounts + mGiftsInfo.getName();
                                                            lgift_item_one2.setTag(tag2);
                                                            live_gift_names.setText(mUserName);
                                                            live_gift_name2s.setText("送出 " + mGiftsInfo.getName());
                                                            live_gift_sizes.setText("×" + mCount);
                                                            GlideApp.with(DJLiveActivity2.this)
                                                                    .load(user.head_url)
                                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                                    .error(R.mipmap.icon_user_def)
                                                                    .apply(bitmapTransform(new CircleCrop()))
                                                                    .into(l_chat_icon2);
                                                            GlideApp.with(DJLiveActivity2.this)
                                                                    .load(mGiftsInfo.getUrl())
                                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                                    .error(R.mipmap.icon_user_def)
                                                                    .into(l_gift_img2);
                                                            giftAnimation(lgift_item_one2);
                                                        }
                                                    } else {
                                                        String tag2 = user.im_accounts + mGiftsInfo.getName();
                                                        lgift_item_one2.setTag(tag2);
                                                        live_gift_names.setText(mUserName);
                                                        live_gift_name2s.setText("送出 " + mGiftsInfo.getName());
                                                        live_gift_sizes.setText("×" + mCount);
                                                        GlideApp.with(DJLiveActivity2.this)
                                                                .load(user.head_url)
                                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                                .error(R.mipmap.icon_user_def)
                                                                .apply(bitmapTransform(new CircleCrop()))
                                                                .into(l_chat_icon2);
                                                        GlideApp.with(DJLiveActivity2.this)
                                                                .load(mGiftsInfo.getUrl())
                                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                                .error(R.mipmap.icon_user_def)
                                                                .into(l_gift_img2);
                                                        giftAnimation(lgift_item_one2);
                                                    }

                                                } else {
                                                    // Mirror of the branch above with the roles of slot
                                                    // one and slot two swapped.
                                                    if (mGiftsInfo.getCount() > 0) {
                                                        mCount = mGiftsInfo.getCount();
                                                    } else {
                                                        mCount = 1;
                                                    }
                                                    if (mGiftsInfo.getCount() > 1) {
                                                        String tag = user.im_accounts + mGiftsInfo.getName();
                                                        if (tag.equals(lgift_item_one2.getTag())) {
                                                            if (mGiftTimerTwo!=null) {
                                                                mGiftTimerTwo.cancel();
                                                                mGiftTimerTwo.start();
                                                            }
                                                            live_gift_sizes.setText("×" + mCount);
                                                        } else {
                                                            String tag2 = user.im_accounts + mGiftsInfo.getName();
                                                            lgift_item_one.setTag(tag2);
                                                            live_gift_name.setText(mUserName);
                                                            live_gift_name2.setText("送出 " + mGiftsInfo.getName());
                                                            live_gift_size.setText("×" + mCount);
                                                            GlideApp.with(DJLiveActivity2.this)
                                                                    .load(user.head_url)
                                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                                    .error(R.mipmap.icon_user_def)
                                                                    .apply(bitmapTransform(new CircleCrop()))
                                                                    .into(l_chat_icon);
                                                            GlideApp.with(DJLiveActivity2.this)
                                                                    .load(mGiftsInfo.getUrl())
                                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                                    .error(R.mipmap.icon_user_def)
                                                                    .into(l_gift_img);
                                                            giftAnimation(lgift_item_one);
                                                        }

                                                    } else {
                                                        String tag2 = user.im_accounts + mGiftsInfo.getName();
                                                        lgift_item_one.setTag(tag2);
                                                        live_gift_name.setText(mUserName);
                                                        live_gift_name2.setText("送出 " + mGiftsInfo.getName());
                                                        live_gift_size.setText("×" + mCount);
                                                        GlideApp.with(DJLiveActivity2.this)
                                                                .load(user.head_url)
                                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                                .error(R.mipmap.icon_user_def)
                                                                .apply(bitmapTransform(new CircleCrop()))
                                                                .into(l_chat_icon);
                                                        GlideApp.with(DJLiveActivity2.this)
                                                                .load(mGiftsInfo.getUrl())
                                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                                .error(R.mipmap.icon_user_def)
                                                                .into(l_gift_img);
                                                        giftAnimation(lgift_item_one);
                                                    }

                                                }

                                            }
                                        }
                                    }else {
                                        Toast.makeText(DJLiveActivity2.this, ""+ response.body().info, Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                        }
                    });
                }

                // The list is fetched on each gift tap and pushed into the picker when it exists;
                // the loop only logs names and prices.
                ApiUtils.getGiftsList(new JsonCallback<LzyResponse<List<GiftsInfo>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<GiftsInfo>>> response) {
                        List<GiftsInfo> mList=response.body().data;
                        if (mDJRecordPresenter!=null)
                            mDJRecordPresenter.updateGifts(mList);
                        for (GiftsInfo info:mList){
                            Log.e("aaa","info:"+info.getName()+"_"+info.getPay());
                        }
                    }
                });
                break;
            case R.id.start1:
                // Each like button animates its own heart index, 0, 1 or 2, locally at once; the
                // group command carrying that index is throttled by checkInterval to one per
                // second, while the server post below goes out on every tap.
                heart_layout.addFavor(0,0);
                if (checkInterval()){
                    Log.e("aaa","dj2:"+mLiveHelper);
                    if (mLiveHelper!=null)
                        mLiveHelper.sendGroupCmd(3,"0");
                }
                // Posted on every tap with fixed arguments; the response is ignored.
                ApiUtils.postUserHandle(""+mMatchBean.roomnum,"2","","1",
                        new JsonCallback<LzyResponse<Void>>() {
                            @Override
                            public void onSuccess(Response<LzyResponse<Void>> response) {
                            }
                        });
                break;
            case R.id.start2:
                heart_layout.addFavor(1,0);
                if (checkInterval()){
                    if (mLiveHelper!=null)
                        mLiveHelper.sendGroupCmd(3,"1");
                }
                ApiUtils.postUserHandle(""+mMatchBean.roomnum,"2","","1",
                        new JsonCallback<LzyResponse<Void>>() {
                            @Override
                            public void onSuccess(Response<LzyResponse<Void>> response) {
                            }
                        });
                break;
            case R.id.start3:
                heart_layout.addFavor(2,0);
                if (checkInterval()){
                    if (mLiveHelper!=null)
                        mLiveHelper.sendGroupCmd(3,"2");
                }
                ApiUtils.postUserHandle(""+mMatchBean.roomnum,"2","","1",
                        new JsonCallback<LzyResponse<Void>>() {
                            @Override
                            public void onSuccess(Response<LzyResponse<Void>> response) {
                            }
                        });
                break;
        }
    }

    /**
     * 更新秒表
     */
    private void updateWallTime() {
        // 时间处理
        long hour = mSecond / 3600;
        // Splits mSecond into hours, minutes and seconds and zero-pads each to two digits; the
        // hour part is dropped when it is 00. For example 3725 gives 01:02:05, 125 gives 02:05,
        // and 360000 gives 100:00:00 because hours are not capped.
        long minute = (mSecond % 3600) / 60;
        long second = (mSecond % 3600) % 60;

        String hourstr = "";
        String minutestr = "";
        String secondstr = "";
        if (hour < 10) {
            hourstr = "0";
        }
        hourstr += hour;

        if (minute < 10) {
            minutestr = "0";
        }
        minutestr += minute;


        if (second < 10) {
            secondstr = "0";
        }
        secondstr += second;

        String strTime;
        if (hourstr.equals("00")) {
            strTime = minutestr + ":" + secondstr ;
        } else {
            strTime = hourstr + ":" + minutestr + ":" + secondstr;
        }

        // 将解析的时间打印做直播者页面上
        if (1 == MySelfInfo.getInstance().getIdStatus()) {

            // Written only when the id status is 1 and the clock view is bound; for other statuses
            // mSecond still advances but is not shown.
            if (l_time != null) {
                SxbLog.i(TAG, " refresh time ");
                l_time.setText(strTime);
            }
        }
    }

    @Override
    public void enterRoomComplete(int id_status, boolean succ) {
        getMemberList();
        if (mVideoView!=null)
            mVideoView.start();
        bInAvRoom = true;
        Log.e("aaa","enterRoomComplete::"+id_status+"__"+succ);
        if (succ) {

            mHearBeatTimer = new Timer(true);
            mHeartBeatTask = new HeartBeatTask();
            mHearBeatTimer.schedule(mHeartBeatTask, 100, 5000);

            mVideoTimer = new Timer(true);
            mVideoTimerTask = new VideoTimerTask();
            mVideoTimer.schedule(mVideoTimerTask, 1000, 1000);//主播计时

            // Id status 1 stores a living flag in the data preferences; any other status sends
            // group command 1 through mLiveHelper.
            if (1==id_status){
                SharedPreferences mSharedPreferences=getSharedPreferences("data", MODE_PRIVATE);
                SharedPreferences.Editor mEditor=mSharedPreferences.edit();
                mEditor.putBoolean("living",true);
                mEditor.apply();
            }else{
                mLiveHelper.sendGroupCmd(1, "");
            }
        }
    }

    @Override
    public void memberJoin(String id, String name, String headPic) {
        watchCount++;
        Log.e("aaa", "memberJoin2::"+name+"_"+headPic);
        MemberInfo mMember = new MemberInfo();
        mMember.setAvatar(headPic);
        mMember.setUserId(id);
        mMember.setUserName(name);
        boolean isContain = false;
        for (MemberInfo memberInfo : mDialogMembers) {
            if (memberInfo.getUserId().equals(id)) {
                isContain = true;
                break;
            }
        }
        // The host check comes after the duplicate scan, but both return before any change, so a
        // rejoin of a listed user leaves the row and the chat untouched.
        if (mMatchBean.im_accounts.equals(id)){
            return;
        }
        if (isContain){
            return;
        }

        mDialogMembers.add(mMember);
        if (mDialogMembers.size()==1){
            l_person_1.setVisibility(View.GONE);
            l_person_2.setVisibility(View.GONE);
            l_person_3.setVisibility(View.VISIBLE);
            MemberInfo mMember2=mDialogMembers.get(0);
            GlideApp.with(DJLiveActivity2.this)
                    .load(mMember2.getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.icon_user_def)
                    .apply(bitmapTransform(new CircleCrop()))
                    .into(l_person_3);
        }else if (mDialogMembers.size()==2){
            l_person_1.setVisibility(View.GONE);
            l_person_2.setVisibility(View.VISIBLE);
            l_person_3.setVisibility(View.VISIBLE);
            MemberInfo mMemberInfo=mDialogMembers.get(0);
            GlideApp.with(DJLiveActivity2.this)
                    .load(mMemberInfo.getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.icon_user_def)
                    .apply(bitmapTransform(new CircleCrop()))
                    .into(l_person_3);
            MemberInfo mMemberInfo2=mDialogMembers.get(1);
            GlideApp.with(DJLiveActivity2.this)
                    .load(mMemberInfo2.getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.icon_user_def)
                    .apply(bitmapTransform(new CircleCrop()))
                    .into(l_person_2);
        }else if (mDialogMembers.size()==0){
            l_person_1.setVisibility(View.GONE);
            l_person_2.setVisibility(View.GONE);
            l_person_3.setVisibility(View.GONE);
        }else {
            l_person_1.setVisibility(View.VISIBLE);
            l_person_2.setVisibility(View.VISIBLE);
            l_person_3.setVisibility(View.VISIBLE);
            MemberInfo mMemberInfo=mDialogMembers.get(0);
            GlideApp.with(DJLiveActivity2.this)
                    .load(mMemberInfo.getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.icon_user_def)
                    .apply(bitmapTransform(new CircleCrop()))
                    .into(l_person_1);
            MemberInfo mMemberInfo2=mDialogMembers.get(1);
            GlideApp.with(DJLiveActivity2.this)
                    .load(mMemberInfo2.getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.icon_user_def)
                    .apply(bitmapTransform(new CircleCrop()))
                    .into(l_person_2);
            MemberInfo mMemberInfo3=mDialogMembers.get(2);
            GlideApp.with(DJLiveActivity2.this)
                    .load(mMemberInfo3.getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.icon_user_def)
                    .apply(bitmapTransform(new CircleCrop()))
                    .into(l_person_3);
        }
        l_person_count.setText(mDialogMembers.size()+"人观看直播");
        Log.e("aaa", "mDialogMembers::"+mDialogMembers.size());
        refreshTextListView("",!TextUtils.isEmpty(name) ? name : id, "加入了直播间", 2);
    }

    @Override
    public void hostLeave(String id, String name) {
    }

    @Override
    public void hostBack(String id, String name) {
    }

    @Override
    public void quiteRoomComplete(int id_status, boolean succ, LiveInfoJson liveInfo) {

        new Thread() {
            @Override
            public void run() {
                super.run();
                UserServerHelper.getInstance().reportMe(MySelfInfo.getInstance().getIdStatus(), 1);
            }
        }.start();
        Log.e("aaa","quiteRoomComplete");
        if (MySelfInfo.getInstance().getIdStatus() != 1) {
            clearOldData();
        }

        bInAvRoom = false;
    }

    @Override
    public void refreshText(String headUrl, final String text, final String name, int type) {
        if (text == null) {
            return;
        }
        refreshTextListView(headUrl, name, text, type);
    }

    /**
     * 刷新礼物列表
     *
     * @param giftData
     * @param userName
     */
    @Override
    public void refreshGift(String id, String headUrl, final String giftData, final String userName, int type) {

        if (giftData == null) {
            return;
        }
        // Example: "20=Rose=3=u" gives pay 20, name Rose, count 3 and url u. Fewer than four parts
        // is dropped; parts past the fourth are ignored, so a url containing = keeps only the text
        // before that sign.
        String[] giftParts=giftData.split("=");
        if (giftParts.length < 4) {
            Log.e("aaa","refreshGift::invalid gift data");
            return;
        }
        String pay=giftParts[0];
        String name=giftParts[1];
        String count2=giftParts[2];
        String url=giftParts[3];

        int mPay;
        // Pay and count must be integers or the gift is dropped; count2 is parsed here only to
        // validate it and parsed again wherever it is used below.
        try {
            mPay=Integer.parseInt(pay);
            Integer.parseInt(count2);
        } catch (NumberFormatException e) {
            Log.e("aaa","refreshGift::invalid gift data");
            return;
        }

        // The cached balance is parsed here, so it must hold an integer string when a gift
        // arrives.
        String mStringMoney=CacheProvider.get("user_money", String.class);
        int mUserMoney=Integer.parseInt(mStringMoney);

        // Same slot rules as the local gift tap, with the sender's id plus gift name as tag: two
        // busy slots mean restart-or-queue; otherwise slot one when free, and with one slot busy a
        // count above 1 matching that slot restarts its hold while anything else opens the other
        // slot.
        if (giftViews.size() >= 2) {
            int mCount = 1;
            if (Integer.parseInt(count2)>0){
                mCount=Integer.parseInt(count2);
            }
            String tag = id + name;
            if (lgift_item_one.getTag().equals(tag)){
                if (mGiftTimerOne!=null) {
                    mGiftTimerOne.cancel();
                    mGiftTimerOne.start();
                }
                live_gift_size.setText("×"+mCount);

            }else if (lgift_item_one2.getTag().equals(tag)){
                if (mGiftTimerTwo!=null) {
                    mGiftTimerTwo.cancel();
                    mGiftTimerTwo.start();
                }
                live_gift_sizes.setText("×" + mCount);
            }else {
                boolean tag2 = false;
                // Every queued entry with the same tag takes the new count, so the banner later
                // shows the latest count rather than a sum.
                for (GiftInfo info : currentGiftList) {
                    String tag22 = info.getUserId() + info.getGift_name();
                    String tag3 = id + name;
                    if (tag22.equals(tag3)) {
                        info.setCount(Integer.parseInt(count2));
                        tag2 = true;
                    }
                }
                if (!tag2) {
                    GiftInfo giftInfo = new GiftInfo();
                    giftInfo.setHead_url(headUrl);
                    giftInfo.setPay(pay);
                    giftInfo.setGift_name(name);
                    giftInfo.setUser_name(userName);
                    giftInfo.setCount(Integer.parseInt(count2));
                    giftInfo.setUserId(id);
                    giftInfo.setUrl(url);
                    currentGiftList.add(giftInfo);
                }
            }
        } else {
            int mCount=1;
            if (giftViews.size() == 0) {
                String tag = id + name;
                lgift_item_one.setTag(tag);
                live_gift_name.setText(userName);
                live_gift_name2.setText(name);
                if (Integer.parseInt(count2)>0){
                    mCount=Integer.parseInt(count2);
                }
                live_gift_size.setText("×"+mCount);

                GlideApp.with(DJLiveActivity2.this)
                        .load(headUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.mipmap.icon_user_def)
                        .apply(bitmapTransform(new CircleCrop()))
                        .into(l_chat_icon);
                GlideApp.with(DJLiveActivity2.this)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.mipmap.icon_user_def)
                        .into(l_gift_img);
                giftAnimation(lgift_item_one);

            } else if (giftViews.contains(lgift_item_one)) {
                if (Integer.parseInt(count2)>0){
                    mCount=Integer.parseInt(count2);
                }
                // A count of 1 skips the tag check and opens slot two even for a gift already
                // shown in slot one; only counts above 1 are treated as a continuation.
                if (Integer.parseInt(count2)>1){
                    String tag = id + name;
                    if (tag.equals(lgift_item_one.getTag())) {
                        if (mGiftTimerOne!=null) {
                            mGiftTimerOne.cancel();
                            mGiftTimerOne.start();
                        }
                        live_gift_size.setText("×" + mCount);
                    } else {
                        String tag2 = id + name;
                        lgift_item_one2.setTag(tag2);
                        live_gift_names.setText(userName);
                        live_gift_name2s.setText(name);
                        live_gift_sizes.setText("×" + mCount);
                        GlideApp.with(DJLiveActivity2.this)
                                .load(headUrl)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.mipmap.icon_user_def)
                                .apply(bitmapTransform(new CircleCrop()))
                                .into(l_chat_icon2);
                        GlideApp.with(DJLiveActivity2.this)
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.mipmap.icon_user_def)
                                .into(l_gift_img2);
                        giftAnimation(lgift_item_one2);
                    }
                } else {
                    String tag2 = id + name;
                    lgift_item_one2.setTag(tag2);
                    live_gift_names.setText(userName);
                    live_gift_name2s.setText(name);
                    live_gift_sizes.setText("×" + mCount);
                    GlideApp.with(DJLiveActivity2.this)
                            .load(headUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.mipmap.icon_user_def)
                            .apply(bitmapTransform(new CircleCrop()))
                            .into(l_chat_icon2);
                    GlideApp.with(DJLiveActivity2.this)
                            .load(url)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.mipmap.icon_user_def)
                            .into(l_gift_img2);
                    giftAnimation(lgift_item_one2);
                }

            } else {
                // Mirror of the slot-one branch above, with slot two busy and slot one taking the
                // new gift.
                if (Integer.parseInt(count2)>0){
                    mCount=Integer.parseInt(count2);
                }
                if (Integer.parseInt(count2)>1){
                    String tag = id + name;
                    if (tag.equals(lgift_item_one2.getTag())){
                        if (mGiftTimerTwo!=null) {
                            mGiftTimerTwo.cancel();
                            mGiftTimerTwo.start();
                        }
                        live_gift_sizes.setText("×"+mCount);
                    }else {
                        String tag2 = id + name;
                        lgift_item_one.setTag(tag2);
                        live_gift_name.setText(userName);
                        live_gift_name2.setText(name);
                        live_gift_size.setText("×" + mCount);
                        GlideApp.with(DJLiveActivity2.this)
                                .load(headUrl)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.mipmap.icon_user_def)
                                .apply(bitmapTransform(new CircleCrop()))
                                .into(l_chat_icon);
                        GlideApp.with(DJLiveActivity2.this)
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.mipmap.icon_user_def)
                                .into(l_gift_img);
                        giftAnimation(lgift_item_one);
                    }
                } else {
                    String tag2 = id + name;
                    lgift_item_one.setTag(tag2);
                    live_gift_name.setText(userName);
                    live_gift_name2.setText(name);
                    live_gift_size.setText("×" + mCount);
                    GlideApp.with(DJLiveActivity2.this)
                            .load(headUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.mipmap.icon_user_def)
                            .apply(bitmapTransform(new CircleCrop()))
                            .into(l_chat_icon);
                    GlideApp.with(DJLiveActivity2.this)
                            .load(url)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.mipmap.icon_user_def)
                            .into(l_gift_img);
                    giftAnimation(lgift_item_one);
                }

            }

        }
    }

    /**
     * Drives slot three: slides in to 10 dp over 400 ms, holds 3000 ms, slides out to 250 dp left,
     * then either loads the next queued follower into the same view and repeats, or hides the
     * view. The view stays visible for the whole chain, which is what makes refreshGuanZhu queue
     * followers that arrive meanwhile.
     */
    private void guanZhuAnimation(final View mView){
        ObjectAnimator animIn = ObjectAnimator.ofFloat(mView, "translationX",
                mView.getTranslationX(), UIUtil.dip2px(this,10));
        animIn.setInterpolator(new DecelerateInterpolator());
        animIn.setDuration(400);
        animIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 停留3秒后滑出
                mCountDownTimer2=new CountDownTimer(3000, 100) {
                    @Override
                    public void onFinish() {
                        ObjectAnimator anim = ObjectAnimator.ofFloat(mView, "translationX",
                                mView.getTranslationX(), -UIUtil.dip2px(DJLiveActivity2.this, 250));
                        anim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Followers are taken from index 0 in arrival order; with the
                                // queue empty the view is hidden, so the next follow event starts
                                // a new chain.
                                if (guanZhuInfos.size() > 0) {
                                    GuanZhuInfo mGiftInfo = guanZhuInfos.get(0);
                                    mView.setVisibility(View.VISIBLE);
                                    GlideApp.with(DJLiveActivity2.this)
                                            .load(mGiftInfo.getUrl())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .error(R.mipmap.icon_user_def)
                                            .apply(bitmapTransform(new CircleCrop()))
                                            .into(l_chat_icon3);
                                    live_gift_names3.setText(mGiftInfo.getName());
                                    guanZhuInfos.remove(0);
                                    guanZhuAnimation(mView);
                                }else {
                                    mView.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }

                        });
                        anim.setInterpolator(new AccelerateInterpolator());
                        anim.setDuration(400);
                        anim.start();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                }.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animIn.start();
    }

    @Override
    public void refreshGuanZhu(int type, String userName, String headUrl) {

        if (!lgift_item_one3.isShown()) {
            lgift_item_one3.setVisibility(View.VISIBLE);
            GlideApp.with(DJLiveActivity2.this)
                    .load(headUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.icon_user_def)
                    .apply(bitmapTransform(new CircleCrop()))
                    .into(l_chat_icon3);
            live_gift_names3.setText(userName);
            guanZhuAnimation(lgift_item_one3);
        }else {
            GuanZhuInfo guanZhuInfo=new GuanZhuInfo();
            guanZhuInfo.setName(userName);
            guanZhuInfo.setUrl(headUrl);
            guanZhuInfos.add(guanZhuInfo);
        }
    }

    @Override
    public void refreshThumbUp(int praise) {
        Log.e("aaa","heart_layout:");
        CurLiveInfo.setAdmires(CurLiveInfo.getAdmires() + 1);
        heart_layout.addFavor(praise);
    }

    @Override
    public void refreshMember(ArrayList<MemberID> memberList) {

        int mListsize=0;
        if (memberList!=null&&l_person_count!=null) {
            mListsize=memberList.size() - 1<0? 0:memberList.size() - 1;
            l_person_count.setText(mListsize + "人观看直播");
        }
        if (mListsize<=0){
            l_person_1.setVisibility(View.GONE);
            l_person_2.setVisibility(View.GONE);
            l_person_3.setVisibility(View.GONE);
        }
        if (mListsize==1){
            l_person_1.setVisibility(View.GONE);
            l_person_2.setVisibility(View.GONE);
            l_person_3.setVisibility(View.VISIBLE);
        }
        if (mListsize==2){
            l_person_1.setVisibility(View.GONE);
            l_person_2.setVisibility(View.VISIBLE);
            l_person_3.setVisibility(View.VISIBLE);
        }
        if (mListsize>=3){
            l_person_1.setVisibility(View.VISIBLE);
            l_person_2.setVisibility(View.VISIBLE);
            l_person_3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void forceQuitRoom(String reason) {
        Log.e("aaa","forceQuitRoom::dj2");
        if(mVideoView!=null){
            mVideoView.pause();
            mVideoView.stopPlayback();
        }
        if (mDJRecordPresenter!=null){
            mDJRecordPresenter.closeDialog();
        }
        ILiveRoomManager.getInstance().onPause();
        // mDetailDialog exists only after initData, so a forced quit before then stops playback
        // but shows nothing.
        if (mDetailDialog!=null&&!mDetailDialog.isShowing()){
            // The "com.melvilia.io.Video" broadcast carries video_item 0 when this screen starts or
            // is forced out, and 1 in onDestroy.
            Intent intent=new Intent("com.melvilia.io.Video");
            intent.putExtra("video_item",0);
            sendBroadcast(intent);
            mDetailDialog.show();
        }
    }

    /**
     * Queues the entry; if a throttle window is open the pending task will flush it, otherwise it
     * is flushed at once.
     */
    private void notifyRefreshListView(ChatEntity entity) {
        mBoolNeedRefresh = true;
        mTmpChatList.add(entity);

        if (mBoolRefreshLock) {
            return;
        }

        if (this == null) {
            return;
        }
        doRefreshListView();
    }

    /**
     * Flushes queued chat entries at most about twice a second. A flush closes the lock and
     * schedules a task that, after MINFRESHINTERVAL ms, posts REFRESH_LISTVIEW back here; if
     * entries arrived meanwhile they are flushed and the window rearmed, else the lock is
     * released. Example: entries at 0, 100 and 200 ms are drawn at 0 and 500 ms, and the lock
     * opens again at about 1000 ms.
     */
    private void doRefreshListView() {

        if (mBoolNeedRefresh) {
            mBoolRefreshLock = true;
            mBoolNeedRefresh = false;
            if (mArrayListChatEntity != null) {
                mArrayListChatEntity.addAll(mTmpChatList);
            }
            if (mTmpChatList != null) {
                mTmpChatList.clear();
            }
            // refresh
            if (mChatMsgListAdapter != null) {
                mChatMsgListAdapter.notifyDataSetChanged();
            }

            if (mTimerTask != null) {
                mTimerTask.cancel();
            }

            mTimerTask = new TimerTask() {
                public void run() {

                    SxbLog.v(TAG, "doRefreshListView->task enter with need:" + mBoolNeedRefresh);
                    DJLiveActivity2.this.mHandler.sendEmptyMessage(REFRESH_LISTVIEW);
                }
            };

            // The task runs on the timer thread, so it only posts to mHandler and the list is
            // touched on the main thread.
            mTimer.schedule(mTimerTask, MINFRESHINTERVAL);
        } else {
            mBoolRefreshLock = false;
        }
    }

    // 文字信息刷新
    public void refreshTextListView(String headUrl,String name, String content, int type) {
        ChatEntity entity = new ChatEntity();
        entity.setSenderName(name);
        entity.setContext(content);
        entity.setType(type);
        entity.setHeadUrl(headUrl);
        notifyRefreshListView(entity);
        mListViewMsgItems.setVisibility(View.VISIBLE);
        SxbLog.d(TAG, "refreshTextListView height " + mListViewMsgItems.getHeight());

        if (mListViewMsgItems.getCount() > 1) {
            mListViewMsgItems.setSelection(0);
        }
    }

    //弹出dialog
    private void initBackDialog() {
        // Confirm-end dialog: the view with id btn_sure is held in btn_cancel and starts the exit,
        // while the view with id btn_cancel, held in btn_exit, only cancels.
        backDialog = new Dialog(this, R.style.dialog);
        backDialog.setContentView(R.layout.dialog_end_live);
        TextView btn_cancel = (TextView) backDialog.findViewById(R.id.btn_sure);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom command 2 is sent to the group first. The room is left once that send has
                // ended, even when it failed, while the dialog closes at once either way.
                ILVCustomCmd cmd = new ILVCustomCmd();
                cmd.setCmd(2);
                cmd.setType(ILVText.ILVTextType.eGroupMsg);
                ILVLiveManager.getInstance().sendCustomCmd(cmd, new ILiveCallBack<TIMMessage>() {
                    @Override
                    public void onSuccess(TIMMessage data) {
                        // On success the exit runs only when mLiveHelper exists; the error path
                        // calls it without that check.
                        if(mLiveHelper != null) {
                            Log.e("aaa","initBackDialog::onSuccess1");
                            callExitRoom();
                        }
                    }
                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        Log.e("aaa","errCode::"+errCode+"__"+errMsg);
                        callExitRoom();
                    }
                });
                backDialog.dismiss();
            }
        });

        TextView btn_exit = (TextView) backDialog.findViewById(R.id.btn_cancel);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDialog.cancel();
            }
        });
    }

    private void quiteLiveByPurpose() {
        // Id status 1 needs confirmation through backDialog, shown once even on repeated taps;
        // every other status exits at once without finishing the activity.
        if (MySelfInfo.getInstance().getIdStatus() == 1) {
            if (backDialog != null && !backDialog.isShowing()) {
                backDialog.show();
            }
        } else {
            callExitRoom();
        }
    }

    public void callExitRoom() {
        // May run several times, from the end dialog, the detail dialog and onDestroy; each step
        // is null-checked, and Timer.cancel has no effect on a timer already cancelled. Leaving
        // the room starts before the player stops and the helper is released.
        if (mLiveHelper != null) {
            mLiveHelper.startExitRoom();
        }

        if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.stopPlayback();
        }
        if(mLiveHelper!= null) {
            mLiveHelper.onDestory();
        }
        if(mHearBeatTimer!= null) {
            mHearBeatTimer.cancel();
        }
        if (mVideoTimer != null) {
            mVideoTimer.cancel();
        }
    }

    private void clearOldData() {
        // Empties the chat and marks a refresh so the adapter sees the empty list; if a throttle
        // window is open, the pending task does the refresh instead.
        if (mArrayListChatEntity != null) {
            mArrayListChatEntity.clear();
        }
        mBoolNeedRefresh = true;
        if (mBoolRefreshLock) {
            return;
        }
        doRefreshListView();
    }

    @Override
    protected void onDestroy() {
        // Leaves the room, sends the closing broadcast and stops the heartbeat, clock, gift-hold
        // and follow-hold timers along with the chat refresh machinery.
        super.onDestroy();
        ActivityStack.removeActivity(this);
        callExitRoom();
        Intent intent=new Intent("com.melvilia.io.Video");
        intent.putExtra("video_item",1);
        sendBroadcast(intent);
        if(null != mHearBeatTimer) {
            mHearBeatTimer.cancel();
        }

        if (null != mVideoTimer) {
            mVideoTimer.cancel();
        }
        // Only the filed hold timers are cancelled here; a hold that already finished has cleared
        // its own field.
        if (mGiftTimerOne != null) {
            mGiftTimerOne.cancel();
        }
        if (mGiftTimerTwo != null) {
            mGiftTimerTwo.cancel();
        }
        if (mCountDownTimer2 != null) {
            mCountDownTimer2.cancel();
        }
        // No chat refresh is scheduled after this point.
        mBoolRefreshLock = true;
        // Dropping queued messages and cancelling mTimer ends both pending clock redraws and chat
        // refresh posts.
        mHandler.removeCallbacksAndMessages(null);
        mTimer.cancel();
    }

    /**
     * 提问，送点赞的最小间隔
     *
     * @return true 可以送出点赞 false 不能送出点赞
     */
    private boolean checkInterval() {
        // The first like passes and stamps the time; later ones pass only when at least 1000 ms
        // have gone by. Example: taps at 0, 600 and 1000 ms after the first pass, fail and pass.
        if (0 == admireTime) {
            admireTime = System.currentTimeMillis();
            return true;
        }
        long now = System.currentTimeMillis();
        if (now >= admireTime + 1000) {
            admireTime = now;
            return true;
        }
        return false;
    }

    /**
     * 循环调用线程
     */
    private class VideoTimerTask extends TimerTask{

        /**
         * Runs on the timer thread once a second, starting one second after entry; the count
         * always advances, but the redraw is posted only for id status 1.
         */
        public void run() {
            SxbLog.i(TAG, "timeTask ");
            ++mSecond;
            if (MySelfInfo.getInstance().getIdStatus() == 1) {
                mHandler.sendEmptyMessage(UPDAT_WALL_TIME_TIMER_TASK);
            }
        }
    }

    /**
     * 循环调用线程。发送心跳并拉取房间成员列表。
     */
    private class HeartBeatTask extends TimerTask{

        /**
         * Every 5 s: if the logged-in id equals the host account the heartbeat is sent with status
         * 1, otherwise with the user's own status, and then the helper pulls the member list.
         * mLiveHelper is set in init before the join, so it exists by the time this first runs.
         */
        public void run() {
            String id=mMatchBean.uid;
            SxbLog.i(TAG, "HeartBeatTask "+id);

            if(!TextUtils.isEmpty(MySelfInfo.getInstance().getId()) && MySelfInfo.getInstance().getId().equals(mMatchBean.im_accounts)){
                UserServerHelper.getInstance().heartBeater(1);
            } else {
                UserServerHelper.getInstance().heartBeater(MySelfInfo.getInstance().getIdStatus());
            }

            mLiveHelper.pullMemberList();
        }
    }

    private void initDetailDialog(){
        // Builds the end-of-stream card from mMatchBean with the same placeholder and gender rules
        // as initData; the local views shadow fields of the same name but come from the dialog
        // layout. With setCancelable(false) the back key does not close it; end_live does.
        mDetailDialog=new Dialog(this,R.style.dialog);
        mDetailDialog.setContentView(R.layout.dialog_live_detail);
        ImageView l_head_icon=mDetailDialog.findViewById(R.id.l_head_icon);
        TextView l_username=mDetailDialog.findViewById(R.id.l_user_name_detail);
        TextView l_age=mDetailDialog.findViewById(R.id.l_age);
        ImageView l_sex=mDetailDialog.findViewById(R.id.l_sex);
        LinearLayout l_age_bg=mDetailDialog.findViewById(R.id.l_age_bg);

        l_username.setText(TextUtils.isEmpty(mMatchBean.user_name)?"还没有昵称":""+mMatchBean.user_name);
        l_age.setText(TextUtils.isEmpty(mMatchBean.user_age)?"18岁":mMatchBean.user_age+"岁");

        //男性1女性2
        if (mMatchBean.user_sex.equals("1")){
            l_sex.setImageResource(R.mipmap.ic_gender_man);
            l_age_bg.setBackgroundResource(R.drawable.btn_common);
        }else if (mMatchBean.user_sex.equals("2")){
            l_sex.setImageResource(R.mipmap.ic_gender_woman);
            l_age_bg.setBackgroundResource(R.drawable.red_radius90);
        }
        GlideApp.with(this)
                .load(mMatchBean.head_url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.icon_user_def)
                .apply(bitmapTransform(new CircleCrop()))
                .into(l_head_icon);
        mDetailDialog.setCancelable(false);
        TextView end_live=(TextView)mDetailDialog.findViewById(R.id.end_live);
        end_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses, leaves the room and finishes; finish later runs onDestroy, which
                // calls callExitRoom again.
                mDetailDialog.dismiss();
                callExitRoom();
                finish();
            }
        });
    }

    /**
     * mOnInfoListener
     * 注册一个回调来监听并响应音视频播放过程中的状态或者事件，
     * 它是 PLOnInfoListener 类型的，其 onInfo 方法里有两个参数：
     * what：参数 what 用来定义消息类型，
     * extra：参数 extra 是一个扩展参数，用于进一步指定 what 消息类型的具体信息
     */
    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            // Only code 3 is handled; other info codes are ignored.
            switch (what) {
                case 3: // 视频开始渲染
                    if (DJLiveActivity2.this.mVideoView != null) {
                        DJLiveActivity2.this.mVideoView.setBackgroundColor(Color.TRANSPARENT); //说明开始播放了，把预览的蹦字去了
                    }
                    break;
                default:
                    break;

            }
        }
    };

    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            // Returns false only for code -3, after a toast; any other code returns true with no
            // other action.
            switch (errorCode) {
                case -3: // 网络错误
                    Toast.makeText(DJLiveActivity2.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    return false;
                default:
                    return true;
            }
        }
    };


    /**
     * 信息弹出窗口。
     */
    private void inputMsgDialog() {
        // Opens a full-screen text dialog prefilled with the user's name; each sent message is
        // echoed into the local chat through refreshText with the user's avatar and posted to the
        // server for this room.
        Log.e("aaa","name2:::"+user.user_name);
        InputTextMsgDialog inputMsgDialog = new InputTextMsgDialog(this, R.style.inputdialog,user.user_name);
        inputMsgDialog.setRefreshTextListenser(new InputTextMsgDialog.RefreshTextListenser() {
            @Override
            public void refresh(String msg, String name, int type) {
                Log.e("aaa","name:::"+name);
                refreshText(user.head_url,msg, name, type);
                ApiUtils.postUserHandle(""+mMatchBean.roomnum,"1",msg,"0",
                        new JsonCallback<LzyResponse<Void>>() {
                            @Override
                            public void onSuccess(Response<LzyResponse<Void>> response) {
                            }
                        });
            }
        });
        getWindowManager().getDefaultDisplay();
        Window dialogWindow = inputMsgDialog.getWindow();
        // Width and height are forced to fill the screen after the dialog is created and before it
        // is shown.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置属性
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        inputMsgDialog.setCancelable(true);
        inputMsgDialog.show();
    }
}
