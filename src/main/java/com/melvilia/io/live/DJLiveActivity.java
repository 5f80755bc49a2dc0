/*
 * Runs the host's live broadcast screen. Once runtime permissions are granted it leaves any
 * earlier room, loads the cached user, enters the room through LiveHelper and wires up the camera,
 * filter and beauty controls. Preview frames go through FURenderer on a HandlerThread of its own,
 * and the SDK callback blocks until each frame is drawn. Room events arrive through the LiveView
 * callbacks: joins update the viewer avatars, chat lines are batched into the list no more than
 * once per 500 ms, gifts take two sliding slots backed by a queue, and follows take a third slot
 * with its own queue. A one-second ticker drives the wall clock and a 5 s heartbeat pulls members,
 * and onDestroy cancels both and tears down the GL thread.
 */
package com.melvilia.io.live;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.lzy.okgo.model.Response;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLog;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVText;
import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.live.adapters.ChatMsgListAdapter;
import com.melvilia.io.live.model.ChatEntity;
import com.melvilia.io.live.model.CurLiveInfo;
import com.melvilia.io.live.model.FensiInfo;
import com.melvilia.io.live.model.GiftInfo;
import com.melvilia.io.live.model.GiftInfoAll;
import com.melvilia.io.live.model.GuanZhuInfo;
import com.melvilia.io.live.model.LiveInfoJson;
import com.melvilia.io.live.model.MemberID;
import com.melvilia.io.live.model.MemberInfo;
import com.melvilia.io.live.model.MySelfInfo;
import com.melvilia.io.live.presenters.LiveHelper;
import com.melvilia.io.live.presenters.UserServerHelper;
import com.melvilia.io.live.presenters.viewinface.LiveView;
import com.melvilia.io.live.utils.LogConstants;
import com.melvilia.io.live.utils.SxbLog;
import com.melvilia.io.live.views.customviews.BaseActivity;
import com.melvilia.io.live.views.customviews.HeartLayout;
import com.melvilia.io.live.views.customviews.InputTextMsgDialog;
import com.melvilia.io.shortvideo.view.CustomProgressDialog;
import com.melvilia.io.utils.GlideApp;
import com.melvilia.io.utils.UIUtil;
import com.melvilia.io.video.DJRecordPresenter;
import com.melvilia.io.video.FURenderer;
import com.melvilia.io.xf.util.ActivityStack;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

public class DJLiveActivity extends BaseActivity implements LiveView, View.OnClickListener {
    /**
     * Delay in ms that doRefreshListView waits after a flush before it checks again for queued
     * chat lines.
     */
    private static final int MINFRESHINTERVAL = 500;

    /**
     * True from a flush until a later timer check finds nothing new. While it is set,
     * notifyRefreshListView only queues entities and leaves the flushing to the pending timer.
     */
    private boolean mBoolRefreshLock = false;//刷新锁, 为了防止数据过多, UI线程无法处理

    /**
     * Set when mTmpChatList holds entities, or the shown list was emptied, and the adapter has not
     * been notified yet.
     */
    private boolean mBoolNeedRefresh = false;

    /**
     * Video root view handed to ILVLiveManager in initView. enterRoomComplete makes its first view
     * visible and clearOldData clears its user views.
     */
    private AVRootView mRootView;

    /**
     * One Timer shared by every chat flush task. onDestroy cancels it, and a cancelled Timer
     * cannot schedule anything again.
     */
    private final Timer mTimer = new Timer();

    private final static String TAG = "DJLiveActivity";

    private TextView l_lvjing_t, l_lvjing_img2s;
    private LinearLayout l_camera_change, l_lvjing, l_meiyan, l_reply, l_end;
    private LinearLayout l_camera_change2, l_lvjing2, l_meiyan2;
    private LinearLayout live_gift, gift_item_one,gift_item_one2, live_gift_con;
    private LinearLayout live_fensi;
    private ImageView l_meiyan_img, l_meiyan_img2, live_close;
    private ImageView l_camera_img2, l_lvjing_img2;
    private ImageView l_camera_img, l_lvjing_img, l_head_icon, l_sex;
    private ListView mListViewMsgItems;
    private ArrayList<ChatEntity> mArrayListChatEntity;
    private ChatMsgListAdapter mChatMsgListAdapter;
    /**
     * In the gift slots, the unsuffixed views (live_gift_name, live_gift_name2, live_gift_size)
     * belong to slot one. The s-suffixed views (live_gift_names, live_gift_name2s,
     * live_gift_sizes) belong to slot two. live_gift_names3 belongs to the follow slot.
     */
    private TextView l_username, l_user_number, l_person_count, l_age, live_gift_name, live_gift_name2, live_gift_name2s, live_gift_size, l_time, live_gift_sizes, live_gift_names,live_gift_names3;
    private TextView fensi_count, gift_count;
    private ImageView l_person_1, l_person_2, l_person_3;
    private RelativeLayout start2;
    private Dialog backDialog, mDetailDialog;
    /**
     * l_chat_icon and l_gift_img show slot one's sender and gift, the "2" pair shows slot two's,
     * and l_chat_icon3 shows the follower in slot three.
     */
    private ImageView l_chat_icon, l_chat_icon2,l_chat_icon3, l_gift_img, l_gift_img2;
    private LinearLayout l_age_bg;

    /**
     * Chat entities waiting to be appended to mArrayListChatEntity at the next flush.
     */
    private ArrayList<ChatEntity> mTmpChatList = new ArrayList<>();

    /**
     * The flush check currently scheduled. doRefreshListView cancels it before scheduling a new
     * one, so it keeps at most one pending.
     */
    private TimerTask mTimerTask = null;

    private LinearLayout start3;
    private TextView start_live;

    private DJRecordPresenter mDJRecordPresenter;
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Message codes for mHandler: 1 redraws the wall clock, 5 runs a chat flush on the main
     * thread.
     */
    private static final int UPDAT_WALL_TIME_TIMER_TASK = 1;
    private static final int REFRESH_LISTVIEW = 5;

    /**
     * mVideoTimer ticks the broadcast clock once start_live is tapped. mHearBeatTimer sends
     * heartbeats after a successful room entry.
     */
    private VideoTimerTask mVideoTimerTask;
    private Timer mVideoTimer, mHearBeatTimer;
    private HeartBeatTask mHeartBeatTask;
    /**
     * Seconds since the broadcast started. VideoTimerTask increments it on its timer thread and
     * updateWallTime reads it on the main thread.
     */
    private long mSecond = 0;
    private long admireTime = 0;
    /**
     * Counts every memberJoin callback, repeats and the host's own account included, and is reset
     * to 0 in onDestroy.
     */
    private int watchCount = 0;

    /**
     * Set by enterRoomComplete and cleared by quiteRoomComplete. onBackPressed uses it to choose
     * between the exit flow and a plain finish.
     */
    private boolean bInAvRoom = false;
    private LiveHelper mLiveHelper;
    /**
     * Picks which camera icon to show. It starts true and flips on every camera switch, apart from
     * the SDK's own camera id.
     */
    private boolean isFontCamera = true;
    private UserBean user;
    /**
     * Beauty toggle state. It starts true, so the first tap on a beauty button turns blur off
     * (level 0).
     */
    boolean mKiwiIsOpen = true;
    /**
     * Viewers other than the host, filled by getMemberList and memberJoin. The first three of them
     * supply the avatars in the header.
     */
    private ArrayList<MemberInfo> mDialogMembers = new ArrayList<>();

    private HeartLayout heart_layout;
    /**
     * Becomes true when start_live is tapped. Before that, a host who exits is finished directly,
     * without the confirm dialog or a room exit.
     */
    private boolean isStart = false;

    private FURenderer mFURenderer;
    /**
     * mGLThread gives FURenderer a looper thread for surface creation, frame drawing and
     * destruction. mGLHandler is how work is posted onto it.
     */
    private HandlerThread mGLThread;
    private Handler mGLHandler;

    /**
     * Fans and received gifts as last fetched from the server, with their counts and the gift
     * total. The fan and gift panels show these before any refresh arrives.
     */
    private List<FensiInfo> fensiList = new ArrayList<>();
    private List<GiftInfo> giftList = new ArrayList<>();
    private int giftCount = 0, giftMoney = 0, fensiCount = 0;
    /**
     * Gift slots currently on screen (zero, one or both). refreshGift and giftAnimationEnd use its
     * size and contents to pick a free slot.
     */
    private List<View> giftViews = new ArrayList<>();
    /**
     * FIFO queue of gifts that arrived while both slots were busy. Its head is placed when a slot
     * slides out.
     */
    private List<GiftInfo> currentGiftList = new ArrayList<>();

