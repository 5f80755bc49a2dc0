package com.melvilia.io.live;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bumptech.glide.request.RequestOptions;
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
import com.melvilia.io.live.presenters.LiveHelper2;
import com.melvilia.io.live.presenters.UserServerHelper;
import com.melvilia.io.live.presenters.viewinface.LiveView;
import com.melvilia.io.live.utils.SxbLog;
import com.melvilia.io.live.views.customviews.HeartLayout;
import com.melvilia.io.live.views.customviews.InputTextMsgDialog;
import com.melvilia.io.ui.index.IndexActivity;
import com.melvilia.io.utils.GlideApp;
import com.melvilia.io.utils.UIUtil;
import com.melvilia.io.video.DJRecordPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DJLIveFragment extends Fragment implements LiveView,View.OnClickListener {
    private LiveHelper2 mLiveHelper;
    /**
     * The tag is built from DJLiveActivity, so this fragment's logs appear under that class name.
     */
    private static final String TAG = DJLiveActivity.class.getSimpleName();
    private DJRecordPresenter mDJRecordPresenter;
    private PLVideoTextureView mVideoView;
    private View root;
    private boolean isPrepared;
    private MatchBean mMatchBean;
    private ImageView l_head_icon, l_head_icon_add,l_sex,l_gift_bt;//头像，性别
    private ImageView l_lvjing_img, l_camera_img, l_meiyan_img;//滤镜，切换摄像头，美颜
    private LinearLayout l_camera_change, l_lvjing, l_meiyan,l_reply;//切换摄像头,
    private LinearLayout l_end,l_age_bg;//结束直播
    private TextView l_user_number, l_time, l_username, l_age;//用户名 用户年龄
    private TextView l_person_count, live_gift_name, live_gift_name2, live_gift_name2s, live_gift_size, live_gift_sizes, live_gift_names, live_gift_names3;//直播间人数
    private HeartLayout heart_layout;//点赞心心
    private LinearLayout gift_item_one, gift_item_one2, live_gift_con;
    private FrameLayout lgift_item_one, lgift_item_one2, lgift_item_one3;
    private ImageView start1, start2, start3, l_chat_icon, l_chat_icon2, l_chat_icon3, l_gift_img, l_gift_img2;
    private ImageView l_person_1, l_person_2, l_person_3;//前三个人
    private ListView mListViewMsgItems;//聊天信息列表
    private ArrayList<ChatEntity> mArrayListChatEntity;
    private ChatMsgListAdapter mChatMsgListAdapter;
    private boolean mBoolRefreshLock = false;
    private boolean mBoolNeedRefresh = false;
    /**
     * A single Timer drives every chat refresh; mTimerTask is replaced each time a pass is
     * scheduled.
     */
    private final Timer mTimer = new Timer();
    private ArrayList<ChatEntity> mTmpChatList = new ArrayList<>();  // 临时的聊天内容的缓存队列
    private TimerTask mTimerTask = null;


    private CountDownTimer mCountDownTimer, mCountDownTimer2;
    private final Map<View, CountDownTimer> mGiftCountDownTimers = new HashMap<>();

    private long mSecond = 0;
    private long admireTime = 0;
    private int watchCount = 0;
    private boolean bInAvRoom = false;
    private boolean isFontCamera = true; //是否是前置
    boolean mKiwiIsOpen = true;
    private ArrayList<MemberInfo> mDialogMembers = new ArrayList<>();
    private Timer mVideoTimer;
    private VideoTimerTask mVideoTimerTask;
    private Timer mHearBeatTimer;
    private HeartBeatTask mHeartBeatTask;
    private Dialog mDetailDialog;
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    private static final int REFRESH_LISTVIEW = 5;
    private static final int MINFRESHINTERVAL = 500;
    private static final int UPDAT_WALL_TIME_TIMER_TASK = 1;
    private UserBean user;
    private int mDisplayAspectRatio = PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT;
    private AVOptions options = new AVOptions();
    /**
     * giftViews lists the banner slots currently on screen; currentGiftList holds gifts waiting
     * for a free slot.
     */
    private List<View> giftViews = new ArrayList<>();
    private List<GiftInfo> currentGiftList = new ArrayList<>();

    private List<String> ids = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.activity_djlive2, container, false);
        return root;
    }

    private List<GuanZhuInfo> guanZhuInfos = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        ILiveRoomManager.getInstance().onResume();
        if (mDJRecordPresenter != null)
            mDJRecordPresenter.setMoney();
        DJApplication.liveFragmentShow = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        ILiveRoomManager.getInstance().onPause();
    }

    /**
     * The room is left first, and then the cached "video_user_info" account logs in on both the
     * success and the failure path. A null cached user makes user.im_accounts throw.
     */
    public void test() {
        ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {

                ILiveLog.d(TAG, "ILVB-SXB|quitRoom->success");
                CurLiveInfo.setCurrentRequestCount(0);
                user = CacheProvider.get("video_user_info", UserBean.class);
                DJApplication.isLive = true;
                ILiveLoginManager.getInstance().iLiveLogin(user.im_accounts, user.im_sig, new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        Log.e("aaa", "login_success2");
                        // init must run first because it reads the arguments into mMatchBean and
                        // joins the room. initView then binds the views, and initData fills them,
                        // so initData depends on both.
                        init();
                        initView();
                        initData();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                        Log.e("aaa", "login_fail2_" + errMsg);
                    }
                });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ILiveLog.d(TAG, "ILVB-SXB|quitRoom->failed:" + module + "|" + errCode + "|" + errMsg);
                user = CacheProvider.get("video_user_info", UserBean.class);
                DJApplication.isLive = true;
                ILiveLoginManager.getInstance().iLiveLogin(user.im_accounts, user.im_sig, new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        Log.e("aaa", "login_success2");
                        init();
                        initView();
                        initData();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        Log.e("aaa", "login_fail2_" + errMsg);
                    }
                });
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // callExitRoom already releases the helper and cancels the timers. Timer.cancel has no
        // further effect on a second call.
        callExitRoom();
        if (mLiveHelper != null)
            mLiveHelper.onDestory();
        if (mHearBeatTimer != null)
            mHearBeatTimer.cancel();
        if (mVideoTimer != null)
            mVideoTimer.cancel();
        for (CountDownTimer timer : mGiftCountDownTimers.values())
            timer.cancel();
        mGiftCountDownTimers.clear();
        if (mCountDownTimer2 != null)
            mCountDownTimer2.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBoolRefreshLock = true;
        mHandler.removeCallbacksAndMessages(null);
        mTimer.cancel();
    }

    private void init() {
        Log.e("aaa", "djfra_init");
        // The "match_bean" argument is required. Without it, mMatchBean is null and the next line
        // throws.
        mMatchBean = (MatchBean) getArguments().getSerializable("match_bean");
        CurLiveInfo.setRoomNum(mMatchBean.roomnum);   // 房间号
        mLiveHelper = new LiveHelper2(getActivity(), this);
        mLiveHelper.joinRoom(mMatchBean.im_accounts, mMatchBean.roomnum);
    }

    private void initView() {
        l_camera_change = (LinearLayout) root.findViewById(R.id.l_camera_change);
        l_lvjing = (LinearLayout) root.findViewById(R.id.l_lvjing);
        l_meiyan = (LinearLayout) root.findViewById(R.id.l_meiyan);
        l_reply = (LinearLayout) root.findViewById(R.id.l_reply);
        l_meiyan_img = (ImageView) root.findViewById(R.id.l_meiyan_img);
        l_camera_change.setOnClickListener(this);
        l_lvjing.setOnClickListener(this);
        l_meiyan.setOnClickListener(this);
        l_camera_img = (ImageView) root.findViewById(R.id.l_camera_img);
        l_lvjing_img = (ImageView) root.findViewById(R.id.l_lvjing_img);
        l_head_icon = (ImageView) root.findViewById(R.id.l_head_icon);
        l_sex = (ImageView) root.findViewById(R.id.l_sex);
        l_age_bg = (LinearLayout) root.findViewById(R.id.l_age_bg);
        l_end = (LinearLayout) root.findViewById(R.id.l_end);
        l_end.setOnClickListener(this);
        l_reply.setOnClickListener(this);
        l_username = (TextView) root.findViewById(R.id.l_username);
        l_user_number = (TextView) root.findViewById(R.id.l_user_number);
        l_age = (TextView) root.findViewById(R.id.l_age);
        l_person_count = (TextView) root.findViewById(R.id.l_person_count);
        l_time = (TextView) root.findViewById(R.id.l_time);
        heart_layout = (HeartLayout) root.findViewById(R.id.heart_layout);
        mListViewMsgItems = (ListView) root.findViewById(R.id.im_msg_listview);
        l_person_1 = (ImageView) root.findViewById(R.id.l_person_1);
        l_person_2 = (ImageView) root.findViewById(R.id.l_person_2);
        l_person_3 = (ImageView) root.findViewById(R.id.l_person_3);
        start3 = (ImageView) root.findViewById(R.id.start3);
        start2 = (ImageView) root.findViewById(R.id.start2);
        start3.setOnClickListener(this);
        start2.setOnClickListener(this);
        l_person_1.setOnClickListener(this);
        l_person_2.setOnClickListener(this);
        l_person_3.setOnClickListener(this);
        l_person_count.setOnClickListener(this);
        start1 = (ImageView) root.findViewById(R.id.start1);
        l_gift_bt = (ImageView) root.findViewById(R.id.l_gift_bt);
        l_head_icon_add = (ImageView) root.findViewById(R.id.l_head_icon_add);
        live_gift_con = (LinearLayout) root.findViewById(R.id.live_gift_con);
        start1.setOnClickListener(this);
        l_head_icon_add.setOnClickListener(this);
        l_gift_bt.setOnClickListener(this);
        l_head_icon.setOnClickListener(this);
        mVideoView = (PLVideoTextureView) root.findViewById(R.id.VideoView);
        gift_item_one = (LinearLayout) root.findViewById(R.id.gift_item_one);
        gift_item_one2 = (LinearLayout) root.findViewById(R.id.gift_item_one2);
        lgift_item_one = (FrameLayout) root.findViewById(R.id.lgift_item_one);
        lgift_item_one2 = (FrameLayout) root.findViewById(R.id.lgift_item_one2);
        l_chat_icon = (ImageView) root.findViewById(R.id.l_chat_icon);
        l_chat_icon2 = (ImageView) root.findViewById(R.id.l_chat_icon2);
        live_gift_name = (TextView) root.findViewById(R.id.live_gift_name);
        live_gift_name2 = (TextView) root.findViewById(R.id.live_gift_name2);
        live_gift_name2s = (TextView) root.findViewById(R.id.live_gift_name2s);
        live_gift_size = (TextView) root.findViewById(R.id.live_gift_size);
        live_gift_sizes = (TextView) root.findViewById(R.id.live_gift_sizes);
        live_gift_names = (TextView) root.findViewById(R.id.live_gift_names);
        l_gift_img = (ImageView) root.findViewById(R.id.l_gift_img);
        l_gift_img2 = (ImageView) root.findViewById(R.id.l_gift_img2);
        lgift_item_one3 = (FrameLayout) root.findViewById(R.id.lgift_item_one3);
        l_chat_icon3 = (ImageView) root.findViewById(R.id.l_chat_icon3);
        live_gift_names3 = (TextView) root.findViewById(R.id.live_gift_names3);
    }

    /**
     * Holds a banner for 3000 ms, then slides it 290dp off to the left over 400 ms. The field is
     * overwritten on every call; each banner's running countdown is also kept per view.
     */
    private void giftAnimationEnd(final View mView) {
        mCountDownTimer = new CountDownTimer(3000, 100) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                mGiftCountDownTimers.remove(mView);
                ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(mView, "translationX", mView.getTranslationX(), -UIUtil.dip2px(getActivity(), 290));
                mObjectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view is removed from giftViews before the queue is read, so the size
                        // and contains checks below see the slot as free.
                        giftViews.remove(mView);

                        // currentGiftList is first-in, first-out: the head entry is shown and
                        // removed. If only lgift_item_one is still busy, the entry goes to the
                        // second slot; otherwise it goes to the first.
                        if (currentGiftList.size() > 0) {
                            GiftInfo mGiftInfo = currentGiftList.get(0);
                            if (giftViews.size() == 0) { //显示在第一个
                                String id = mGiftInfo.getUserId() + mGiftInfo.getGift_name();
                                lgift_item_one.setTag(id);
                                live_gift_name.setText(mGiftInfo.getUser_name());
                                live_gift_name2.setText(mGiftInfo.getGift_name());
                                // A count of zero or less is displayed as ×1.
                                int count = mGiftInfo.getCount() > 0 ? mGiftInfo.getCount() : 1;
                                live_gift_size.setText("×" + count);
                                GlideApp.with(getActivity()).load(mGiftInfo.getHead_url()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_chat_icon);
                                GlideApp.with(getActivity()).load(mGiftInfo.getUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).into(l_gift_img);
                                currentGiftList.remove(0);
                                giftAnimation(lgift_item_one);
                            } else if (giftViews.contains(lgift_item_one)) { //显示在第二个
                                String id = mGiftInfo.getUserId() + mGiftInfo.getGift_name();
                                lgift_item_one2.setTag(id);
                                live_gift_names.setText(mGiftInfo.getUser_name());
                                live_gift_name2s.setText(mGiftInfo.getGift_name());
                                int count = mGiftInfo.getCount() > 0 ? mGiftInfo.getCount() : 1;
                                live_gift_sizes.setText("×" + count);
                                GlideApp.with(getActivity()).load(mGiftInfo.getHead_url()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_chat_icon2);
                                GlideApp.with(getActivity()).load(mGiftInfo.getUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).into(l_gift_img2);
                                currentGiftList.remove(0);
                                giftAnimation(lgift_item_one2);
                            } else { //显示在第一个
                                String id = mGiftInfo.getUserId() + mGiftInfo.getGift_name();
                                lgift_item_one.setTag(id);
                                live_gift_name.setText(mGiftInfo.getUser_name());
                                live_gift_name2.setText(mGiftInfo.getGift_name());
                                int count = mGiftInfo.getCount() > 0 ? mGiftInfo.getCount() : 1;
                                live_gift_size.setText("×" + count);
                                GlideApp.with(getActivity()).load(mGiftInfo.getHead_url()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_chat_icon);
                                GlideApp.with(getActivity()).load(mGiftInfo.getUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).into(l_gift_img);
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
                mObjectAnimator.setInterpolator(new AccelerateInterpolator());
                mObjectAnimator.setDuration(400);
                mObjectAnimator.start();
            }
        }.start();
        mGiftCountDownTimers.put(mView, mCountDownTimer);
    }

    private void restartGiftCountDown(View view) {
        CountDownTimer timer = mGiftCountDownTimers.get(view);
        if (timer != null) {
            timer.cancel();
            timer.start();
        }
    }

    private void giftAnimation(final View mView) {
        // The view is registered as busy before its entry animation starts. Gifts arriving during
        // the 400 ms slide-in therefore already see the slot as taken.
        giftViews.add(mView);
        // Slides the banner from wherever it was left, usually the -290dp exit position, to 10dp.
        // The hold countdown starts only when this slide finishes.
        ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(mView, "translationX", mView.getTranslationX(), UIUtil.dip2px(getActivity(), 10));
        mObjectAnimator.setInterpolator(new DecelerateInterpolator());
        mObjectAnimator.setDuration(400);
        mObjectAnimator.addListener(new Animator.AnimatorListener() {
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
        mObjectAnimator.start();
    }

    private void initData() {
        // The follow button shows only when is_favor is the string "0".
        if ("0".equals(mMatchBean.is_favor))
            l_head_icon_add.setVisibility(View.VISIBLE);
        else
            l_head_icon_add.setVisibility(View.GONE);
        GlideApp.with(this).load(mMatchBean.head_url).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_head_icon);
        l_username.setText(TextUtils.isEmpty(mMatchBean.user_name) ? "还没有昵称" : "" + mMatchBean.user_name);
        // An empty age is displayed as 18. A user_sex other than "1" or "2" keeps the layout's
        // default icon and background; a null user_sex throws.
        l_age.setText(TextUtils.isEmpty(mMatchBean.user_age) ? "18岁" : mMatchBean.user_age + "岁");
        if (mMatchBean.user_sex.equals("1")) {
            l_sex.setImageResource(R.mipmap.ic_gender_man);
            l_age_bg.setBackgroundResource(R.drawable.btn_common);
        } else if (mMatchBean.user_sex.equals("2")) {
            l_sex.setImageResource(R.mipmap.ic_gender_woman);
            l_age_bg.setBackgroundResource(R.drawable.red_radius90);
        }
        l_user_number.setText("独角号：" + mMatchBean.user_number);
        // A negative memsize from the server is displayed as 0.
        int size = mMatchBean.memsize < 0 ? 0 : mMatchBean.memsize;
        l_person_count.setText(size + "人观看直播");
        //初始化结束直播对话框
        initBackDialog();
        mArrayListChatEntity = new ArrayList<ChatEntity>();
        mChatMsgListAdapter = new ChatMsgListAdapter(getActivity(), mListViewMsgItems, mArrayListChatEntity);
        mListViewMsgItems.setAdapter(mChatMsgListAdapter);
        mDJRecordPresenter = new DJRecordPresenter(getActivity());
        mVideoView.setDisplayAspectRatio(mDisplayAspectRatio);
        options.setInteger(AVOptions.KEY_MEDIACODEC, 0);
        mVideoView.setAVOptions(options);
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setVideoPath(mMatchBean.play_url);
        mVideoView.setLooping(true);
        initDetailDialog();
    }

    /**
     * The first show and the first hide are routed separately from later ones, using the two
     * first-time flags.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("aaa", "isVisibleToUser:" + isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    protected void onFirstUserVisible() {
        Log.e("aaa", "onFirstUserVisible");
    }

    /**
     * isPrepared is only read and set here.
     */
    private synchronized void initPrepare() {
        if (isPrepared) {
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    protected void onUserVisible() {
        Log.e("aaa", "onUserVisible");
    }

    private void onFirstUserInvisible() {
    }

    protected void onUserInvisible() {
    }

    private void getMemberList() {
        /** 获取群成员 当前主播也在这查询中获取，所以要过滤 */
        ids.clear();
        // The group member list includes the host, who is skipped by account. ids and
        // mDialogMembers are rebuilt from scratch on each successful reply, so repeated calls do
        // not accumulate entries.
        TIMGroupManager.getInstance().getGroupMembers(mMatchBean.groupid + "", new TIMValueCallBack<List<TIMGroupMemberInfo>>() {

            @Override
            public void onError(int code, String desc) {
                Log.e("aaa", "getMemberList:::" + code + "__" + desc);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                mDialogMembers.clear();
                ids.clear();
                for (TIMGroupMemberInfo info : timGroupMemberInfos) {
                    Log.e("aaa", "TIMGroupMemberInfo::" + info.getUser() + "_" + info.getNameCard() + "_" + info.getCustomInfo());
                    if (info.getUser().equals(mMatchBean.im_accounts))
                        continue;
                    ids.add(info.getUser());
                }
                // Profiles are fetched for the non-host ids only. The member count shown below is
                // the number of profiles returned.
                TIMFriendshipManager.getInstance().getUsersProfile(ids, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e("aaa", "TIMFriendshipManager::" + code + "__" + desc);
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        mDialogMembers.clear();
                        for (TIMUserProfile info : timUserProfiles) {
                            MemberInfo member = new MemberInfo();
                            member.setUserId(info.getIdentifier());
                            member.setAvatar(info.getFaceUrl());
                            member.setUserName(info.getNickName());
                            Log.e("aaa", "TIMFriendshipManager::" + info.getIdentifier() + "_" + info.getNickName() + "_" + info.getFaceUrl());
                            mDialogMembers.add(member);
                        }
                        Log.e("aaa", "getMemberList:::success:" + mDialogMembers.size());
                        if (mDialogMembers.size() == 1) {
                            l_person_1.setVisibility(View.GONE);
                            l_person_2.setVisibility(View.GONE);
                            l_person_3.setVisibility(View.VISIBLE);
                            MemberInfo membid3 = mDialogMembers.get(0);
                            GlideApp.with(getActivity()).load(membid3.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_person_3);
                        } else if (mDialogMembers.size() == 2) {
                            l_person_1.setVisibility(View.GONE);
                            l_person_2.setVisibility(View.VISIBLE);
                            l_person_3.setVisibility(View.VISIBLE);
                            MemberInfo membid3 = mDialogMembers.get(0);
                            GlideApp.with(getActivity()).load(membid3.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_person_3);
                            MemberInfo membid2 = mDialogMembers.get(1);
                            GlideApp.with(getActivity()).load(membid2.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_person_2);
                        } else if (mDialogMembers.size() == 0) {
                            l_person_1.setVisibility(View.GONE);
                            l_person_2.setVisibility(View.GONE);
                            l_person_3.setVisibility(View.GONE);
                        } else {
                            l_person_1.setVisibility(View.VISIBLE);
                            l_person_2.setVisibility(View.VISIBLE);
                            l_person_3.setVisibility(View.VISIBLE);
                            MemberInfo membid3 = mDialogMembers.get(0);
                            GlideApp.with(getActivity()).load(membid3.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_person_1);
                            MemberInfo membid2 = mDialogMembers.get(1);
                            GlideApp.with(getActivity()).load(membid2.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_person_2);
                            MemberInfo membid1 = mDialogMembers.get(2);
                            GlideApp.with(getActivity()).load(membid1.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_person_3);
                        }
                        l_person_count.setText(mDialogMembers.size() + "人观看直播");
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.l_camera_change:
                // Camera ids alternate between 0 and 1, since 1 - 0 = 1 and 1 - 1 = 0.
                // isFontCamera only tracks which icon to show.
                ILiveRoomManager.getInstance().switchCamera(1 - ILiveRoomManager.getInstance().getCurCameraId());
                if (isFontCamera) {
                    isFontCamera = false;
                    l_camera_img.setImageResource(R.mipmap.xiangji_icon_shexianto_weixuanzho);
                } else {
                    l_camera_img.setImageResource(R.mipmap.xiangji_icon_shexianto);
                    isFontCamera = true;
                }
                break;
            case R.id.l_reply:
                inputMsgDialog();
                break;
            case R.id.l_end:
                quiteLiveByPurpose();
                break;
            case R.id.start1:
                heart_layout.addFavor(0, 0);
                // Only the group command is throttled. The heart animation and the postUserHandle
                // call below run on every tap.
                if (checkInterval() && mLiveHelper != null) {
                    mLiveHelper.sendGroupCmd(3, "0");
                }
                ApiUtils.postUserHandle(mMatchBean.roomnum + "", "2", "", "1", new JsonCallback<LzyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {

                    }
                });
                break;
            case R.id.start2:
                heart_layout.addFavor(1, 0);
                if (checkInterval() && mLiveHelper != null) {
                    mLiveHelper.sendGroupCmd(3, "1");
                }
                ApiUtils.postUserHandle(mMatchBean.roomnum + "", "2", "", "1", new JsonCallback<LzyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {

                    }
                });
                break;
            case R.id.start3:
                heart_layout.addFavor(2, 0);
                if (checkInterval() && mLiveHelper != null) {
                    mLiveHelper.sendGroupCmd(3, "2");
                }
                ApiUtils.postUserHandle(mMatchBean.roomnum + "", "2", "", "1", new JsonCallback<LzyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {

                    }
                });
                break;
            case R.id.l_lvjing:
                break;
            case R.id.l_gift_bt:
                if (mDJRecordPresenter != null) {
                    mDJRecordPresenter.showGifts();
                    mDJRecordPresenter.setGiftsClick(new DJRecordPresenter.GiftsClick() {
                        @Override
                        public void click(final GiftsInfo mGiftsInfo) {
                            // The cached "user_money" must be an integer string, or parseInt
                            // throws on this click. The check is against the local cache only, not
                            // the server.
                            int user_money = Integer.parseInt(CacheProvider.get("user_money", String.class));
                            int pay = Integer.parseInt(mGiftsInfo.getPay());
                            if (user_money < pay) {
                                Toast.makeText(getActivity(), "当前余额不足，请充值", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Log.e("aaa", "id:" + mMatchBean.host_user_id + "__gid:" + mGiftsInfo.getGift_id());
                            ApiUtils.postSendGift(mMatchBean.host_user_id, mGiftsInfo.getGift_id(), new JsonCallback<LzyResponse<Void>>() {
                                @Override
                                public void onSuccess(Response<LzyResponse<Void>> response) {
                                    // Only a gift the server accepts lowers the cached balance.
                                    if (response.body().status == 200) {
                                        CacheProvider.put("user_money", (Integer.parseInt(CacheProvider.get("user_money", String.class)) - pay) + "");
                                        if (mDJRecordPresenter != null)
                                            mDJRecordPresenter.setMoney();
                                    }
                                    if (response.code() == 200) {
                                        if (mLiveHelper != null) {
                                            // The group message carries the gift as
                                            // "pay=name=count=url", the format refreshGift splits.
                                            // Only an HTTP 200 reply triggers the broadcast and
                                            // the local banner.
                                            mLiveHelper.sendGroupCmd(100, mGiftsInfo.getPay() + "=" + mGiftsInfo.getName() + "=" + mGiftsInfo.getCount() + "=" + mGiftsInfo.getUrl());
                                            // user is filled by test() or by the follow click from
                                            // the "video_user_info" cache, and must be set before
                                            // a gift can be sent.
                                            String name = user.user_name;
                                            name = TextUtils.isEmpty(name) ? "还没有昵称" : name + "";
                                            // The sender's own banner follows the same two-slot
                                            // and queue rules as refreshGift, keyed on the
                                            // sender's im_accounts plus the gift name.
                                            if (giftViews.size() >= 2) {
                                                boolean isExist = false;
                                                int currentCount = mGiftsInfo.getCount() > 0 ? mGiftsInfo.getCount() : 1;
                                                if ((user.im_accounts + mGiftsInfo.getName()).equals(lgift_item_one.getTag())) {
                                                    restartGiftCountDown(lgift_item_one);
                                                    live_gift_size.setText("×" + currentCount);
                                                } else if ((user.im_accounts + mGiftsInfo.getName()).equals(lgift_item_one2.getTag())) {
                                                    restartGiftCountDown(lgift_item_one2);
                                                    live_gift_sizes.setText("×" + currentCount);
                                                } else {
                                                    for (GiftInfo giftInfo : currentGiftList) {
                                                        if ((giftInfo.getUserId() + giftInfo.getGift_name()).equals(user.im_accounts + mGiftsInfo.getName())) {
                                                            giftInfo.setCount(mGiftsInfo.getCount());
                                                            isExist = true;
                                                        }
                                                    }
                                                    if (!isExist) {
                                                        GiftInfo mGiftInfo = new GiftInfo();
                                                        mGiftInfo.setHead_url(user.head_url);
                                                        mGiftInfo.setPay(mGiftsInfo.getPay());
                                                        mGiftInfo.setCount(mGiftsInfo.getCount());
                                                        mGiftInfo.setGift_name(mGiftsInfo.getName());
                                                        mGiftInfo.setUser_name(name);
                                                        mGiftInfo.setUserId(user.im_accounts);
                                                        mGiftInfo.setUrl(mGiftsInfo.getUrl());
                                                        currentGiftList.add(mGiftInfo);
                                                    }

                                                }
                                            } else {
                                                if (giftViews.size() == 0) { //显示在第一个
                                                    String id = user.im_accounts + mGiftsInfo.getName();
                                                    lgift_item_one.setTag(id);
                                                    live_gift_name.setText(name);
                                                    live_gift_name2.setText("送出 " + mGiftsInfo.getName());
                                                    int count = mGiftsInfo.getCount() > 0 ? mGiftsInfo.getCount() : 1;
                                                    live_gift_size.setText("×" + count);
                                                    GlideApp.with(getActivity()).load(user.head_url).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_chat_icon);
                                                    GlideApp.with(getActivity()).load(mGiftsInfo.getUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).into(l_gift_img);
                                                    giftAnimation(lgift_item_one);
                                                } else if (giftViews.contains(lgift_item_one)) { //显示在第二个
                                                    int currentCount = mGiftsInfo.getCount() > 0 ? mGiftsInfo.getCount() : 1;
                                                    // As in refreshGift, a count above 1 extends a
                                                    // matching banner instead of opening a new one.
                                                    if (mGiftsInfo.getCount() > 1) {
                                                        if ((user.im_accounts + mGiftsInfo.getName()).equals(lgift_item_one.getTag())) {
                                                            restartGiftCountDown(lgift_item_one);
                                                            live_gift_size.setText("×" + currentCount);
                                                        } else {
                                                            String id = user.im_accounts + mGiftsInfo.getName();
                                                            lgift_item_one2.setTag(id);
                                                            live_gift_names.setText(name);
                                                            live_gift_name2s.setText("送出 " + mGiftsInfo.getName());
                                                            live_gift_sizes.setText("×" + currentCount);
                                                            GlideApp.with(getActivity()).load(user.head_url).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_chat_icon2);
                                                            GlideApp.with(getActivity()).load(mGiftsInfo.getUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).into(l_gift_img2);
                                                            giftAnimation(lgift_item_one2);
                                                        }
                                                    } else {
                                                        String id = user.im_accounts + mGiftsInfo.getName();
                                                        lgift_item_one2.setTag(id);
                                                        live_gift_names.setText(name);
                                                        live_gift_name2s.setText("送出 " + mGiftsInfo.getName());
                                                        live_gift_sizes.setText("×" + currentCount);
                                                        GlideApp.with(getActivity()).load(user.head_url).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_chat_icon2);
                                                        GlideApp.with(getActivity()).load(mGiftsInfo.getUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).into(l_gift_img2);
                                                        giftAnimation(lgift_item_one2);
                                                    }
                                                } else { //显示在第一个
                                                    int currentCount = mGiftsInfo.getCount() > 0 ? mGiftsInfo.getCount() : 1;
                                                    if (mGiftsInfo.getCount() > 1) {
                                                        if ((user.im_accounts + mGiftsInfo.getName()).equals(lgift_item_one2.getTag())) {
                                                            restartGiftCountDown(lgift_item_one2);
                                                            live_gift_sizes.setText("×" + currentCount);
                                                        } else {
                                                            String id = user.im_accounts + mGiftsInfo.getName();
                                                            lgift_item_one.setTag(id);
                                                            live_gift_name.setText(name);
                                                            live_gift_name2.setText("送出 " + mGiftsInfo.getName());
                                                            live_gift_size.setText("×" + currentCount);
                                                            GlideApp.with(getActivity()).load(user.head_url).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_chat_icon);
                                                            GlideApp.with(getActivity()).load(mGiftsInfo.getUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).into(l_gift_img);
                                                            giftAnimation(lgift_item_one);
                                                        }
                                                    } else {
                                                        String id = user.im_accounts + mGiftsInfo.getName();
                                                        lgift_item_one.setTag(id);
                                                        live_gift_name.setText(name);
                                                        live_gift_name2.setText("送出 " + mGiftsInfo.getName());
                                                        live_gift_size.setText("×" + currentCount);
                                                        GlideApp.with(getActivity()).load(user.head_url).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_chat_icon);
                                                        GlideApp.with(getActivity()).load(mGiftsInfo.getUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).into(l_gift_img);
                                                        giftAnimation(lgift_item_one);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), response.body().info + "", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                }
                // The gift list is fetched on every press of the gift button, after the panel is
                // shown. The panel is then updated in place when the reply arrives.
                ApiUtils.getGiftsList(new JsonCallback<LzyResponse<List<GiftsInfo>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<GiftsInfo>>> response) {
                        List<GiftsInfo> mGiftsInfos = response.body().data;
                        if (mDJRecordPresenter != null)
                            mDJRecordPresenter.updateGifts(mGiftsInfos);
                        for (GiftsInfo info : mGiftsInfos) {
                            Log.e("aaa", "info:" + info.getName() + "_" + info.getPay());
                        }
                    }
                });
                break;
            case R.id.l_meiyan:
                // Only the flag is toggled here.
                mKiwiIsOpen = !mKiwiIsOpen;
                break;
            case R.id.l_head_icon://关注
            case R.id.l_head_icon_add://关注
                if (mDJRecordPresenter != null) {
                    mDJRecordPresenter.showGuanzhu(mMatchBean);
                    mDJRecordPresenter.setGuanZhuClick(new DJRecordPresenter.GuanZhuClick() {
                        @Override
                        public void click() {
                            if (mLiveHelper != null) {
                                user = CacheProvider.get("video_user_info", UserBean.class);
                                mLiveHelper.sendGroupCmd(101, user.user_name + "");
                            }
                            // The follow state is updated locally so the add button stays hidden
                            // without reloading mMatchBean.
                            mMatchBean.is_favor = "1";
                            l_head_icon_add.setVisibility(View.GONE);
                        }
                    });
                }
                break;
            case R.id.l_person_1:
            case R.id.l_person_2:
            case R.id.l_person_3:
            case R.id.l_person_count:
                if (mDJRecordPresenter != null) {
                    mDJRecordPresenter.setHostID(mMatchBean.im_accounts);
                    mDJRecordPresenter.showMembers(mMatchBean.head_url, mMatchBean.roomnum + "", mMatchBean.im_accounts);
                }
                break;
        }
    }

    /**
     * Runs on the Timer thread once a second. It only counts and posts; the text is set on the
     * main thread through mHandler.
     */
    private class VideoTimerTask extends TimerTask {
        @Override
        public void run() {
            SxbLog.i(TAG, "timeTask ");
            mSecond++;
            if (MySelfInfo.getInstance().getIdStatus() == 1) {
                mHandler.sendEmptyMessage(UPDAT_WALL_TIME_TIMER_TASK);
            }
        }
    }

    /**
     * Reports with status 1 when the logged-in id equals the room owner's im_accounts, and with
     * the own id status otherwise. It runs every 5000 ms and also asks the helper for the current
     * member list.
     */
    private class HeartBeatTask extends TimerTask {
        @Override
        public void run() {
            String mHostId = mMatchBean.uid;
            SxbLog.i(TAG, "HeartBeatTask " + mHostId);
            if (!TextUtils.isEmpty(MySelfInfo.getInstance().getId()) && MySelfInfo.getInstance().getId().equals(mMatchBean.im_accounts)) {
                UserServerHelper.getInstance().heartBeater(1);
            } else {
                UserServerHelper.getInstance().heartBeater(MySelfInfo.getInstance().getIdStatus());
            }
            // 主播的心跳之外，增加拉取音视频房间成员数量
            mLiveHelper.pullMemberList();
        }
    }

    /**
     * mSecond is split into hours, minutes and seconds, and each is padded to two digits. Hours
     * are dropped when zero: 125 gives "02:05", 3725 gives "01:02:05". Past 99 hours the hour
     * field grows to three digits.
     */
    private void updateWallTime() {
        long hour = mSecond / 3600;
        long minute = (mSecond % 3600) / 60;
        long second = (mSecond % 3600) % 60;
        String h, m, s;
        if (hour < 10) {
            h = "0" + hour;
        } else {
            h = "" + hour;
        }
        if (minute < 10) {
            m = "0" + minute;
        } else {
            m = "" + minute;
        }
        if (second < 10) {
            s = "0" + second;
        } else {
            s = "" + second;
        }
        String mLiveTime;
        if (h.equals("00")) {
            mLiveTime = m + ":" + s;
        } else {
            mLiveTime = h + ":" + m + ":" + s;
        }
        // The clock is written only when getIdStatus() is 1, the same condition under which
        // VideoTimerTask posts the update.
        if (1 == MySelfInfo.getInstance().getIdStatus()) {
            if (l_time != null) {
                SxbLog.i(TAG, " refresh time ");
                l_time.setText(mLiveTime);
            }
        }
    }

    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                case PLOnInfoListener.MEDIA_INFO_BUFFERING_START:
                    break;
                case PLOnInfoListener.MEDIA_INFO_BUFFERING_END:
                case PLOnInfoListener.MEDIA_INFO_AUDIO_RENDERING_START:
                    break;
                // The view's background is cleared once the first video frame renders.
                case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START:
                    if (mVideoView != null)
                        mVideoView.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case PLOnInfoListener.MEDIA_INFO_VIDEO_FRAME_RENDERING:
                    break;
                case PLOnInfoListener.MEDIA_INFO_AUDIO_FRAME_RENDERING:
                    break;
                case PLOnInfoListener.MEDIA_INFO_VIDEO_GOP_TIME:
                    break;
                case PLOnInfoListener.MEDIA_INFO_SWITCHING_SW_DECODE:
                    break;
                case PLOnInfoListener.MEDIA_INFO_METADATA:
                    break;
                case PLOnInfoListener.MEDIA_INFO_CONNECTED:
                    break;
                case PLOnInfoListener.MEDIA_INFO_VIDEO_BITRATE:
                    break;
                case PLOnInfoListener.MEDIA_INFO_VIDEO_FPS:
                    break;
                case PLOnInfoListener.MEDIA_INFO_SPEED:
                    break;
                case PLOnInfoListener.MEDIA_INFO_VIDEO_CACHED_DURATION:
                    break;
                case PLOnInfoListener.MEDIA_INFO_AUDIO_CACHED_DURATION:
                    break;
                case PLOnInfoListener.MEDIA_INFO_VIDEO_CACHED_BYTES:
                    break;
                case PLOnInfoListener.MEDIA_INFO_AUDIO_CACHED_BYTES:
                    break;
                case PLOnInfoListener.MEDIA_INFO_BUFFERING_PREVIOUS_TIME:
                    break;
                case PLOnInfoListener.MEDIA_INFO_SELECTED_INDEX:
                    break;
            }
        }
    };

    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {

        @Override
        public boolean onError(int errorCode) {
            // An IO error shows a network hint and returns false; every other code returns true.
            switch (errorCode) {
                case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                    //for example network break down
                    Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                    return false;
            }
            return true;
        }
    };

    @Override
    public void enterRoomComplete(int id_status, final boolean isSucc) {
        // The member fetch and playback start regardless of isSucc. The heartbeat and clock timers
        // are created only on success.
        getMemberList();
        if (mVideoView != null) {
            Log.e("aaa", "enterRoomComplete;mVideoView_start");
            mVideoView.start();
        }
        bInAvRoom = true;
        Log.e("aaa", "enterRoomComplete::" + id_status + "__" + isSucc);
        if (isSucc) {
            //请求后台 心跳发送
            mHearBeatTimer = new Timer(true);
            // Both timers are daemon timers, so they do not keep the process alive. Once cancelled
            // in callExitRoom they cannot be reused; a later successful entry creates new ones.
            mHeartBeatTask = new HeartBeatTask();
            mHearBeatTimer.schedule(mHeartBeatTask, 100, 5000);
            mVideoTimer = new Timer(true);
            mVideoTimerTask = new VideoTimerTask();
            mVideoTimer.schedule(mVideoTimerTask, 1000, 1000);
            // For id status 1 the "living" flag is stored in the "data" preferences. Any other
            // status announces itself to the group with command 1 instead.
            if (id_status == 1) {
                SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("data",
                        Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.putBoolean("living", true);
                editor.apply();
            } else {
                mLiveHelper.sendGroupCmd(1, "");
            }
        }
    }

    @Override
    public void memberJoin(String id, String name, String headUrl) {
        // watchCount goes up on every join event, including repeats and the host, before the
        // checks below.
        watchCount++;
        Log.e("aaa", "memberJoin2::" + name + "_" + headUrl);
        MemberInfo member = new MemberInfo();
        member.setAvatar(headUrl);
        member.setUserId(id);
        member.setUserName(name);

        // A member already in the list, or the host's own account, is ignored. This keeps
        // mDialogMembers free of duplicates and the host out of the count.
        for (MemberInfo info : mDialogMembers) {
            if (info.getUserId().equals(id))
                return;
        }
        if (mMatchBean.im_accounts.equals(id))//主播不加进去
            return;
        mDialogMembers.add(member);//添加列表

        // Avatar slots fill from the right: one member goes in l_person_3, two go in l_person_3
        // and l_person_2, and three or more show the first three in slots 1, 2 and 3.
        if (mDialogMembers.size() == 1) {
            l_person_1.setVisibility(View.GONE);
            l_person_2.setVisibility(View.GONE);
            l_person_3.setVisibility(View.VISIBLE);
            MemberInfo membid3 = mDialogMembers.get(0);
            GlideApp.with(this).load(membid3.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_person_3);
        } else if (mDialogMembers.size() == 2) {
            l_person_1.setVisibility(View.GONE);
            l_person_2.setVisibility(View.VISIBLE);
            l_person_3.setVisibility(View.VISIBLE);
            MemberInfo membid3 = mDialogMembers.get(0);
            GlideApp.with(this).load(membid3.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_person_3);
            MemberInfo membid2 = mDialogMembers.get(1);
            GlideApp.with(this).load(membid2.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_person_2);
        } else if (mDialogMembers.size() == 0) {
            l_person_1.setVisibility(View.GONE);
            l_person_2.setVisibility(View.GONE);
            l_person_3.setVisibility(View.GONE);
        } else {
            l_person_1.setVisibility(View.VISIBLE);
            l_person_2.setVisibility(View.VISIBLE);
            l_person_3.setVisibility(View.VISIBLE);
            MemberInfo membid3 = mDialogMembers.get(0);
            GlideApp.with(this).load(membid3.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_person_1);
            MemberInfo membid2 = mDialogMembers.get(1);
            GlideApp.with(this).load(membid2.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_person_2);
            MemberInfo membid1 = mDialogMembers.get(2);
            GlideApp.with(this).load(membid1.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_person_3);
        }
        l_person_count.setText(mDialogMembers.size() + "人观看直播");
        Log.e("aaa", "mDialogMembers::" + mDialogMembers.size());

        // The join notice is passed as the message, with an empty head url. When the display name
        // is empty, the user id is shown instead.
        refreshTextListView("", TextUtils.isEmpty(name) ? id : name, "加入了直播间", 2);
    }

    @Override
    public void hostLeave(String id, String name) {

    }

    @Override
    public void hostBack(String id, String name) {

    }

    @Override
    public void quiteRoomComplete(int id_status, boolean isSucc, LiveInfoJson liveInfo) {
        // The report runs on a separate thread so the network call stays off the main thread.
        new Thread() {
            public void run() {
                super.run();
                UserServerHelper.getInstance().reportMe(MySelfInfo.getInstance().getIdStatus(), 1);
            }
        }.start();
        Log.e("aaa", "quiteRoomComplete");
        // The chat list is cleared on leaving only when id status is not 1.
        if (MySelfInfo.getInstance().getIdStatus() != 1) {
            clearOldData();
        }
        bInAvRoom = false;
    }

    @Override
    public void refreshText(String headUrl, String text, String name, int type) {
        // Lines with null text are dropped. This method takes (headUrl, text, name), while
        // refreshTextListView takes (headUrl, name, msg), so the middle two arguments swap places
        // here.
        if (text != null) {
            refreshTextListView(headUrl, name, text, type);
        }
    }

    @Override
    public void refreshGift(String userId, String headUrl, String giftId, String name, int type) {
        if (giftId == null) {
            return;
        }
        // The gift payload is split on "=" into pay, name, count and url, in the same order the
        // sender builds it with sendGroupCmd(100, ...) in the gift click handler. Fewer than four
        // parts drops the message. Anything after the fourth part is ignored. None of the fields
        // can contain "=": a url with a query string such as "a?x=1" would be cut at the sign.
        String[] giftParts = giftId.split("=");
        if (giftParts.length < 4) {
            Log.e("aaa", "refreshGift: unexpected gift payload");
            return;
        }
        String pay = giftParts[0];
        String giftname = giftParts[1];
        final String count = giftParts[2];
        String url = giftParts[3];
        int Pay;
        // Both numbers are parsed once here only to reject the message early. After this point
        // every Integer.parseInt(count) below cannot throw.
        try {
            Integer.parseInt(count);
            Pay = Integer.parseInt(pay);
        } catch (NumberFormatException e) {
            Log.e("aaa", "refreshGift: unexpected gift payload");
            return;
        }
        String user_money = CacheProvider.get("user_money", String.class);
        int UserMoney = Integer.parseInt(user_money);

        // Two banner slots exist, lgift_item_one and lgift_item_one2, and giftViews lists the ones
        // currently on screen. When both are busy, a gift that matches a visible slot only bumps
        // that slot's count. Any other gift waits in currentGiftList until a slot frees up in
        // giftAnimationEnd.
        if (giftViews.size() >= 2) {
            int mGiftInfoCount = Integer.parseInt(count) > 0 ? Integer.parseInt(count) : 1;
            // The slot key is the sender id joined directly to the gift name, for example "u12" +
            // "Rose" gives "u12Rose". There is no separator, so "u1" + "2Rose" produces the same
            // key.
            String id = userId + giftname;
            boolean isExist = false;
            // By the time two slots are in use both have been tagged, so getTag is non-null here.
            // The matched slot's own running countdown, if any, is restarted.
            if (lgift_item_one.getTag().equals(id)) {
                restartGiftCountDown(lgift_item_one);
                live_gift_size.setText("×" + mGiftInfoCount);
            } else if (lgift_item_one2.getTag().equals(id)) {
                restartGiftCountDown(lgift_item_one2);
                live_gift_sizes.setText("×" + mGiftInfoCount);
            } else {
                // A queued entry with the same key takes the new count rather than adding to it.
                // For example, a queued count of 3 followed by a message with 5 shows ×5. Every
                // match is updated, and a new entry is appended only when nothing matched.
                for (GiftInfo giftInfo : currentGiftList) {
                    if ((userId + giftname).equals(giftInfo.getUserId() + giftInfo.getGift_name())) {
                        giftInfo.setCount(Integer.parseInt(count));
                        isExist = true;
                    }
                }
                if (!isExist) {
                    GiftInfo mGiftInfo = new GiftInfo();
                    mGiftInfo.setHead_url(headUrl);
                    mGiftInfo.setPay(pay);
                    mGiftInfo.setGift_name(giftname);
                    mGiftInfo.setUser_name(name);
                    mGiftInfo.setCount(Integer.parseInt(count));
                    mGiftInfo.setUserId(userId);
                    mGiftInfo.setUrl(url);
                    currentGiftList.add(mGiftInfo);
                }
            }
        } else {
            // With no banner showing, the gift always goes into the first slot.
            if (giftViews.size() == 0) { //显示在第一个
                String id = userId + giftname;
                lgift_item_one.setTag(id);
                live_gift_name.setText(name);
                live_gift_name2.setText(giftname);
                int currentCount = Integer.parseInt(count) > 0 ? Integer.parseInt(count) : 1;
                live_gift_size.setText("×" + currentCount);
                GlideApp.with(getActivity()).load(headUrl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_chat_icon);
                GlideApp.with(getActivity()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).into(l_gift_img);
                giftAnimation(lgift_item_one);
            } else if (giftViews.contains(lgift_item_one)) { //显示在第二个
                int currentCount = Integer.parseInt(count) > 0 ? Integer.parseInt(count) : 1;
                // A count above 1 is treated as a continuing combo. If it matches the slot already
                // showing, that slot's count is updated and its hide countdown restarted instead
                // of opening a second banner. A count of 1 or less always opens the free slot.
                if (Integer.parseInt(count) > 1) {
                    if ((userId + giftname).equals(lgift_item_one.getTag())) {
                        restartGiftCountDown(lgift_item_one);
                        live_gift_size.setText("×" + currentCount);
                    } else {
                        String id = userId + giftname;
                        lgift_item_one2.setTag(id);
                        live_gift_names.setText(name);
                        live_gift_name2s.setText(giftname);
                        live_gift_sizes.setText("×" + currentCount);
                        GlideApp.with(getActivity()).load(headUrl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_chat_icon2);
                        GlideApp.with(getActivity()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).into(l_gift_img2);
                        giftAnimation(lgift_item_one2);
                    }
                } else {
                    String id = userId + giftname;
                    lgift_item_one2.setTag(id);
                    live_gift_names.setText(name);
                    live_gift_name2s.setText(giftname);
                    live_gift_sizes.setText("×" + currentCount);
                    GlideApp.with(getActivity()).load(headUrl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_chat_icon2);
                    GlideApp.with(getActivity()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).into(l_gift_img2);
                    giftAnimation(lgift_item_one2);
                }
            } else { //显示在第一个
                // Here only the second slot is showing, so the free slot is the first one. This
                // mirrors the branch above with the slots swapped.
                int currentCount = Integer.parseInt(count) > 0 ? Integer.parseInt(count) : 1;
                if (Integer.parseInt(count) > 1) {
                    if ((userId + giftname).equals(lgift_item_one2.getTag())) {
                        restartGiftCountDown(lgift_item_one2);
                        live_gift_sizes.setText("×" + currentCount);
                    } else {
                        String id = userId + giftname;
                        lgift_item_one.setTag(id);
                        live_gift_name.setText(name);
                        live_gift_name2.setText(giftname);
                        live_gift_size.setText("×" + currentCount);
                        GlideApp.with(getActivity()).load(headUrl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_chat_icon);
                        GlideApp.with(getActivity()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).into(l_gift_img);
                        giftAnimation(lgift_item_one);
                    }
                } else {
                    String id = userId + giftname;
                    lgift_item_one.setTag(id);
                    live_gift_name.setText(name);
                    live_gift_name2.setText(giftname);
                    live_gift_size.setText("×" + currentCount);
                    GlideApp.with(getActivity()).load(headUrl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_chat_icon);
                    GlideApp.with(getActivity()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).into(l_gift_img);
                    giftAnimation(lgift_item_one);
                }
            }
        }
    }

    private void guanZhuAnimation(final View mView) {
        ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(mView, "translationX", mView.getTranslationX(), UIUtil.dip2px(getActivity(), 10));
        mObjectAnimator.setInterpolator(new DecelerateInterpolator());
        mObjectAnimator.setDuration(400);
        mObjectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The follow banner uses a single slot. It holds for 3000 ms and slides 250dp out.
                // After that it either shows the next queued entry, by calling itself again, or
                // hides.
                mCountDownTimer2 = new CountDownTimer(3000, 100) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(mView, "translationX", mView.getTranslationX(), -UIUtil.dip2px(getActivity(), 250));
                        mObjectAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (guanZhuInfos.size() > 0) {
                                    GuanZhuInfo mGuanZhuInfo = guanZhuInfos.get(0);
                                    mView.setVisibility(View.VISIBLE);
                                    GlideApp.with(getActivity()).load(mGuanZhuInfo.getUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_chat_icon3);
                                    live_gift_names3.setText(mGuanZhuInfo.getName());
                                    guanZhuInfos.remove(0);
                                    guanZhuAnimation(mView);
                                } else {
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
                        mObjectAnimator.setInterpolator(new AccelerateInterpolator());
                        mObjectAnimator.setDuration(400);
                        mObjectAnimator.start();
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
        mObjectAnimator.start();
    }

    @Override
    public void refreshGuanZhu(int type, String name, String url) {
        // isShown is false while the slot, or any parent, is not visible. Only then is a new
        // follow shown at once; otherwise it waits in guanZhuInfos in arrival order.
        if (!lgift_item_one3.isShown()) {
            lgift_item_one3.setVisibility(View.VISIBLE);
            GlideApp.with(getActivity()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(l_chat_icon3);
            live_gift_names3.setText(name);
            guanZhuAnimation(lgift_item_one3);
        } else {
            GuanZhuInfo mGuanZhuInfo = new GuanZhuInfo();
            mGuanZhuInfo.setName(name);
            mGuanZhuInfo.setUrl(url);
            guanZhuInfos.add(mGuanZhuInfo);
        }
    }


    @Override
    public void refreshThumbUp(int thumb) {
        Log.e("aaa", "heart_layout:" + thumb);
        // Every thumb-up event adds exactly one to the shared admire count, whatever thumb value
        // it carries.
        CurLiveInfo.setAdmires(CurLiveInfo.getAdmires() + 1);
        heart_layout.addFavor(thumb);

    }

    @Override
    public void refreshMember(ArrayList<MemberID> ids) {
        // One id is subtracted for the host, and the result never goes below 0. For example, 4 ids
        // shows 3. A null list also gives 0 and leaves the count text as it was.
        int size = ids != null && l_person_count != null ? (ids.size() - 1) < 0 ? 0 : (ids.size() - 1) : 0;
        if (ids != null && l_person_count != null)
            l_person_count.setText(size + "人观看直播");
        if (size <= 0) {
            l_person_1.setVisibility(View.GONE);
            l_person_2.setVisibility(View.GONE);
            l_person_3.setVisibility(View.GONE);
        }
        if (size == 1) {
            l_person_1.setVisibility(View.GONE);
            l_person_2.setVisibility(View.GONE);
            l_person_3.setVisibility(View.VISIBLE);
        }
        if (size == 2) {
            l_person_1.setVisibility(View.GONE);
            l_person_2.setVisibility(View.VISIBLE);
            l_person_3.setVisibility(View.VISIBLE);
        }
        if (size >= 3) {
            l_person_1.setVisibility(View.VISIBLE);
            l_person_2.setVisibility(View.VISIBLE);
            l_person_3.setVisibility(View.VISIBLE);
        }
    }

    private Dialog backDialog;

    private void initBackDialog() {
        backDialog = new Dialog(getActivity(), R.style.dialog);
        backDialog.setContentView(R.layout.dialog_end_live);
        TextView exitBtn = (TextView) backDialog.findViewById(R.id.btn_sure);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The room is left once custom command 2 has been sent to the group, or its sending
                // has failed. The dialog closes at once.
                ILVCustomCmd cmd = new ILVCustomCmd();
                cmd.setCmd(2);
                cmd.setType(ILVText.ILVTextType.eGroupMsg);
                ILVLiveManager.getInstance().sendCustomCmd(cmd, new ILiveCallBack<TIMMessage>() {
                    @Override
                    public void onSuccess(TIMMessage data) {
                        if (mLiveHelper != null) {
                            Log.e("aaa", "initBackDialog::onSuccess1");
                            callExitRoom();
                        }
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        Log.e("aaa", "errCode::" + errCode + "__" + errMsg);
                        callExitRoom();
                    }
                });
                backDialog.dismiss();
            }
        });
        TextView cancelBtn = (TextView) backDialog.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDialog.cancel();
            }
        });
    }

    /**
     * id status 1 must confirm through the end dialog. Every other status leaves at once.
     */
    private void quiteLiveByPurpose() {
        if (MySelfInfo.getInstance().getIdStatus() == 1) { //主播
            if (backDialog != null && !backDialog.isShowing()) backDialog.show();
        } else {
            callExitRoom();    //观众
        }
    }

    /**
     * Order: begin leaving the room, stop playback, release the helper, then stop both timers.
     * Every step checks for null, so this can run before init has finished.
     */
    public void callExitRoom() {
        if (mLiveHelper != null)
            mLiveHelper.startExitRoom();
        if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.stopPlayback();
        }
        if (mLiveHelper != null)
            mLiveHelper.onDestory();
        //关闭心跳和定时器
        if (mHearBeatTimer != null)
            mHearBeatTimer.cancel();
        if (mVideoTimer != null)
            mVideoTimer.cancel();
    }

    @Override
    public void forceQuitRoom(String hostLeave) {
        // Ignored unless DJApplication.liveFragmentShow is set; onResume sets it. This keeps a
        // hidden fragment from reacting.
        if (!DJApplication.liveFragmentShow) {
            Log.e("aaa", "forceQuitRoom:" + isVisible());
            return;
        }

        if (mDJRecordPresenter != null)
            mDJRecordPresenter.closeDialog();
        ILiveRoomManager.getInstance().onPause();
        // Asks the host screen to reset to video item 0 through the "com.melvilia.io.Video"
        // broadcast. The detail dialog is shown only when DJApplication.indexPos is 1.
        if (mDetailDialog != null && !mDetailDialog.isShowing()) {
            Log.e("aaa", "forceQuitRoom");
            Intent intent = new Intent("com.melvilia.io.Video");
            intent.putExtra("video_item", 0);
            if (getActivity() != null)
                getActivity().sendBroadcast(intent);
            if (DJApplication.indexPos == 1)
                mDetailDialog.show();
        }
    }

    private void notifyRefreshListView(ChatEntity entity) {
        // Incoming lines are batched so the adapter refreshes at most once per MINFRESHINTERVAL.
        // While the lock is held, new entries only collect in mTmpChatList. For example, lines at
        // 0, 100 and 300 ms show the first at once and the other two together at about 500 ms.
        mBoolNeedRefresh = true;
        mTmpChatList.add(entity);

        // 定时来刷新
        if (mBoolRefreshLock) {
            return;
        }
        doRefreshListView();
    }

    /**
     * Each pass flushes the pending lines and schedules another pass MINFRESHINTERVAL later. A
     * pass that finds nothing new releases the lock, so the next line is shown immediately.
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

            if (mChatMsgListAdapter != null) {
                mChatMsgListAdapter.notifyDataSetChanged();
            }

            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    SxbLog.v(TAG, "doRefreshListView->task enter with need:" + mBoolNeedRefresh);
                    // The Timer thread does not touch the list. It posts to mHandler so that
                    // doRefreshListView runs on the main looper.
                    mHandler.sendEmptyMessage(REFRESH_LISTVIEW);
                }
            };
            mTimer.schedule(mTimerTask, MINFRESHINTERVAL);
        } else {
            mBoolRefreshLock = false;
        }
    }

    public void refreshTextListView(String headUrl, String name, String msg, int identify) {
        ChatEntity entity = new ChatEntity();
        entity.setSenderName(name);
        entity.setContext(msg);
        entity.setType(identify);
        entity.setHeadUrl(headUrl);
        notifyRefreshListView(entity);
        mListViewMsgItems.setVisibility(View.VISIBLE);
        SxbLog.d(TAG, "refreshTextListView height " + mListViewMsgItems.getHeight());
        // Jumps to the first row once the list has more than one entry.
        if (mListViewMsgItems.getCount() > 1) {
            mListViewMsgItems.setSelection(0);
        }
    }

    private void inputMsgDialog() {
        Log.e("aaa", "name2:::" + user.user_name);
        InputTextMsgDialog inputMsgDialog = new InputTextMsgDialog(getActivity(), R.style.inputdialog, user.user_name);
        inputMsgDialog.setRefreshTextListenser(new InputTextMsgDialog.RefreshTextListenser() {
            @Override
            public void refresh(String msg, String name, int identify) {
                //发送消息
                Log.e("aaa", "name:::" + name);
                // The message is posted with type "1" and shown locally right away, without
                // waiting for the reply.
                ApiUtils.postUserHandle(mMatchBean.roomnum + "", "1", msg, "0", new JsonCallback<LzyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {

                    }
                });
                refreshText(user.head_url, msg, name, identify);
            }
        });
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = inputMsgDialog.getWindow().getAttributes();  // 获取对话框当前的参数值
        // Both width and height are set to MATCH_PARENT so the input dialog covers the whole
        // screen.
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;    //宽度设置为屏幕
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        inputMsgDialog.getWindow().setAttributes(p);     //设置生效
        inputMsgDialog.setCancelable(true);
        inputMsgDialog.show();   // 显示对话框
    }

    //是否过短时间触发心形
    private boolean checkInterval() {
        // A zero admireTime means no heart has been sent yet, so the first tap always passes.
        // After that, a send is allowed at most once per 1000 ms. For example, taps at 0, 400 and
        // 1100 ms send at 0 and 1100.
        if (0 == admireTime) {
            admireTime = System.currentTimeMillis();
            return true;
        }

        long timeNow = System.currentTimeMillis();
        if (timeNow >= (admireTime + 1000)) {
            admireTime = timeNow;
            return true;
        }

        // 触发间隔过短
        return false;
    }


    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case UPDAT_WALL_TIME_TIMER_TASK:
                    //刷新时间进度条
                    updateWallTime();
                    break;
                case REFRESH_LISTVIEW:
                    doRefreshListView();
                    break;
            }
            return false;
        }
    });


    /**
     * Does nothing before initView has bound mVideoView.
     */
    public void setVideoPlay(boolean ispla) {
        if (mVideoView != null)
            if (ispla) {
                mVideoView.start();
            } else {
                mVideoView.pause();
            }
    }

    private void clearOldData() {
        if (mArrayListChatEntity != null) {
            mArrayListChatEntity.clear();
        }
        // The refresh flag is set even with nothing pending, so the emptied list is pushed to the
        // adapter on the next pass.
        mBoolNeedRefresh = true;
        // 定时来刷新
        if (mBoolRefreshLock) {
            return;
        }
        doRefreshListView();
    }

    private void initDetailDialog() {
        mDetailDialog = new Dialog(getActivity(), R.style.dialog);
        mDetailDialog.setContentView(R.layout.dialog_live_detail);

        ImageView itemHost = (ImageView) mDetailDialog.findViewById(R.id.l_head_icon);
        TextView itemName = (TextView) mDetailDialog.findViewById(R.id.l_user_name_detail);
        TextView l_age = (TextView) mDetailDialog.findViewById(R.id.l_age);
        ImageView l_sex = (ImageView) mDetailDialog.findViewById(R.id.l_sex);
        LinearLayout l_age_bg = (LinearLayout) mDetailDialog.findViewById(R.id.l_age_bg);
        itemName.setText(TextUtils.isEmpty(mMatchBean.user_name) ? "还没有昵称" : "" + mMatchBean.user_name);
        l_age.setText(TextUtils.isEmpty(mMatchBean.user_age) ? "18岁" : mMatchBean.user_age + "岁");
        if (mMatchBean.user_sex.equals("1")) {
            l_sex.setImageResource(R.mipmap.ic_gender_man);
            l_age_bg.setBackgroundResource(R.drawable.btn_common);
        } else if (mMatchBean.user_sex.equals("2")) {
            l_sex.setImageResource(R.mipmap.ic_gender_woman);
            l_age_bg.setBackgroundResource(R.drawable.red_radius90);
        }
        GlideApp.with(this).load(mMatchBean.head_url).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.icon_user_def).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(itemHost);
        // The dialog cannot be cancelled, so the end_live button is the only way out of it. The
        // button exits the room and hands control back to IndexActivity.
        mDetailDialog.setCancelable(false);
        TextView backListBtn = (TextView) mDetailDialog.findViewById(R.id.end_live);
        backListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDetailDialog.dismiss();
                callExitRoom();
                // The cast assumes the fragment is hosted by IndexActivity; any other host throws
                // ClassCastException here.
                IndexActivity parent = (IndexActivity) getActivity();
                if (parent != null) {
                    parent.getLastVideoItem();
                }
            }
        });
    }
}