    /**
     * Holds a gift slot on screen for 3 s, slides it 290 dp off to the left in 400 ms, then frees
     * the slot and shows the next queued gift in whichever slot is free. mCountDownTimer always
     * points at the most recent hold; refreshGift restarts the matched slot's own hold on a combo.
     */
    private void giftAnimationEnd(final View view) {
        // The hold only acts in onFinish. Ticks arrive every 100 ms but do nothing, so the slot
        // stays put for the whole 3000 ms.
        mCountDownTimer = new CountDownTimer(3000, 100) {
            public void onTick(long millisUntilFinished) {

            }

            // The slot's field is compared by identity with this timer and cleared, so refreshGift
            // sees null and does not restart a hold that has already finished.
            public void onFinish() {
                if (this == mGiftTimerOne)
                    mGiftTimerOne = null;
                if (this == mGiftTimerTwo)
                    mGiftTimerTwo = null;
                // Once the activity is destroyed, the slide-out and the queue drain are both
                // skipped.
                if (isDestroyed()) {
                    return;
                }
                // Slides from the current offset to -290 dp. A slot that came in at +10 dp
                // therefore travels 300 dp to the left.
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), -UIUtil.dip2px(DJLiveActivity.this, 290));
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The finished view is removed first, so giftViews already shows which
                        // slot is free when the next gift is placed.
                        giftViews.remove(view);
                        // Takes the oldest queued gift. It is removed from the queue only after it
                        // has been written into a slot.
                        if (currentGiftList.size() > 0) {
                            GiftInfo giftInfo = currentGiftList.get(0);
                            // With both slots free, the queued gift goes to slot one. Its tag is
                            // set to userId + gift name, the key refreshGift uses to spot combos.
                            if (giftViews.size() == 0) {
                                lgift_item_one.setTag(giftInfo.getUserId() + giftInfo.getGift_name());
                                live_gift_name.setText(giftInfo.getUser_name());
                                live_gift_name2.setText(giftInfo.getGift_name());
                                // A count of zero or less still shows as ×1. For example, count 0
                                // gives "×1" and count 5 gives "×5".
                                live_gift_size.setText("×" + (giftInfo.getCount() > 0 ? giftInfo.getCount() : 1));
                                GlideApp.with(DJLiveActivity.this)
                                        .load(giftInfo.getHead_url())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.mipmap.icon_user_def)
                                        .apply(bitmapTransform(new CircleCrop()))
                                        .into(l_chat_icon);
                                GlideApp.with(DJLiveActivity.this)
                                        .load(giftInfo.getUrl())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.mipmap.icon_user_def)
                                        .into(l_gift_img);

                                currentGiftList.remove(0);
                                giftAnimation(lgift_item_one);
                            } else {
                                // Slot one is still busy, which means the slot that just left is
                                // slot two, so the queued gift goes there.
                                if (giftViews.contains(lgift_item_one)) {
                                    lgift_item_one2.setTag(giftInfo.getUserId() + giftInfo.getGift_name());
                                    live_gift_names.setText(giftInfo.getUser_name());
                                    live_gift_name2s.setText(giftInfo.getGift_name());
                                    live_gift_sizes.setText("×" + (giftInfo.getCount() > 0 ? giftInfo.getCount() : 1));
                                    GlideApp.with(DJLiveActivity.this)
                                            .load(giftInfo.getHead_url())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .error(R.mipmap.icon_user_def)
                                            .apply(bitmapTransform(new CircleCrop()))
                                            .into(l_chat_icon2);
                                    GlideApp.with(DJLiveActivity.this)
                                            .load(giftInfo.getUrl())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .error(R.mipmap.icon_user_def)
                                            .into(l_gift_img2);
                                    currentGiftList.remove(0);
                                    giftAnimation(lgift_item_one2);
                                } else {
                                    lgift_item_one.setTag(giftInfo.getUserId() + giftInfo.getGift_name());
                                    live_gift_name.setText(giftInfo.getUser_name());
                                    live_gift_name2.setText(giftInfo.getGift_name());
                                    live_gift_size.setText("×" + (giftInfo.getCount() > 0 ? giftInfo.getCount() : 1));
                                    GlideApp.with(DJLiveActivity.this)
                                            .load(giftInfo.getHead_url())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .error(R.mipmap.icon_user_def)
                                            .apply(bitmapTransform(new CircleCrop()))
                                            .into(l_chat_icon);
                                    GlideApp.with(DJLiveActivity.this)
                                            .load(giftInfo.getUrl())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .error(R.mipmap.icon_user_def)
                                            .into(l_gift_img);
                                    currentGiftList.remove(0);
                                    giftAnimation(lgift_item_one);
                                }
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
                // The exit accelerates over 400 ms, mirroring the decelerating 400 ms entrance in
                // giftAnimation.
                animator.setInterpolator(new AccelerateInterpolator());
                animator.setDuration(400);
                animator.start();
            }
        }.start();
        if (view == lgift_item_one) {
            mGiftTimerOne = mCountDownTimer;
        } else {
            mGiftTimerTwo = mCountDownTimer;
        }
    }

    /**
     * Marks the slot as occupied and slides it from its current offset to +10 dp in 400 ms. When
     * the slide ends, giftAnimationEnd starts the 3 s hold. Callers fill the slot's tag, texts and
     * images before calling this.
     */
    private void giftAnimation(final View view) {
        // The slot is added before the animation runs, so refreshGift treats it as busy during the
        // entrance as well as during the hold.
        giftViews.add(view);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), UIUtil.dip2px(this, 10));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(400);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                giftAnimationEnd(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * mCountDownTimer holds the latest gift hold and mCountDownTimer2 the latest follow hold.
     * These two are the ones onDestroy cancels.
     */
    private CountDownTimer mCountDownTimer, mCountDownTimer2;
    // Hold timers of slot one and slot two; each is null once its hold has finished.
    private CountDownTimer mGiftTimerOne, mGiftTimerTwo;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // requestWindowFeature has to run before setContentView, and the window flags are also set
        // before the layout is inflated.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持常亮
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//隐藏软键盘
        setContentView(R.layout.activity_djlive);
        // Broadcasts video_item 0 here and video_item 1 in onDestroy, bracketing the live screen
        // for any receiver of this action.
        Intent intent = new Intent("com.melvilia.io.Video");
        intent.putExtra("video_item", 0);
        sendBroadcast(intent);
        // Registered here and removed again in onDestroy.
        ActivityStack.addActivity(this);
        // onCreate sets up no room state. init, initView and initData run from test() after the
        // grant callback, so without permissions only the bare layout is shown.
        requestPermission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /**
     * Marks this device as host (id status 1) joining by its own path, with a fixed room title,
     * and takes the host id from the cached user's IM account. The order matters: init creates the
     * progress dialog and LiveHelper that initView and the later callbacks use, and initView binds
     * the views that initData fills.
     */
    private void test() {
        user = CacheProvider.get("video_user_info", UserBean.class);
        MySelfInfo.getInstance().setIdStatus(1);
        MySelfInfo.getInstance().setJoinRoomWay(true);
        CurLiveInfo.setTitle("测试直播间009");
        // With no cached user nothing is initialized, and mLiveHelper, mGLHandler and the views
        // stay null.
        if (user != null) {
            CurLiveInfo.setHostID(user.im_accounts);
            DJApplication.isLive = true;
            init();
            initView();
            initData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the room manager in step with the activity lifecycle. onPause forwards the
        // matching call.
        ILiveRoomManager.getInstance().onResume();
    }

    /**
     * Set once any grant succeeds. From then on a later denial no longer opens the go-to-settings
     * dialog.
     */
    private boolean hasSu = false;

    /**
     * Negative finishes the screen. Positive opens this package's app-details settings page,
     * leaves the activity running, and lets the dialog close.
     */
    private void permissionReject() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少相机权限,请去设置界面打开");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The package: URI points the settings page at this app by getPackageName().
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * Requests all the given permissions at once through AndPermission and shows RuntimeRationale
     * when a rationale is asked for.
     */
    private void requestPermission(String... permisson) {
        AndPermission.with(this).runtime()
                .permission(permisson).rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Log.e("aaa", "success");
                        hasSu = true;
                        // Leaves any room ILVLiveManager may still be in before entering. test()
                        // runs on both success and error, so entering does not depend on the quit
                        // result.
                        ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                ILiveLog.d(TAG, "ILVB-SXB|quitRoom->success");
                                // The request count is reset to 0 only when the quit succeeds.
                                CurLiveInfo.setCurrentRequestCount(0);
                                test();
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                ILiveLog.d(TAG, "ILVB-SXB|quitRoom->failed:" + module + "|" + errCode + "|" + errMsg);
                                test();
                            }
                        });
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        Log.e("aaa", "fail");
                        // The settings prompt appears only when some permission is permanently
                        // denied and nothing was granted earlier. Any other denial leaves the
                        // screen as it is.
                        if (AndPermission.hasAlwaysDeniedPermission(DJLiveActivity.this, permissions) && !hasSu) {
                            permissionReject();
                        }
                    }
                })
                .start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ILiveRoomManager.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        // Resets the join counter before teardown.
        watchCount = 0;
        super.onDestroy();
        if (mHearBeatTimer != null) {
            mHearBeatTimer.cancel();
            mHearBeatTimer = null;
        }
        if (mVideoTimer != null) {
            mVideoTimer.cancel();
            mVideoTimer = null;
        }
        // Cancels the shared chat Timer, dropping any pending flush check.
        mTimer.cancel();
        // Drops queued wall-clock and chat-flush messages, so they do not run against views after
        // teardown.
        mHandler.removeCallbacksAndMessages(null);
        // Clears the frame listener set by initILiveBeauty, so preview frames stop being posted to
        // the GL handler.
        ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(null);
        // Cancels the most recent gift and follow holds. Their onFinish also returns early once
        // the activity is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mCountDownTimer2 != null) {
            mCountDownTimer2.cancel();
        }
        // Resets the shared CurLiveInfo counters, so the next room starts from zero members,
        // admires and requests.
        CurLiveInfo.setMembers(0);
        CurLiveInfo.setAdmires(0);
        CurLiveInfo.setCurrentRequestCount(0);
        // mLiveHelper is null when init never ran, for example when permission was refused or
        // there was no cached user.
        if (mLiveHelper != null) {
            mLiveHelper.onDestory();
        }
        ActivityStack.removeActivity(this);
        // The renderer's surface is destroyed on the GL thread, the same thread that created it.
        // quitSafely then lets messages already due, such as frame draws, finish before the looper
        // stops.
        if (mGLHandler != null){
            mGLHandler.post(new Runnable() {
                @Override
                public void run() {
                    mFURenderer.onSurfaceDestroyed();
                    mGLThread.quitSafely();
                }
            });
        }
        // Second half of the broadcast pair sent in onCreate.
        Intent intent = new Intent("com.melvilia.io.Video");
        intent.putExtra("video_item", 1);
        sendBroadcast(intent);
    }

    /**
     * Inside a room, back goes through the exit flow (confirm dialog or room exit). Otherwise it
     * clears chat and video views and finishes.
     */
    @Override
    public void onBackPressed() {
        if (bInAvRoom) {
            quiteLiveByPurpose();
        } else {
            clearOldData();
            finish();
        }
    }

    /**
     * Sets up the loading dialog, LiveHelper, the renderer with its GL thread, and the filter
     * presenter. It has to run before initView, which shows mCustomProgressDialog.
     */
    public void init() {
        mCustomProgressDialog = new CustomProgressDialog(this, "加载中......");
        // LiveHelper gets this activity both as context and as its LiveView, which is how
        // enterRoomComplete, memberJoin and the other callbacks reach back here.
        mLiveHelper = new LiveHelper(this, this);

        // Starts entering the room with the host id and room number held in CurLiveInfo. The
        // result arrives later in enterRoomComplete.
        mLiveHelper.startEnterRoom(CurLiveInfo.getHostID(), CurLiveInfo.getRoomNum());

        mFURenderer = new FURenderer.Builder(this)
                .maxFaces(1)
                .inputTextureType(1)
                .createEGLContext(true)
                .needReadBackImage(false)
                .defaultEffect(null)
                .build();
        // The renderer's surface is created on mGLThread, the thread that onFrameReceive later
        // posts draws to and onDestroy posts destruction to.
        mGLThread = new HandlerThread(TAG + "_gl");
        mGLThread.start();
        mGLHandler = new Handler(mGLThread.getLooper());
        mGLHandler.post(new Runnable() {
            @Override
            public void run() {
                mFURenderer.onSurfaceCreated();
            }
        });
        // When a filter is picked in the presenter, its name is forwarded to the renderer through
        // the callback below.
        mDJRecordPresenter = new DJRecordPresenter(this);
        mDJRecordPresenter.setFilterClick(new DJRecordPresenter.FilterClick() {
            @Override
            public void click(String text) {
                mFURenderer.setFilter(text);
            }
        });

    }

    public void initView() {

        // The loading dialog stays up until enterRoomComplete, an exit path or forceQuitRoom
        // dismisses it.
        mCustomProgressDialog.show();
        mRootView = (AVRootView) findViewById(R.id.av_root_view);
        // The SDK renders room video into this view.
        ILVLiveManager.getInstance().setAvVideoView(mRootView);
        mRootView.setLocalFullScreen(false);
        mRootView.setGravity(2);

        l_camera_change = (LinearLayout) findViewById(R.id.l_camera_change);
        l_lvjing = (LinearLayout) findViewById(R.id.l_lvjing);
        l_meiyan = (LinearLayout) findViewById(R.id.l_meiyan);
        l_reply = (LinearLayout) findViewById(R.id.l_reply);

        l_meiyan_img = (ImageView) findViewById(R.id.l_meiyan_img);

        // Buttons ending in 2 share their onClick cases with the unsuffixed ones, and each case
        // updates both sets of icons together.
        l_camera_change.setOnClickListener(this);
        l_lvjing.setOnClickListener(this);
        l_meiyan.setOnClickListener(this);

        l_camera_img = (ImageView) findViewById(R.id.l_camera_img);
        l_lvjing_img = (ImageView) findViewById(R.id.l_lvjing_img);

        l_head_icon = (ImageView) findViewById(R.id.l_head_icon);
        l_sex = (ImageView) findViewById(R.id.l_sex);
        l_age_bg = (LinearLayout) findViewById(R.id.l_age_bg);
        l_end = (LinearLayout) findViewById(R.id.l_end);
        l_end.setOnClickListener(this);
        l_reply.setOnClickListener(this);

        l_username = (TextView) findViewById(R.id.l_username);
        l_user_number = (TextView) findViewById(R.id.l_user_number);
        l_age = (TextView) findViewById(R.id.l_age);
        l_person_count = (TextView) findViewById(R.id.l_person_count);
        l_time = (TextView) findViewById(R.id.l_time);
        heart_layout = findViewById(R.id.heart_layout);

        mListViewMsgItems = (ListView) findViewById(R.id.im_msg_listview);
        l_person_1 = (ImageView) findViewById(R.id.l_person_1);
        l_person_2 = (ImageView) findViewById(R.id.l_person_2);
        l_person_3 = (ImageView) findViewById(R.id.l_person_3);
        l_person_1.setOnClickListener(this);
        l_person_2.setOnClickListener(this);
        l_person_3.setOnClickListener(this);
        l_person_count.setOnClickListener(this);

        start2 = (RelativeLayout) findViewById(R.id.start2);
        start3 = (LinearLayout) findViewById(R.id.start3);
        start_live = (TextView) findViewById(R.id.start_live);
        live_close = (ImageView) findViewById(R.id.live_close);
        l_lvjing_img2 = (ImageView) findViewById(R.id.l_lvjing_img2);
        l_meiyan_img2 = (ImageView) findViewById(R.id.l_meiyan_img2);
        l_camera_img2 = (ImageView) findViewById(R.id.l_camera_img2);

        l_camera_change2 = (LinearLayout) findViewById(R.id.l_camera_change2);
        l_meiyan2 = (LinearLayout) findViewById(R.id.l_meiyan2);
        l_lvjing2 = (LinearLayout) findViewById(R.id.l_lvjing2);

        start_live.setOnClickListener(this);
        live_close.setOnClickListener(this);
        // start_live starts the broadcast clock and live_close finishes the activity without going
        // through the room exit.
        l_camera_change2.setOnClickListener(this);
        l_meiyan2.setOnClickListener(this);
        l_lvjing2.setOnClickListener(this);

        live_fensi = (LinearLayout) findViewById(R.id.live_fensi);
        live_gift = (LinearLayout) findViewById(R.id.live_gift);

        l_lvjing_t = (TextView) findViewById(R.id.l_lvjing_t);
        fensi_count = (TextView) findViewById(R.id.fensi_count);
        gift_count = (TextView) findViewById(R.id.gift_count);
        l_lvjing_img2 = (ImageView) findViewById(R.id.l_lvjing_img2);
        l_lvjing_img2s = (TextView) findViewById(R.id.l_lvjing_img2_t);
        live_gift_con = (LinearLayout) findViewById(R.id.live_gift_con);

        live_gift.setOnClickListener(this);
        live_fensi.setOnClickListener(this);

        gift_item_one = (LinearLayout) findViewById(R.id.gift_item_one);
        gift_item_one2 = (LinearLayout) findViewById(R.id.gift_item_one2);
        l_chat_icon = (ImageView) findViewById(R.id.l_chat_icon);
        l_chat_icon2 = (ImageView) findViewById(R.id.l_chat_icon2);
        live_gift_name = (TextView) findViewById(R.id.live_gift_name);
        live_gift_name2 = (TextView) findViewById(R.id.live_gift_name2);
        live_gift_name2s = (TextView) findViewById(R.id.live_gift_name2s);
        live_gift_size = (TextView) findViewById(R.id.live_gift_size);
        live_gift_sizes = (TextView) findViewById(R.id.live_gift_sizes);
        live_gift_names = (TextView) findViewById(R.id.live_gift_names);
        l_gift_img = (ImageView) findViewById(R.id.l_gift_img);
        l_gift_img2 = (ImageView) findViewById(R.id.l_gift_img2);
        // The three slot containers. Slots one and two show gifts and slot three shows new
        // follows.
        lgift_item_one = findViewById(R.id.lgift_item_one);
        lgift_item_one2 = findViewById(R.id.lgift_item_one2);
        lgift_item_one3 = findViewById(R.id.lgift_item_one3);

        l_chat_icon3 = (ImageView) findViewById(R.id.l_chat_icon3);
        live_gift_names3 = (TextView) findViewById(R.id.live_gift_names3);
    }


    /**
     * Reads the cached user again and fills the header, viewer count, both dialogs and the chat
     * adapter. It runs after initView because it writes into the bound views.
     */
    public void initData() {
        user = CacheProvider.get("video_user_info", UserBean.class);
        GlideApp.with(this)
                .load(user.head_url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.icon_user_def)
                .apply(bitmapTransform(new CircleCrop()))
                .into(l_head_icon);
        // An empty name shows a placeholder and an empty age shows 18, each with the same suffix
        // used for real values.
        l_username.setText(TextUtils.isEmpty(user.user_name) ? "还没有昵称" : user.user_name + "");
        l_age.setText(TextUtils.isEmpty(user.user_age) ? "18岁" : user.user_age + "岁");
        // Sex "1" gets the man icon and btn_common background, "2" the woman icon and red
        // background. Any other value keeps the layout defaults.
        if (user.user_sex.equals("1")) {
            l_sex.setImageResource(R.mipmap.ic_gender_man);
            l_age_bg.setBackgroundResource(R.drawable.btn_common);
        } else if (user.user_sex.equals("2")) {
            l_sex.setImageResource(R.mipmap.ic_gender_woman);
            l_age_bg.setBackgroundResource(R.drawable.red_radius90);
        }
        l_user_number.setText("独角号：" + user.user_number);
        // Subtracts one from the members count, floored at 0. For example, 0 members gives 0 and 3
        // members gives 2.
        int person = CurLiveInfo.getMembers() - 1 < 0 ? 0 : CurLiveInfo.getMembers() - 1;
        l_person_count.setText(person + "人观看直播");
        // Both dialogs read user, so they are built only after user has been loaded above.
        initBackDialog();
        initDetailDialog();

        // The adapter wraps mArrayListChatEntity. doRefreshListView appends into that same list
        // and then notifies the adapter.
        mArrayListChatEntity = new ArrayList<>();
        mChatMsgListAdapter = new ChatMsgListAdapter(this, mListViewMsgItems, mArrayListChatEntity);
        mListViewMsgItems.setAdapter(mChatMsgListAdapter);
    }

    /**
     * Two async steps. First it fetches the group members of this user's room number and drops the
     * host's own account, then it fetches profiles for the rest and rebuilds mDialogMembers, the
     * avatars and the count from them.
     */
    private void getMemberList() {
        TIMGroupManager.getInstance().getGroupMembers("" + MySelfInfo.getInstance().getMyRoomNum(), new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {
                Log.e("aaa", "getMemberList:::" + i + "__" + s);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                // mDialogMembers is cleared as soon as the member list arrives, before any profile
                // has loaded.
                mDialogMembers.clear();
                List<String> list = new ArrayList<>();
                for (TIMGroupMemberInfo info : timGroupMemberInfos) {
                    Log.e("aaa", "TIMGroupMemberInfo::" + info.getUser() + "_" + info.getNameCard() + "_" + info.getCustomInfo());
                    // The host is left out, so the avatars and the count cover viewers only.
                    if (info.getUser().equals(user.im_accounts)) {
                        continue;
                    }
                    list.add(info.getUser());
                }
                // With an empty id list the profile call still runs, and mDialogMembers stays
                // empty if its success returns nothing.
                TIMFriendshipManager.getInstance().getUsersProfile(list, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e("aaa", "TIMFriendshipManager::" + i + "__" + s);
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        for (TIMUserProfile profile : timUserProfiles) {
                            MemberInfo info = new MemberInfo();
                            info.setUserId(profile.getIdentifier());
                            info.setAvatar(profile.getFaceUrl());
                            info.setUserName(profile.getNickName());
                            Log.e("aaa", "TIMFriendshipManager::" + profile.getIdentifier() + "_" + profile.getNickName() + "_" + profile.getFaceUrl());
                            // A member counts as on video chat when a video view exists for their
                            // id with the index argument 1 and is currently rendering.
                            AVVideoView view = ILiveRoomManager.getInstance().getRoomView().getUserAvVideoView(profile.getIdentifier(), 1);
                            if (view != null && view.isRendering()) {
                                info.setIsOnVideoChat(true);
                            }
                            mDialogMembers.add(info);
                        }
                        Log.e("aaa", "getMemberList:::success:" + mDialogMembers.size());
                        // One viewer fills avatar 3, two viewers fill 3 and 2, none hides all
                        // three, and three or more fill 1, 2 and 3 from the first three entries.
                        // With five viewers, entries 0 to 2 are shown.
                        if (mDialogMembers.size() == 1) {
                            l_person_1.setVisibility(View.GONE);
                            l_person_2.setVisibility(View.GONE);
                            l_person_3.setVisibility(View.VISIBLE);
                            MemberInfo memberInfo = mDialogMembers.get(0);
                            GlideApp.with(DJLiveActivity.this)
                                    .load(memberInfo.getAvatar())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.mipmap.icon_user_def)
                                    .apply(bitmapTransform(new CircleCrop()))
                                    .into(l_person_3);
                        } else if (mDialogMembers.size() == 2) {
                            l_person_1.setVisibility(View.GONE);
                            l_person_2.setVisibility(View.VISIBLE);
                            l_person_3.setVisibility(View.VISIBLE);
                            MemberInfo memberInfo = mDialogMembers.get(0);
                            GlideApp.with(DJLiveActivity.this)
                                    .load(memberInfo.getAvatar())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.mipmap.icon_user_def)
                                    .apply(bitmapTransform(new CircleCrop()))
                                    .into(l_person_3);
                            MemberInfo memberInfo2 = mDialogMembers.get(1);
                            GlideApp.with(DJLiveActivity.this)
                                    .load(memberInfo2.getAvatar())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.mipmap.icon_user_def)
                                    .apply(bitmapTransform(new CircleCrop()))
                                    .into(l_person_2);
                        } else if (mDialogMembers.size() == 0) {
                            l_person_1.setVisibility(View.GONE);
                            l_person_2.setVisibility(View.GONE);
                            l_person_3.setVisibility(View.GONE);
                        } else {
                            l_person_1.setVisibility(View.VISIBLE);
                            l_person_2.setVisibility(View.VISIBLE);
                            l_person_3.setVisibility(View.VISIBLE);
                            MemberInfo memberInfo = mDialogMembers.get(0);
                            GlideApp.with(DJLiveActivity.this)
                                    .load(memberInfo.getAvatar())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.mipmap.icon_user_def)
                                    .apply(bitmapTransform(new CircleCrop()))
                                    .into(l_person_1);
                            MemberInfo memberInfo2 = mDialogMembers.get(1);
                            GlideApp.with(DJLiveActivity.this)
                                    .load(memberInfo2.getAvatar())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.mipmap.icon_user_def)
                                    .apply(bitmapTransform(new CircleCrop()))
                                    .into(l_person_2);
                            MemberInfo memberInfo3 = mDialogMembers.get(2);
                            GlideApp.with(DJLiveActivity.this)
                                    .load(memberInfo3.getAvatar())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.mipmap.icon_user_def)
                                    .apply(bitmapTransform(new CircleCrop()))
                                    .into(l_person_3);
                        }
                        Log.e("aaa", "me:" + mDialogMembers.size());
                        // The count is the full list size, not capped at the three avatars shown.
                        l_person_count.setText(mDialogMembers.size() + "人观看直播");
                    }
                });
            }
        });
    }

    /**
     * Several buttons come in pairs, and each pair shares one case, so the two twins always act
     * the same way.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.l_reply:
                inputMsgDialog();
                break;
            case R.id.l_camera_change:
            case R.id.l_camera_change2:
                // The new id is 1 minus the current id, which toggles between 0 and 1. From camera
                // 0 it switches to 1, and back again.
                ILiveRoomManager.getInstance().switchCamera(1 - ILiveRoomManager.getInstance().getCurCameraId());

                // The icon follows isFontCamera, not the SDK's camera id.
                if (isFontCamera) {
                    isFontCamera = false;
                    l_camera_img.setImageResource(R.mipmap.xiangji_icon_shexianto_weixuanzho);
                    l_camera_img2.setImageResource(R.mipmap.xiangji_icon_shexianto_weixuanzho);
                } else {
                    isFontCamera = true;
                    l_camera_img.setImageResource(R.mipmap.xiangji_icon_shexianto);
                    l_camera_img2.setImageResource(R.mipmap.xiangji_icon_shexianto);
                }
                break;
            case R.id.l_lvjing:
            case R.id.l_lvjing2:
                // The presenter gets the four views it updates when a filter is chosen: an icon
                // and a label in each control set.
                if (mDJRecordPresenter != null) {
                    mDJRecordPresenter.showFiters(true);
                    mDJRecordPresenter.setImgFilter(l_lvjing_img);
                    mDJRecordPresenter.setImgFilter2(l_lvjing_t);
                    mDJRecordPresenter.setImgFilters(l_lvjing_img2);
                    mDJRecordPresenter.setImgFilter2s(l_lvjing_img2s);
                }
                break;
            case R.id.l_meiyan:
            case R.id.l_meiyan2:
                // Blur is set to 0.9 when beauty is on and 0 when it is off.
                mKiwiIsOpen = !mKiwiIsOpen;
                if (mKiwiIsOpen) {
                    mFURenderer.onBlurLevelSelected(0.9f);
                    l_meiyan_img.setImageResource(R.mipmap.xiangji_icon_meiyan_kaiqizhuangtai);
                    l_meiyan_img2.setImageResource(R.mipmap.xiangji_icon_meiyan_kaiqizhuangtai);
                } else {
                    mFURenderer.onBlurLevelSelected(0f);
                    l_meiyan_img.setImageResource(R.mipmap.xiangji_icon_meiyan_weikaiqi);
                    l_meiyan_img2.setImageResource(R.mipmap.xiangji_icon_meiyan_weikaiqi);
                }
                // Installs the preview frame listener again after each toggle.
                initILiveBeauty();
                break;
            case R.id.l_end:
                quiteLiveByPurpose();
                break;
            case R.id.start_live:
                // Hides the start3 panel and shows start2, tells LiveHelper the room info, and
                // starts a ticker whose first tick comes after 1 s and then every second.
                isStart = true;
                start3.setVisibility(View.GONE);
                start2.setVisibility(View.VISIBLE);
                if (mLiveHelper != null) {
                    mLiveHelper.notifyNewRoomInfo();
                }
                // The timer runs on a daemon thread, and onDestroy cancels it.
                mVideoTimer = new Timer(true);
                mVideoTimerTask = new VideoTimerTask();
                mVideoTimer.schedule(mVideoTimerTask, 1 * 1000, 1 * 1000);
                break;
            // Tapping any avatar or the count opens the member list in the presenter with the
            // host's avatar, room number and IM account.
            case R.id.l_person_1:
            case R.id.l_person_2:
            case R.id.l_person_3:
            case R.id.l_person_count:
                if (mDJRecordPresenter != null) {
                    mDJRecordPresenter.setHostID(user.im_accounts);
                    mDJRecordPresenter.showMembers(user.head_url, "" + MySelfInfo.getInstance().getMyRoomNum(), user.im_accounts);
                }
                break;
            // Finishes without calling the room exit.
            case R.id.live_close:
                finish();
                break;
            // Shows the cached fans at once, then asks the server for page 1. The reply goes only
            // to the presenter, so fensiList and fensiCount keep their values.
            case R.id.live_fensi:
                if (mDJRecordPresenter != null) {
                    mDJRecordPresenter.showFensi(user.user_name, fensiCount);
                    mDJRecordPresenter.showFensi2(user.user_name, fensiCount);
                    mDJRecordPresenter.upateFensiList(fensiList);
                    ApiUtils.getFavorList2(1, new JsonCallback<LzyResponse<List<FensiInfo>>>() {
                        @Override
                        public void onSuccess(Response<LzyResponse<List<FensiInfo>>> response) {
                            mDJRecordPresenter.upateFensiList(response.body().data);
                        }
                    });

                }
                break;
            // Shows the cached count, total and list, then refetches them. On success it replaces
            // giftList and updates the count, total and label before sending the list to the
            // presenter again.
            case R.id.live_gift:
                if (mDJRecordPresenter != null) {
                    mDJRecordPresenter.showGift(giftCount, giftMoney);
                    mDJRecordPresenter.showGift2(giftCount, giftMoney);
                    mDJRecordPresenter.updateGift(giftList);
                    ApiUtils.getMyGiftList("", new JsonCallback<LzyResponse<GiftInfoAll>>() {
                        @Override
                        public void onSuccess(Response<LzyResponse<GiftInfoAll>> response) {
                            if (response.body().data != null && response.body().data.getList() != null) {
                                gift_count.setText(response.body().data.getList().size() + "");
                                giftCount = response.body().data.getList().size();
                                giftList.clear();
                                giftList.addAll(response.body().data.getList());
                                // All_pay has to be a plain decimal integer string for parseInt to
                                // succeed.
                                giftMoney = Integer.parseInt(response.body().data.getAll_pay());
                                mDJRecordPresenter.updateGift(giftList);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * For every preview frame the SDK thread posts a draw to the GL thread and waits on a one-shot
     * latch. onFrameReceive therefore returns only after the renderer has handled frame.data.
     */
    private void initILiveBeauty() {
        ILiveSDK.getInstance().getAvVideoCtrl().setAfterPreviewListener(new AVVideoCtrl.AfterPreviewListener() {
            @Override
            public void onFrameReceive(AVVideoCtrl.VideoFrame videoFrame) {
                // A fresh latch of count 1 per frame. The posted runnable counts it down after
                // drawing.
                final CountDownLatch latch = new CountDownLatch(1);
                final AVVideoCtrl.VideoFrame frame = videoFrame;
                boolean posted = mGLHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The facing is passed as 1 minus the camera id, and the rotation as
                        // rotate times 90 degrees. For example, rotate 3 gives 270.
                        mFURenderer.onCameraChange(1 - ILiveRoomManager.getInstance().getCurCameraId(), frame.rotate * 90);
                        mFURenderer.onDrawFrame(frame.data, frame.width, frame.height);
                        latch.countDown();
                    }
                });
                // post returns false once the GL looper is quitting, as it is after onDestroy.
                // Returning here keeps the SDK thread from waiting on a latch nothing will
                // release.
                if (!posted) {
                    return;
                }
                try {
                    // An interrupt is only logged and the callback returns without waiting
                    // further.
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void hostLeave(String id, String name) {

    }

    @Override
    public void hostBack(String id, String name) {

    }

    /**
     * Formats mSecond as mm:ss, or as hh:mm:ss once an hour has passed. For 125 s that gives
     * "02:05", and for 3725 s it gives hour 1, minute 2, second 5, which is "01:02:05".
     */
    private void updateWallTime() {
        long hour = mSecond / 3600;
        long minute = (mSecond % 3600) / 60;
        long second = (mSecond % 3600) % 60;
        // Values under 10 get a leading zero. Hours of 100 or more are printed in full.
        String sHour = hour < 10 ? "0" + hour : hour + "";
        String sMinute = minute < 10 ? "0" + minute : minute + "";
        String sSecond = second < 10 ? "0" + second : second + "";
        // The hour field is dropped only when it formats as "00", meaning under one hour.
        String timeStr = sHour.equals("00") ? sMinute + ":" + sSecond : sHour + ":" + sMinute + ":" + sSecond;
        // Only the host's screen shows the clock, and only once initView has bound l_time.
        if (MySelfInfo.getInstance().getIdStatus() == 1 && l_time != null) {
            SxbLog.i(TAG, " refresh time ");
            l_time.setText(timeStr);
        }
    }

    /**
     * Entry callback from LiveHelper. It loads viewers, fans and gifts, drops the loading dialog
     * and marks the room as entered. Heartbeat, beauty and the host/viewer handling follow only on
     * success.
     */
    @Override
    public void enterRoomComplete(int id_status, boolean isSucc) {
        // Starts the two-step viewer fetch that fills the avatars.
        getMemberList();
        ApiUtils.getFavorList2(1, new JsonCallback<LzyResponse<List<FensiInfo>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<FensiInfo>>> response) {
                // fensiList is cleared before the reply is checked, so a reply without data leaves
                // it empty and the count label unchanged.
                fensiList.clear();
                if (response.body().data != null && response.body().data != null) {
                    fensi_count.setText(response.body().data.size() + "");
                    fensiCount = response.body().data.size();
                    fensiList.addAll(response.body().data);
                }
            }

        });
        ApiUtils.getMyGiftList("", new JsonCallback<LzyResponse<GiftInfoAll>>() {
            @Override
            public void onSuccess(Response<LzyResponse<GiftInfoAll>> response) {
                if (response.body().data != null && response.body().data.getList() != null) {
                    gift_count.setText(response.body().data.getList().size() + "");
                    giftCount = response.body().data.getList().size();
                    // Here the fetched gifts are appended to giftList, while the panel refresh in
                    // onClick clears it first.
                    giftList.addAll(response.body().data.getList());
                    giftMoney = Integer.parseInt(response.body().data.getAll_pay());
                }
            }
        });
        // The dialog is dismissed whether or not entry succeeded.
        if (mCustomProgressDialog != null) {
            mCustomProgressDialog.dismiss();
        }

        // Makes the root view's first video view visible.
        mRootView.getViewByIndex(0).setVisibility(View.VISIBLE);
        // bInAvRoom is set even when entry failed, so back then goes through the exit flow.
        bInAvRoom = true;
        Log.e("aaa", "enterRoomComplete::" + id_status + "__" + isSucc);
        // Only on success: a heartbeat 100 ms from now and then every 5 s, plus the beauty frame
        // listener.
        if (isSucc) {
            mHearBeatTimer = new Timer(true);
            mHeartBeatTask = new HeartBeatTask();
            mHearBeatTimer.schedule(mHeartBeatTask, 100, 5 * 1000);
            initILiveBeauty();
            // Status 1 records living = true in the "data" preferences, and quiteRoomComplete
            // writes it back to false. Any other status sends group command 1 through LiveHelper.
            if (id_status == 1) {
                //本地记录直播状态=直播中
                SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("living", true);
                editor.apply();

            } else {
                mLiveHelper.sendGroupCmd(1, "");
            }
        }
    }

    /**
     * Adds a newly joined viewer to mDialogMembers, redraws the avatars with the same rules as
     * getMemberList, updates the count and posts a join line to chat.
     */
    @Override
    public void memberJoin(String id, String name, String avatar) {
        SxbLog.d(TAG, LogConstants.ACTION_VIEWER_ENTER_ROOM + LogConstants.DIV + MySelfInfo.getInstance().getId() +
                LogConstants.DIV + "on member join" + LogConstants.DIV + "join room " + id);
        // Incremented before the duplicate and host checks below.
        watchCount++;

        Log.e("aaa", "memberJoin::" + name + "_" + avatar);
        MemberInfo memberInfo = new MemberInfo();
        memberInfo.setAvatar(avatar);
        memberInfo.setUserId(id);
        memberInfo.setUserName(name);
        // Ids already listed and the host's own account return early, so a repeated join adds no
        // second avatar and no chat line.
        for (MemberInfo info : mDialogMembers) {
            if (info.getUserId().equals(id)) {
                return;
            }
        }
        if (user.im_accounts.equals(id)) {
            return;
        }
        mDialogMembers.add(memberInfo);
        // One viewer goes in avatar 3, two in 3 and 2, three or more in 1 to 3.
        if (mDialogMembers.size() == 1) {
            l_person_1.setVisibility(View.GONE);
            l_person_2.setVisibility(View.GONE);
            l_person_3.setVisibility(View.VISIBLE);
            MemberInfo memberInfo11 = mDialogMembers.get(0);
            GlideApp.with(DJLiveActivity.this)
                    .load(memberInfo11.getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.icon_user_def)
                    .apply(bitmapTransform(new CircleCrop()))
                    .into(l_person_3);
        } else if (mDialogMembers.size() == 2) {
            l_person_1.setVisibility(View.GONE);
            l_person_2.setVisibility(View.VISIBLE);
            l_person_3.setVisibility(View.VISIBLE);
            MemberInfo memberInfo11 = mDialogMembers.get(0);
            GlideApp.with(DJLiveActivity.this)
                    .load(memberInfo11.getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.icon_user_def)
                    .apply(bitmapTransform(new CircleCrop()))
                    .into(l_person_3);
            MemberInfo memberInfo2 = mDialogMembers.get(1);
            GlideApp.with(DJLiveActivity.this)
                    .load(memberInfo2.getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.icon_user_def)
                    .apply(bitmapTransform(new CircleCrop()))
                    .into(l_person_2);
        } else if (mDialogMembers.size() == 0) {
            l_person_1.setVisibility(View.GONE);
            l_person_2.setVisibility(View.GONE);
            l_person_3.setVisibility(View.GONE);
        } else {
            l_person_1.setVisibility(View.VISIBLE);
            l_person_2.setVisibility(View.VISIBLE);
            l_person_3.setVisibility(View.VISIBLE);
            MemberInfo memberInfo11 = mDialogMembers.get(0);
            GlideApp.with(DJLiveActivity.this)
                    .load(memberInfo11.getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.icon_user_def)
                    .apply(bitmapTransform(new CircleCrop()))
                    .into(l_person_1);
            MemberInfo memberInfo2 = mDialogMembers.get(1);
            GlideApp.with(DJLiveActivity.this)
                    .load(memberInfo2.getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.icon_user_def)
                    .apply(bitmapTransform(new CircleCrop()))
                    .into(l_person_2);
            MemberInfo memberInfo3 = mDialogMembers.get(2);
            GlideApp.with(DJLiveActivity.this)
                    .load(memberInfo3.getAvatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.icon_user_def)
                    .apply(bitmapTransform(new CircleCrop()))
                    .into(l_person_3);
        }
        Log.e("aaa", "me2:" + mDialogMembers.size());
        l_person_count.setText(mDialogMembers.size() + "人观看直播");
        // The chat line uses the name, or the id when the name is empty, with no avatar and type
        // 2.
        refreshTextListView("", !TextUtils.isEmpty(name) ? name : id, "加入了直播间", 2);
    }

    /**
     * Exit callback from LiveHelper. It reports the leave, then the host sees the summary dialog
     * while a viewer's screen clears and finishes.
     */
    @Override
    public void quiteRoomComplete(int id_status, boolean isSucc, LiveInfoJson liveInfo) {
        if (mCustomProgressDialog != null) {
            mCustomProgressDialog.dismiss();
        }
        // reportMe runs on a new thread, off the main thread, with this user's id status and 1.
        new Thread() {
            @Override
            public void run() {
                super.run();
                UserServerHelper.getInstance().reportMe(MySelfInfo.getInstance().getIdStatus(), 1);
            }
        }.start();
        Log.e("aaa", "quiteRoomComplete");
        // For the host it writes living = false and shows the summary dialog, and only when the
        // dialog is not already showing. Its end button finishes the screen.
        if (MySelfInfo.getInstance().getIdStatus() == 1) {
            if (getBaseContext() != null && mDetailDialog != null && !mDetailDialog.isShowing()) {
                SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("living", false);
                editor.apply();
                mDetailDialog.show();
            }
        } else {
            // A viewer's screen empties its chat and video views and closes straight away.
            clearOldData();
            finish();
        }
        bInAvRoom = false;
    }

    /**
     * Built once in initData from the cached user, with the same placeholder, age and sex rules as
     * the header.
     */
    private void initDetailDialog() {
        mDetailDialog = new Dialog(this, R.style.dialog);
        mDetailDialog.setContentView(R.layout.dialog_live_detail);
        ImageView headIcon = (ImageView) mDetailDialog.findViewById(R.id.l_head_icon);
        TextView name = (TextView) mDetailDialog.findViewById(R.id.l_user_name_detail);
        TextView age = (TextView) mDetailDialog.findViewById(R.id.l_age);

        ImageView sex = (ImageView) mDetailDialog.findViewById(R.id.l_sex);
        LinearLayout age_bg = (LinearLayout) mDetailDialog.findViewById(R.id.l_age_bg);
        name.setText(TextUtils.isEmpty(user.user_name) ? "还没有昵称" : user.user_name + "");
        age.setText(TextUtils.isEmpty(user.user_age) ? "18岁" : user.user_age + "岁");
        // Sex values other than "1" and "2" keep the dialog layout's default icon and background.
        if (user.user_sex.equals("1")) {
            sex.setImageResource(R.mipmap.ic_gender_man);
            age_bg.setBackgroundResource(R.drawable.btn_common);
        } else if (user.user_sex.equals("2")) {
            sex.setImageResource(R.mipmap.ic_gender_woman);
            age_bg.setBackgroundResource(R.drawable.red_radius90);
        }
        GlideApp.with(DJLiveActivity.this)
                .load(user.head_url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.icon_user_def)
                .apply(bitmapTransform(new CircleCrop()))
                .into(headIcon);
        // Not cancelable, so back or an outside tap cannot close it. Only end_live dismisses it
        // and finishes the activity.
        mDetailDialog.setCancelable(false);
        TextView end = (TextView) mDetailDialog.findViewById(R.id.end_live);
        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDetailDialog.dismiss();
                finish();

            }
        });
    }

    /**
     * Null text is ignored. refreshTextListView takes the name before the text, so the arguments
     * are reordered on the way through.
     */
    @Override
    public void refreshText(String headUrl, String text, String name, int type) {
        if (text != null) {
            refreshTextListView(headUrl, name, text, type);
        }
    }


    /**
     * Shows an incoming gift in a free slot, extends a matching slot as a combo, or queues it,
     * then updates the gift count and total. Nothing happens at all when the payload is null, has
     * fewer than four fields, or pay or count is not an integer.
     */
    @Override
    public void refreshGift(String userId, String headUrl, String giftInfo, String userName, int type) {
        if (giftInfo == null) {
            return;
        }
        // The payload is "pay=name=count=url". For example, "10=Rose=3=u" gives pay 10, gift Rose,
        // count 3 and url u. Any fields after the fourth are ignored.
        String[] parts = giftInfo.split("=");
        if (parts.length < 4) {
            return;
        }
        String pay = parts[0];
        String giftName = parts[1];
        String giftCount = parts[2];
        String url = parts[3];
        // Both numbers are parsed once here only to reject bad input. Later code parses them
        // again.
        try {
            Integer.parseInt(pay);
            Integer.parseInt(giftCount);
        } catch (NumberFormatException e) {
            return;
        }
        // Adds pay to the cached user_money. A cached "50" with pay 10 is stored as "60".
        String all_pay = CacheProvider.get("user_money", String.class);
        CacheProvider.put("user_money", "" + (Integer.parseInt(pay) + Integer.parseInt(all_pay)));

        // Both slots are busy, so the gift extends a slot with the same key or goes into the
        // queue.
        if (giftViews.size() >= 2) {
            // Counts of zero or less are shown as ×1.
            int count = Integer.parseInt(giftCount) > 0 ? Integer.parseInt(giftCount) : 1;
            // A slot's key is userId followed by the gift name, so user u1 sending Rose matches
            // the tag "u1Rose".
            if (lgift_item_one.getTag().equals(userId + giftName)) {
                if (mGiftTimerOne != null) {
                    // cancel then start restarts the slot's hold from 3 s, so a combo keeps its
                    // slot on screen.
                    mGiftTimerOne.cancel();
                    mGiftTimerOne.start();
                }
                // The label takes the count carried by this message, replacing the previous one
                // instead of adding to it.
                live_gift_size.setText("×" + count);
            } else if (lgift_item_one2.getTag().equals(userId + giftName)) {
                if (mGiftTimerTwo != null) {
                    mGiftTimerTwo.cancel();
                    mGiftTimerTwo.start();
                }
                live_gift_sizes.setText("×" + count);
            } else {
                // A queued gift with the same key gets this message's count in place of a second
                // entry. Every match in the queue is updated.
                boolean isExist = false;
                for (GiftInfo info : currentGiftList) {
                    if ((userId + giftName).equals(info.getUserId() + info.getGift_name())) {
                        info.setCount(Integer.parseInt(giftCount));
                        isExist = true;
                    }
                }
                // New gifts go to the tail and are shown in arrival order as slots free up.
                if (!isExist) {
                    GiftInfo i = new GiftInfo();
                    i.setHead_url(headUrl);
                    i.setPay(pay);
                    i.setGift_name(giftName);
                    i.setUser_name(userName);
                    i.setCount(Integer.parseInt(giftCount));
                    i.setUserId(userId);
                    i.setUrl(url);
                    currentGiftList.add(i);
                }

            }
        } else {
            // No slot is busy, so the gift goes to slot one.
            if (giftViews.size() == 0) {
                lgift_item_one.setTag(userId + giftName);
                live_gift_name.setText(userName);
                live_gift_name2.setText(giftName);
                int count = Integer.parseInt(giftCount) > 0 ? Integer.parseInt(giftCount) : 1;
                live_gift_size.setText("×" + count);
                GlideApp.with(DJLiveActivity.this)
                        .load(headUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.mipmap.icon_user_def)
                        .apply(bitmapTransform(new CircleCrop()))
                        .into(l_chat_icon);
                GlideApp.with(DJLiveActivity.this)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.mipmap.icon_user_def)
                        .into(l_gift_img);
                giftAnimation(lgift_item_one);
            } else {
                // Slot one is busy and slot two is free. A count above 1 with slot one's key
                // extends slot one. Anything else, including a count of 1 with the same key, opens
                // in slot two.
                if (giftViews.contains(lgift_item_one)) {
                    int count = Integer.parseInt(giftCount) > 0 ? Integer.parseInt(giftCount) : 1;
                    // For example, with u1Rose in slot one, a u1Rose message with count 2 restarts
                    // slot one's hold at ×2, while one with count 1 shows u1Rose again in slot
                    // two.
                    if (Integer.parseInt(giftCount) > 1) {
                        if ((userId + giftName).equals(lgift_item_one.getTag())) {
                            if (mGiftTimerOne != null) {
                                mGiftTimerOne.cancel();
                                mGiftTimerOne.start();
                            }
                            live_gift_size.setText("×" + count);
                        } else {
                            // A different sender or gift takes the free second slot.
                            lgift_item_one2.setTag(userId + giftName);
                            live_gift_names.setText(userName);
                            live_gift_name2s.setText(giftName);
                            live_gift_sizes.setText("×" + count);
                            GlideApp.with(DJLiveActivity.this)
                                    .load(headUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.mipmap.icon_user_def)
                                    .apply(bitmapTransform(new CircleCrop()))
                                    .into(l_chat_icon2);
                            GlideApp.with(DJLiveActivity.this)
                                    .load(url)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.mipmap.icon_user_def)
                                    .into(l_gift_img2);

                            giftAnimation(lgift_item_one2);
                        }
                    } else {
                        // A single gift always takes the free slot, even when slot one shows the
                        // same key.
                        lgift_item_one2.setTag(userId + giftName);
                        live_gift_names.setText(userName);
                        live_gift_name2s.setText(giftName);
                        live_gift_sizes.setText("×" + count);
                        GlideApp.with(DJLiveActivity.this)
                                .load(headUrl)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.mipmap.icon_user_def)
                                .apply(bitmapTransform(new CircleCrop()))
                                .into(l_chat_icon2);
                        GlideApp.with(DJLiveActivity.this)
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.mipmap.icon_user_def)
                                .into(l_gift_img2);
                        giftAnimation(lgift_item_one2);
                    }
                } else {
                    // The mirror case: slot two is busy and slot one is free, so combos are
                    // matched against slot two's tag.
                    int count = Integer.parseInt(giftCount) > 0 ? Integer.parseInt(giftCount) : 1;
                    if (Integer.parseInt(giftCount) > 1) {
                        if ((userId + giftName).equals(lgift_item_one2.getTag())) {
                            if (mGiftTimerTwo != null) {
                                mGiftTimerTwo.cancel();
                                mGiftTimerTwo.start();
                            }
                            live_gift_sizes.setText("×" + count);
                        } else {
                            lgift_item_one.setTag(userId + giftName);
                            live_gift_name.setText(userName);
                            live_gift_name2.setText(giftName);
                            live_gift_size.setText("×" + count);
                            GlideApp.with(DJLiveActivity.this)
                                    .load(headUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.mipmap.icon_user_def)
                                    .apply(bitmapTransform(new CircleCrop()))
                                    .into(l_chat_icon);
                            GlideApp.with(DJLiveActivity.this)
                                    .load(url)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.mipmap.icon_user_def)
                                    .into(l_gift_img);

                            giftAnimation(lgift_item_one);
                        }


                    } else {
                        lgift_item_one.setTag(userId + giftName);
                        live_gift_name.setText(userName);
                        live_gift_name2.setText(giftName);
                        live_gift_size.setText("×" + count);
                        GlideApp.with(DJLiveActivity.this)
                                .load(headUrl)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.mipmap.icon_user_def)
                                .apply(bitmapTransform(new CircleCrop()))
                                .into(l_chat_icon);
                        GlideApp.with(DJLiveActivity.this)
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.mipmap.icon_user_def)
                                .into(l_gift_img);
                        giftAnimation(lgift_item_one);
                    }
                }
            }
        }
        // Runs for every accepted gift, whether it was shown, used as a combo or queued. The
        // counter goes up by one and the total by pay.
        this.giftCount++;
        giftMoney += Integer.parseInt(pay);
        gift_count.setText(this.giftCount + "");
    }

    /**
     * The two gift slots and the follow slot. Each gift slot's tag holds the userId + gift name
     * key of the gift it shows.
     */
    private FrameLayout lgift_item_one, lgift_item_one2, lgift_item_one3;

    /**
     * Slides the follow slot in to +10 dp over 400 ms, holds it 3 s, slides it out to -250 dp,
     * then shows the next queued follow or hides the slot.
     */
    private void guanZhuAnimation(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), UIUtil.dip2px(this, 10));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(400);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // mCountDownTimer2 is replaced by every new hold, so onDestroy cancels only the
                // latest one.
                mCountDownTimer2 = new CountDownTimer(3000, 100) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        // Once destroyed, the slot is neither slid out nor refilled from the
                        // queue.
                        if (isDestroyed()) {
                            return;
                        }
                        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), -UIUtil.dip2px(DJLiveActivity.this, 250));
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The same view is refilled with the oldest queued follow and
                                // animated again, which chains through the queue one follow at a
                                // time.
                                if (guanZhuInfos.size() > 0) {
                                    GuanZhuInfo info = guanZhuInfos.get(0);
                                    view.setVisibility(View.VISIBLE);
                                    GlideApp.with(DJLiveActivity.this)
                                            .load(info.getUrl())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .error(R.mipmap.icon_user_def)
                                            .apply(bitmapTransform(new CircleCrop()))
                                            .into(l_chat_icon3);
                                    live_gift_names3.setText(info.getName());
                                    guanZhuInfos.remove(0);
                                    guanZhuAnimation(view);
                                } else {
                                    // Hiding the slot makes isShown false, so the next
                                    // refreshGuanZhu shows its follow directly instead of queuing
                                    // it.
                                    view.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animator.setInterpolator(new AccelerateInterpolator());
                        animator.setDuration(400);
                        animator.start();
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
        animator.start();
    }

    /**
     * Follows waiting for the follow slot, oldest first.
     */
    private List<GuanZhuInfo> guanZhuInfos = new ArrayList<>();

    /**
     * Counts a new follow and either shows it in the follow slot or queues it while the slot is
     * busy.
     */
    @Override
    public void refreshGuanZhu(int type, String name, String avatar) {
        // Every follow raises the fan count, including the queued ones.
        fensiCount++;
        fensi_count.setText("" + fensiCount);
        // isShown is false while the slot is hidden, which is its state between animation chains.
        if (!lgift_item_one3.isShown()) {
            lgift_item_one3.setVisibility(View.VISIBLE);
            GlideApp.with(DJLiveActivity.this)
                    .load(avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.icon_user_def)
                    .apply(bitmapTransform(new CircleCrop()))
                    .into(l_chat_icon3);
            live_gift_names3.setText(name);
            guanZhuAnimation(lgift_item_one3);
        } else {
            // The slot is busy, so this follow waits until the current one slides out.
            GuanZhuInfo info = new GuanZhuInfo();
            info.setName(name);
            info.setUrl(avatar);
            guanZhuInfos.add(info);
        }
    }


    /**
     * Increments the admire total by 1 per call, while the heart layout gets the count from the
     * message.
     */
    @Override
    public void refreshThumbUp(int count) {
        Log.e("aaa", "heart_layout:");
        CurLiveInfo.setAdmires(CurLiveInfo.getAdmires() + 1);
        heart_layout.addFavor(count, 0);
    }

    @Override
    public void refreshMember(ArrayList<MemberID> users) {
        int personCount = 0;
        if (users != null && l_person_count != null) {
            // One is subtracted from the list size, floored at 0. Four ids show 3, and a null list
            // leaves the text unchanged and personCount at 0.
            personCount = users.size() - 1 < 0 ? 0 : users.size() - 1;
            l_person_count.setText(personCount + "人观看直播");
        }
        // Only visibility changes here. The avatar images stay as getMemberList or memberJoin last
        // loaded them.
        if (personCount <= 0) {
            l_person_1.setVisibility(View.GONE);
            l_person_2.setVisibility(View.GONE);
            l_person_3.setVisibility(View.GONE);
        }
        if (personCount == 1) {
            l_person_1.setVisibility(View.GONE);
            l_person_2.setVisibility(View.GONE);
            l_person_3.setVisibility(View.VISIBLE);
        }
        if (personCount == 2) {
            l_person_1.setVisibility(View.GONE);
            l_person_2.setVisibility(View.VISIBLE);
            l_person_3.setVisibility(View.VISIBLE);
        }
        if (personCount >= 3) {
            l_person_1.setVisibility(View.VISIBLE);
            l_person_2.setVisibility(View.VISIBLE);
            l_person_3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 退出直播间对话框
     */
    private void initBackDialog() {
        // The confirm dialog is built once in initData. quiteLiveByPurpose shows it to the host
        // after the broadcast has started.
        backDialog = new Dialog(this, R.style.dialog);
        backDialog.setContentView(R.layout.dialog_end_live);
        TextView sure = (TextView) backDialog.findViewById(R.id.btn_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends custom command 2 to the group before leaving. The room is exited once the
                // send has ended, even when it failed (leaving tells the group the host has gone).
                // The dialog closes either way.
                ILVCustomCmd customCmd = new ILVCustomCmd();
                customCmd.setCmd(2);
                customCmd.setType(ILVText.ILVTextType.eGroupMsg);
                ILVLiveManager.getInstance().sendCustomCmd(customCmd, new ILiveCallBack<TIMMessage>() {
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
        // Cancel only closes the dialog, and the broadcast continues.
        TextView cancel = (TextView) backDialog.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDialog.cancel();
            }
        });
    }

    /**
     * Exit flow for a deliberate leave, from back or the end button. The host gets the confirm
     * dialog once started, or finishes directly before starting. Any other role exits the room at
     * once.
     */
    private void quiteLiveByPurpose() {
        //如果是主动退出
        if (mCustomProgressDialog != null) {
            mCustomProgressDialog.dismiss();
        }
        // The show is skipped while the dialog is already up, so repeated taps do not stack it.
        if (MySelfInfo.getInstance().getIdStatus() == 1) {
            if (backDialog != null && !backDialog.isShowing()) {
                // Before start_live there is only a preview, so the screen finishes without a room
                // exit.
                if (isStart) {
                    backDialog.show();
                } else {
                    finish();
                }
            }
        } else {
            // Non-host users leave without confirmation. The outcome comes back through
            // quiteRoomComplete.
            callExitRoom();
        }

    }

    /**
     * Drops the loading dialog and asks LiveHelper to leave. quiteRoomComplete receives the
     * result.
     */
    private void callExitRoom() {
        if (mCustomProgressDialog != null) {
            mCustomProgressDialog.dismiss();
        }
        if (mLiveHelper != null) {
            mLiveHelper.startExitRoom();
        }
    }

    /**
     * Shown when the room forces this user out. It pauses the room and, unless the activity is
     * going away, shows the message and exits the room when the dialog is cancelled.
     */
    @Override
    public void forceQuitRoom(String sErrorMsg) {
        if (mCustomProgressDialog != null) {
            mCustomProgressDialog.dismiss();
        }
        // No dialog is shown when the activity is finishing or destroyed, because its window would
        // be gone.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Pauses the room before the tip is shown.
        ILiveRoomManager.getInstance().onPause();
        android.app.AlertDialog form_out = new android.app.AlertDialog.Builder(this)
                .setTitle(R.string.str_tips_title)
                .setMessage(sErrorMsg)
                .setPositiveButton(R.string.btn_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create();

        // The OK button calls cancel, which fires this listener. OK, back and an outside tap
        // therefore all lead to callExitRoom.
        form_out.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callExitRoom();
            }
        });
        form_out.show();
    }

    /**
     * Queues one chat entity and flushes at once when no flush check is pending. Otherwise the
     * pending check picks it up.
     */
    private void notifyRefreshListView(ChatEntity entity) {
        mBoolNeedRefresh = true;
        mTmpChatList.add(entity);

        // With the lock held, the entity waits in mTmpChatList for the timer.
        if (mBoolRefreshLock) {
            return;
        }
        doRefreshListView();
    }

    /**
     * Moves queued entities into the shown list, notifies the adapter and schedules a check 500 ms
     * later. If that check finds nothing new, the lock is released. For example, lines at 0, 100
     * and 200 ms give a flush at 0, another with two lines at 500, and the lock is released at
     * 1000.
     */
    private void doRefreshListView() {
        if (mBoolNeedRefresh) {
            // The lock is taken before scheduling, so entities arriving meanwhile are only queued.
            mBoolRefreshLock = true;
            mBoolNeedRefresh = false;
            if (mArrayListChatEntity != null)
                mArrayListChatEntity.addAll(mTmpChatList);
            if (mTmpChatList != null)
                mTmpChatList.clear();
            if (mChatMsgListAdapter != null)
                mChatMsgListAdapter.notifyDataSetChanged();
            // The previous check is cancelled before a new one is scheduled.
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    SxbLog.v(TAG, "doRefreshListView->task enter with need:" + mBoolNeedRefresh);
                    // TimerTask runs on the Timer's thread, so it posts to mHandler and the flush
                    // then runs on the main thread that owns the adapter.
                    mHandler.sendEmptyMessage(REFRESH_LISTVIEW);
                }
            };
            // One-shot delay of MINFRESHINTERVAL ms. Each flush schedules the next check itself.
            mTimer.schedule(mTimerTask, MINFRESHINTERVAL);
        } else {
            // No new lines since the last flush, so the next entity flushes immediately.
            mBoolRefreshLock = false;
        }
    }

    /**
     * Wraps one chat line in a ChatEntity and hands it to the throttled flush, then shows the list
     * and jumps to the first row.
     */
    public void refreshTextListView(String headUrl, String name, String text, int type) {
        ChatEntity entity = new ChatEntity();
        entity.setSenderName(name);
        entity.setContext(text);
        entity.setType(type);
        entity.setHeadUrl(headUrl);
        notifyRefreshListView(entity);
        // The list is made visible by its first message.
        mListViewMsgItems.setVisibility(View.VISIBLE);
        SxbLog.d(TAG, "refreshTextListView height " + mListViewMsgItems.getHeight());
        // getCount reflects the last flush, so a line still waiting in the queue is not counted
        // yet.
        if (mListViewMsgItems.getCount() > 1)
            mListViewMsgItems.setSelection(0);
    }

    /**
     * Opens the full-screen input dialog under the user's name. A sent line appears locally at
     * once and is also posted to the server.
     */
    private void inputMsgDialog() {
        Log.e("aaa", "name2:::" + user.user_name);
        InputTextMsgDialog inputMsgDialog = new InputTextMsgDialog(this, R.style.inputdialog, user.user_name);
        inputMsgDialog.setRefreshTextListenser(new InputTextMsgDialog.RefreshTextListenser() {
            @Override
            public void refresh(String text, String name, int type) {
                Log.e("aaa", "name:::" + name);
                // The local echo uses this user's avatar and goes through refreshText, so null
                // text is skipped.
                refreshText(user.head_url, text, name, type);
                // Posts the line with the room number and the fixed arguments "1" and "0", and
                // ignores the reply.
                ApiUtils.postUserHandle("" + CurLiveInfo.getRoomNum(), "1", text, "0", new JsonCallback<LzyResponse<Void>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Void>> response) {

                    }
                });
            }
        });
        getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = inputMsgDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度设置为屏幕
        p.height = WindowManager.LayoutParams.MATCH_PARENT;    //高度设置为屏幕
        inputMsgDialog.getWindow().setAttributes(p);     //设置生效
        // Back or an outside tap closes the input dialog.
        inputMsgDialog.setCancelable(true);
        inputMsgDialog.show();
    }

    /**
     * 清空之前的聊天数据和视频画面
     */
    private void clearOldData() {
        // Empties the shown chat list and marks a flush so the adapter is notified. When a flush
        // check is pending it returns before the video views are cleared, and the pending flush
        // notifies the adapter.
        if (mArrayListChatEntity != null)
            mArrayListChatEntity.clear();
        mBoolNeedRefresh = true;
        // The lock being held means a timer check will run doRefreshListView later.
        if (mBoolRefreshLock) {
            return;
        }
        doRefreshListView();
        if (mRootView != null) {
            mRootView.clearUserView();
        }
    }

    /**
     * On API 23 and above it collects whichever of camera, audio, wake lock and audio-settings
     * permissions are missing and requests them together with request code 0.
     */
    private void checkPermission() {
        List<String> lackedPermission = new ArrayList<String>();

        // Below API 23 nothing is checked or requested.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!(checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.CAMERA);
            }
            if (!(checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.RECORD_AUDIO);
            }
            if (!(checkSelfPermission(Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.WAKE_LOCK);
            }
            if (!(checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED)) {
                lackedPermission.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
            }
            if (lackedPermission.size() != 0) {
                // Missing permissions are requested in one call.
                requestPermissions(lackedPermission.toArray(new String[lackedPermission.size()]), 0);
            }
        }
    }

    /**
     * Runs on the main thread, where the activity creates it. Timer threads post here so that
     * clock and chat updates touch views on the UI thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case UPDAT_WALL_TIME_TIMER_TASK:
                    updateWallTime();
                    break;
                case REFRESH_LISTVIEW:
                    doRefreshListView();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    });

    /**
     * Runs every second on mVideoTimer's thread once the broadcast has started.
     */
    private class VideoTimerTask extends TimerTask {
        @Override
        public void run() {
            SxbLog.i(TAG, "timeTask ");
            // The count rises on every tick whatever the id status is. Only the host posts the
            // redraw.
            mSecond += 1;
            if (MySelfInfo.getInstance().getIdStatus() == 1) {
                mHandler.sendEmptyMessage(UPDAT_WALL_TIME_TIMER_TASK);
            }
        }
    }

    /**
     * Runs every 5 s on mHearBeatTimer's thread after a successful entry, sending a heartbeat and
     * then refreshing the member list.
     */
    private class HeartBeatTask extends TimerTask {
        @Override
        public void run() {
            String currentHost = CurLiveInfo.getHostID();
            SxbLog.i(TAG, "HeartBeatTask " + currentHost);
            // When this user's id matches the host id, the heartbeat is sent with 1. Otherwise it
            // carries this user's id status.
            if (!(TextUtils.isEmpty(MySelfInfo.getInstance().getId())) && MySelfInfo.getInstance().getId().equals(CurLiveInfo.getHostID())) {
                UserServerHelper.getInstance().heartBeater(1);
            } else {
                UserServerHelper.getInstance().heartBeater(MySelfInfo.getInstance().getIdStatus());
            }
            // Refreshes the member list on each heartbeat, and LiveHelper holds the result.
            mLiveHelper.pullMemberList();
        }
    }


    public DJLiveActivity() {
    }

    /**
     * Rationale prompt for AndPermission. OK repeats the permission request and the negative
     * button cancels it.
     */
    class RuntimeRationale implements Rationale<List<String>> {

        @Override
        public void showRationale(final Context context, List<String> permissions, final RequestExecutor executor) {
            // The prompt is not cancelable, so the user has to choose one of the two buttons.
            new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle("提示")
                    .setMessage("缺少权限")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executor.execute();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executor.cancel();
                        }
                    })
                    .show();
        }
    }
}
