/*
 * Hosts the app's main screen: a three-page pager with the chat list at index 0, the vertical
 * video feed at 1 and the user's own page at 2, plus a bottom bar with chat, heart and mine
 * buttons. Swiping is turned off, so pages change only through the bar, dialogs, intents and
 * events, and each change also slides the bar buttons and an indicator line with view and spring
 * animations. The activity talks to its fragments through EventBus events and through static
 * fields on DJApplication such as havevideo, isLike and indexPos. initData builds the pages, shows
 * a two-step first-run guide kept in SharedPreferences, asks the server whether the user has a
 * video and registers for events, which onDestroy undoes. It also handles the double back press to
 * exit, activity results, and permission results for reading files and syncing contacts.
 */
package com.melvilia.io.ui.index;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.base.DownLoadActivity;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.Answer;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.WorkInfo;
import com.melvilia.io.shortvideo.utils.GetPathFromUri;
import com.melvilia.io.tim.ConversationDataManager;
import com.melvilia.io.ui.login.PersonalPermissonChecker;
import com.melvilia.io.ui.tim.ConversationFragment;
import com.melvilia.io.update.UpdateManager;
import com.melvilia.io.utils.GetPhoneNumberFromMobile;
import com.melvilia.io.utils.PhoneInfo;
import com.melvilia.io.utils.UIUtil;
import com.melvilia.io.utils.UserManager;
import com.melvilia.io.video.editt.VideoEditActivity;
import com.melvilia.io.view.CustomPopWindow;
import com.melvilia.io.view.NoRightScrollViewPager;
import com.melvilia.io.xf.event.IMEvent;
import com.melvilia.io.xf.event.MatchEvent;
import com.melvilia.io.xf.util.ActivityStack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页Index
 */

public class IndexActivity extends DownLoadActivity {
    /**
     * Message callback that only logs on success; errors are dropped.
     */
    private static TIMValueCallBack TIMVALUECALLBACK = new TIMValueCallBack<TIMMessage>() {
        @Override
        public void onSuccess(TIMMessage message) {
            Log.d("indexaaaaa", "onSuccess: ");
        }

        @Override
        public void onError(int i, String s) {
        }
    };
    /**
     * Bound by ButterKnife, so these fields are null until the content view is set; b1 is the chat
     * button, b2 the heart, b3 the mine button.
     */
    @BindView(R.id.b1) RelativeLayout chatButton;
    @BindView(R.id.b2) ImageView heartButton;
    @BindView(R.id.b3) RelativeLayout mineButton;
    @BindView(R.id.line1) ImageView line1;
    @BindView(R.id.line3) ImageView line3;
    @BindView(R.id.linecenter) ImageView linecenter;
    /**
     * Pager whose swiping is turned off in initData, so only setCurrentItem calls move it.
     */
    @BindView(R.id.index_viewpager) NoRightScrollViewPager mViewPager;
    @BindView(R.id.b1_circle) TextView b1_circle;
    @BindView(R.id.index_button_chat_background) ImageView index_button_chat_background;
    private IndexFragmentAdapter homeAdapter;
    /**
     * Starts at 1 to match the setCurrentItem(1) in initData, and onPageSelected keeps it in step
     * afterwards.
     */
    private int mCurrentPosition = 1;
    /**
     * Time of the last back press; starting at 0 makes the first press always show the toast,
     * since the current time is far more than 2000 ms later.
     */
    private long exitTime = 0;

    /**
     * True while the bar is in its heart-centred layout; the first b1 or b3 press, or the dialog's
     * confirm, slides the side buttons in and clears it, and the b2 return path sets it again.
     */
    private boolean unCilckSlideButton = true;
    /**
     * Read by the B1translate and B3translate end callbacks to choose the final margins and
     * whether heartAnimation runs.
     */
    private boolean isFromHeart = true;
    /**
     * Screen width in pixels, used to size the indicator line's travel.
     */
    private int screenWith = 0;

    public boolean background;
    /**
     * Last search_sex seen by change(); sexHaveChanged is raised when it differs and is consumed
     * by the next heart press off the feed page.
     */
    private String searchSex = null;
    private Boolean sexHaveChanged = false;
    private IndexMyFragment indexUserFragment;

    /**
     * guide_ok1 and guide_ok2 are looked up by the same ids as index_mask1 and index_mask2, so a
     * tap anywhere on a mask advances the guide.
     */
    private FrameLayout index_mask2, index_mask1,guide_ok1,guide_ok2;
    private CustomPopWindow mCustomPopWindow;//同步通讯录弹窗

    MPopWindow popWindow;

    /**
     * With no user nothing happens; the first call with a user only records search_sex, and later
     * calls flag a change when the value differs from the recorded one.
     */
    @Override
    public void change() {
        if (UserManager.getInstance().getUserBen() != null) {
            if (searchSex != null) {
                if (!searchSex.equals(UserManager.getInstance().getUserBen().search_sex)) {
                    sexHaveChanged = true;
                    searchSex = UserManager.getInstance().getUserBen().search_sex;
                }
            } else {
                searchSex = UserManager.getInstance().getUserBen().search_sex;
            }
        }
    }

    /**
     * Logs the analytics channel, enables analytics logging and sets the sharing platform keys. It
     * also starts in fullscreen, because the first page shown is the feed, the only page
     * onPageSelected keeps fullscreen.
     */
    @Override
    public void init() {
        String channelName = AnalyticsConfig.getChannel(this);
        Log.e("aaa", "channelName::" + channelName);
        channelName = "yingyongbao";//应用宝
        Log.e("aaa", "channelName::" + channelName);
        UMConfigure.setLogEnabled(true);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * No presenter is used; the base activity receives null.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_index_index;
    }

    /**
     * The null check covers calls made before the views are bound.
     */
    public void setCurrentPosition(int index) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index);
        }
    }

    /**
     * Called when a live room page ends: back to the video feed and the video shown last.
     */
    public void getLastVideoItem() {
        setCurrentPosition(1);
        // The check covers calls made before initData has built the pages.
        if (mIndexYViewPagerFragment != null) {
            mIndexYViewPagerFragment.setVideoPlay();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An absent extra reads as 0, so only an explicit 1 jumps to the user page and posts
        // IndexVideoEvent(2).
        if (intent.getIntExtra("select_video", 0) == 1) {
            setCurrentPosition(2);
            EventBus.getDefault().post(new IndexVideoEvent(2));
        }
    }

    @Override
    public void initData() {
        // Cleared on every entry so no earlier selfie id carries over.
        DJApplication.selfie_id = null;//每次返回都清 把ID置空
        UpdateManager.checkUpdate(this);
        //添加当前activity
        ActivityStack.addActivity(this);
        // The display size in pixels gives the width that the indicator offsets in click and
        // dialog are computed from.
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        screenWith = point.x;
        // List order fixes the page indexes used everywhere: 0 chat, 1 video feed, 2 user page.
        List<Fragment> fragmentList = new ArrayList<>();
        messageFragment = ConversationFragment.newInstance();
        fragmentList.add(new IndexChatIndexFragment());
        mIndexYViewPagerFragment = new IndexYViewPagerFragment();
        fragmentList.add(mIndexYViewPagerFragment);
        indexUserFragment = new IndexMyFragment();
        fragmentList.add(indexUserFragment);
        homeAdapter = new IndexFragmentAdapter(getSupportFragmentManager(), fragmentList);
        // Only the bar and code can change pages from here on.
        mViewPager.setScrollble(false);
        mViewPager.setAdapter(homeAdapter);
        mViewPager.setCurrentItem(1);
        // Playback stays held back until the second guide mask is dismissed, which calls
        // setVideoStart(true).
        mIndexYViewPagerFragment.setVideoStart(false);

        //蒙层1、2
        index_mask2 = (FrameLayout) findViewById(R.id.index_mask2);
        index_mask1 = (FrameLayout) findViewById(R.id.index_mask1);
        guide_ok1 = (FrameLayout) findViewById(R.id.index_mask1);
        guide_ok2 = (FrameLayout) findViewById(R.id.index_mask2);
        // guide_show defaults to true, so a fresh install shows the first mask; onResume reads the
        // same key to decide whether to resume video.
        final SharedPreferences sharedPreferences = this.getSharedPreferences("dujiao_sp", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("guide_show", true)) {
            index_mask1.setVisibility(View.VISIBLE);
        }
        // The first mask hands over to the second.
        guide_ok1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index_mask1.setVisibility(View.GONE);
                index_mask2.setVisibility(View.VISIBLE);
            }
        });
        // Dismissing the second mask stores guide_show as false so the guide never shows again,
        // lets the video start, then offers the contacts sync popup.
        guide_ok2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("guide_show",false);     // 保存修改
                editor.apply();
                index_mask2.setVisibility(View.GONE);
                mIndexYViewPagerFragment.setVideoStart(true);
                makeSureFirstVideo();
            }
        });

        // Only onPageSelected does work; the other two callbacks are required by the interface.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // indexPos is also written to DJApplication so onResume can tell whether the feed
                // is showing.
                mCurrentPosition = i;
                DJApplication.indexPos = i;
                // Only the feed page is fullscreen; the others get the status bar back.
                if(mCurrentPosition ==1){
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }else{
                    // FLAG_FULLSCREEN is removed by editing the attributes and reapplying them,
                    // and FLAG_LAYOUT_NO_LIMITS is cleared as well.
                    WindowManager.LayoutParams p = getWindow().getAttributes();
                    p.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().setAttributes(p);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Starts the idle heart animation that the like and fade handlers later interrupt and
        // restart.
        IndexHeartAnimation();
        // Same launch extra as onNewIntent, but on first creation no IndexVideoEvent is posted.
        if (getIntent().getIntExtra("select_video", 0) == 1) {
            setCurrentPosition(2);
        }
        // havevideo is filled in asynchronously; until the reply arrives it keeps whatever
        // DJApplication already holds.
        loadWorkList();
        // Registered after the views and pages exist, since the handlers touch both; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // Sets the unread badge before any IMEvent arrives.
        setUnReaderNum();
        //获取配置问题
        ApiUtils.getAnswerList(new JsonCallback<LzyResponse<List<Answer>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<Answer>>> response) {
                // Only status 200 replaces the stored answers; other statuses keep the previous
                // list.
                if (response.body().status == 200) {
                    DJApplication.answers = response.body().data;
                }
            }
        });
    }

    /**
     * Loads the idle heart animation from resources and runs it on the heart button.
     */
    public void IndexHeartAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.heart_normal_animation);
        heartButton.startAnimation(animation);
    }


    /**
     * The listener is added right after start but still gets the end callback, since the animation
     * advances on later frames; at the end the heart drops back to its idle loop.
     */
    public void IndexHeartButtonAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.index_heart_like_button);
        heartButton.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                heartButton.clearAnimation();
                IndexHeartAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private ConversationFragment messageFragment;

    private IndexYViewPagerFragment mIndexYViewPagerFragment;

    /**
     * No threadMode is given, so EventBus delivers on the posting thread whatever the method name
     * says. Type 1 opens the user's page with the UserId saved in PersonalCount (empty string if
     * missing) when a video exists, and otherwise asks for an upload; type 2 only logs.
     */
    @Subscribe
    public void onEventMainThread(IndexEvent event) {
        switch (event.getType()) {
            case 1:
                if (DJApplication.havevideo) {
                    EventBus.getDefault().post(new IndexVideoEvent(2));
                    //跳转到用户空间
                    SharedPreferences sharedPreferences = getSharedPreferences("PersonalCount", Context.MODE_PRIVATE);
                    String userId = sharedPreferences.getString("UserId", "");
                    IndexOthersActivity.startActivity(this, userId, "index");
                } else {
                    dialog();
                }
                break;
            case 2:
                Log.d("onEventMainThread", "onEventMainThread: 2");
                break;
            default:
                break;
        }
    }

    /**
     * Type 1 fades the heart as progress grows: alpha = 1 - progress * 5, so progress 0.1 gives
     * 0.5, and from 0.18 on alpha is at most 0.1 and the heart is hidden. Type 2 restores full
     * alpha and the idle animation. Both leave the heart alone while a like click is playing.
     */
    @Subscribe
    public void onEventMainThread(IndexVideoUnLikeEvent event) {
        switch (event.getType()) {
            case 1:
                if (heartButton != null){
                    if (!isIndexHeartClick) {
                        heartButton.clearAnimation();
                        float alpha = 1.0f - event.getProgress() * 5;
                        heartButton.setAlpha(alpha);
                        if (alpha <= 0.1) {
                            heartButton.setVisibility(View.INVISIBLE);
                        } else {
                            heartButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case 2:
                if (heartButton != null) {
                    if (!isIndexHeartClick) {
                        heartButton.setAlpha(1.0f);
                        heartButton.setVisibility(View.VISIBLE);
                        IndexHeartAnimation();
                    }
                }
                // Reset even when the heart was left untouched, so the next fade applies again.
                isIndexHeartClick = false;
                break;
        }
    }

    /**
     * Set by a like on the feed, cleared by the next type 2 IndexVideoUnLikeEvent; it also blocks
     * a second like until then.
     */
    private boolean isIndexHeartClick = false;//避免多次点赞

    @OnClick({R.id.b1, R.id.b2, R.id.b3})
    public void click(View view) {
        // From the heart layout, chat slides right and mine slides left by 65dp, and the indicator
        // moves left by half the screen minus 90dp onto page 0. Example: 1080 px wide at density 3
        // gives -(540 - 270) = -270 px. Once slid in, only a press from another page moves the
        // indicator.
        if (view.getId() == R.id.b1) {
            EventBus.getDefault().post(new IndexVideoEvent(2));
            if (unCilckSlideButton) {
                B1translate(chatButton, UIUtil.dip2px(this, 65));
                B3translate(mineButton, -UIUtil.dip2px(this, 65));
                linetranslate(-(screenWith / 2 - UIUtil.dip2px(this, 90)), false);
                isFromHeart = false;
                unCilckSlideButton = false;
            } else {
                if (mCurrentPosition != 0) {
                    linetranslate(-(screenWith / 2 - UIUtil.dip2px(this, 90)), false);
                }
            }
        } else if (view.getId() == R.id.b2) {
            // On the feed the heart is a like. It needs an uploaded video and is ignored if
            // DJApplication.isLike is already set; without a video the upload dialog shows
            // instead.
            if (mCurrentPosition == 1) {
                if (DJApplication.havevideo) {
                    if (!DJApplication.isLike) {
                        isIndexHeartClick = true;
                        DJApplication.isLike = true;
                        EventBus.getDefault().post(new IndexViewPagerLikeEvent(1));
                        heartButton.clearAnimation();
                        IndexHeartButtonAnimation();
                    }
                } else {
                    dialog();
                }
            } else {
                // Off the feed the heart returns to it: it hides both side lines, slides the
                // buttons back out, jumps to page 1 without animation and restores the heart's
                // alpha, idle animation and playback.
                EventBus.getDefault().post(new IndexVideoEvent(1));

                line1.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                B1translate(chatButton, -UIUtil.dip2px(this, 65));
                B3translate(mineButton, UIUtil.dip2px(this, 65));
                isFromHeart = true;
                unCilckSlideButton = true;
                mViewPager.setCurrentItem(1, false);
                // A search_sex change seen by change() is announced once, then the flag is reset.
                if (sexHaveChanged) {
                    EventBus.getDefault().post(new IndexEvent(2));
                    sexHaveChanged = false;
                }
                heartButton.setAlpha(1.0f);
                IndexHeartAnimation();
                if (mIndexYViewPagerFragment != null) {
                    mIndexYViewPagerFragment.setVideoPlay();
                }
            }
        } else if (view.getId() == R.id.b3) {
            // Mirror of b1 toward the user page, with a 92dp inset; linetranslate with true does
            // the page switch.
            EventBus.getDefault().post(new IndexVideoEvent(2));
            if (unCilckSlideButton) {
                B1translate(chatButton, UIUtil.dip2px(this, 65));
                B3translate(mineButton, -UIUtil.dip2px(this, 65));
                linetranslate((screenWith / 2 - UIUtil.dip2px(this, 92)), true);
                isFromHeart = false;
                unCilckSlideButton = false;
            } else {
                if (mCurrentPosition != 2) {
                    linetranslate((screenWith / 2 - UIUtil.dip2px(this, 92)), true);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the feed to resume when the activity comes back on the feed page.
        if (mCurrentPosition == 1) {
            EventBus.getDefault().post(new IndexVideoEvent(1));
        }

        SharedPreferences sharedPreferences = this.getSharedPreferences("dujiao_sp", Context.MODE_PRIVATE);
        // While the guide is still pending, playback is left to the second mask's tap.
        if (!sharedPreferences.getBoolean("guide_show", true)) {
            if (DJApplication.indexPos == 1 && mIndexYViewPagerFragment != null) {
                mIndexYViewPagerFragment.setVideoPlay();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered first so no event reaches the handlers while the feed clears its video.
        EventBus.getDefault().unregister(this);
        if (mIndexYViewPagerFragment != null) {
            mIndexYViewPagerFragment.clearVideo();
        }
    }

    /**
     * 按两次退出APP
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getRepeatCount() == 0 ignores the auto-repeats from a held key. A press more than 2000
        // ms after the last one only shows the toast and records the time; a press within 2000 ms
        // ends the process. Example: presses at 10000 and 11500 ms differ by 1500 and exit.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showMessageByRoundToast("再按一次退出界面");
                exitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The page is switched at once and the centre indicator slides by x over 300 ms. When it ends,
     * the indicator hides, the line on the chosen side shows, the heart dims to 0.6 and the spring
     * bounce runs.
     */
    public void linetranslate(float x, final boolean mIsRghit) {
        linecenter.setVisibility(View.VISIBLE);
        if (mIsRghit) {
            line1.setVisibility(View.GONE);
            // ViewPager clamps an index past the end to the last page, so 3 lands on the user page
            // at 2.
            mViewPager.setCurrentItem(3, false);
        } else {
            mViewPager.setCurrentItem(0, false);
            line3.setVisibility(View.GONE);
        }
        TranslateAnimation translateAnimationP = new TranslateAnimation(0.0f, x, 0.0f, 0.0f);
        translateAnimationP.setDuration(300);
        translateAnimationP.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                linecenter.clearAnimation();
                if (mIsRghit) {
                    linecenter.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                    line3.setVisibility(View.VISIBLE);
                    heartButton.clearAnimation();
                    heartButton.setAlpha(0.6f);
                } else {
                    linecenter.setVisibility(View.GONE);
                    line1.setVisibility(View.VISIBLE);
                    line3.setVisibility(View.GONE);
                    heartButton.clearAnimation();
                    heartButton.setAlpha(0.6f);
                }
                buttonAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        linecenter.setAnimation(translateAnimationP);
        linecenter.startAnimation(translateAnimationP);
    }

    /**
     * Slides the view by x over 500 ms. A TranslateAnimation does not move the layout, so the end
     * callback clears it and sets the left margin instead: 15dp plus the heart spring when
     * returning to the heart, 80dp when sliding in. isFromHeart is read at the end, so the value
     * the caller sets right after starting the slide is the one used.
     */
    public void B1translate(final View mview, float x) {
        AnimationSet localAnimationSet = new AnimationSet(true);
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, x, 0.0f, 0.0f);
        localTranslateAnimation.setDuration(500);
        localTranslateAnimation.setInterpolator(new LinearInterpolator());
        localTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mview.clearAnimation();
                if (isFromHeart) {
                    UIUtil.setMargins(mview, UIUtil.dip2px(IndexActivity.this, 15), 0, 0, 0);
                    heartAnimation();

                } else {
                    UIUtil.setMargins(mview, UIUtil.dip2px(IndexActivity.this, 80), 0, 0, 0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mview.setAnimation(localTranslateAnimation);
        mview.startAnimation(localTranslateAnimation);
    }

    /**
     * Mirror of B1translate for the right-hand button, using the right margin with the same 15dp
     * and 80dp values.
     */
    public void B3translate(final View mview, float x) {
        AnimationSet localAnimationSet = new AnimationSet(true);
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(0, x, 0, 0);
        //平移
        localTranslateAnimation.setDuration(500);
        localTranslateAnimation.setInterpolator(new LinearInterpolator());
        localTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mview.clearAnimation();
                if (isFromHeart) {
                    UIUtil.setMargins(mview, 0, 0, UIUtil.dip2px(IndexActivity.this, 15), 0);
                    heartAnimation();
                } else {
                    UIUtil.setMargins(mview, 0, 0, UIUtil.dip2px(IndexActivity.this, 80), 0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mview.setAnimation(localTranslateAnimation);
        mview.startAnimation(localTranslateAnimation);
    }

    /**
     * A fresh spring runs from 0 toward 1. Each update moves chat right and mine left by the value
     * in pixels, moves both down by half of it, and scales all three buttons to 1 - 0.2 × value,
     * so at rest they sit at 0.8 scale. Overshoots past 1 shrink them further for a moment.
     */
    private void buttonAnimation() {
        final SpringSystem springSystem = SpringSystem.create();
        Spring spring1 = springSystem.createSpring();
        spring1.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(
                1, 3));
        spring1.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // 将点的震动效果映射到图片上，以达到震动的效果
                float mSpringValue = (float) spring.getCurrentValue();
                chatButton.setTranslationX(mSpringValue);
                mineButton.setTranslationX(-mSpringValue);
                chatButton.setTranslationY(0.5f * mSpringValue);
                mineButton.setTranslationY(0.5f * mSpringValue);
                float scale = 1f - (mSpringValue * 0.2f);
                chatButton.setScaleX(scale);
                chatButton.setScaleY(scale);
                heartButton.setScaleX(scale);
                heartButton.setScaleY(scale);
                mineButton.setScaleX(scale);
                mineButton.setScaleY(scale);
            }
        });
        spring1.setEndValue(1f);
    }

    /**
     * Same motion as buttonAnimation, but scale is forced back to 1, undoing the 0.8 left by
     * buttonAnimation when the bar returns to the heart layout.
     */
    private void heartAnimation() {
        SpringSystem springSystem = SpringSystem.create();
        Spring spring1 = springSystem.createSpring();
        spring1.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(
                1, 3));
        spring1.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // 将点的震动效果映射到图片上，以达到震动的效果
                float mSpringValue = (float) spring.getCurrentValue();
                chatButton.setTranslationX(mSpringValue);
                mineButton.setTranslationX(-mSpringValue);
                chatButton.setTranslationY(0.5f * mSpringValue);
                mineButton.setTranslationY(0.5f * mSpringValue);

                chatButton.setScaleX(1f);
                chatButton.setScaleY(1f);
                heartButton.setScaleX(1f);
                heartButton.setScaleY(1f);
                mineButton.setScaleX(1f);
                mineButton.setScaleY(1f);
            }
        });
        spring1.setEndValue(1f);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 13 with a result opens the editor on the file path resolved from the returned
        // URI. Request 3000 posts IndexFragmentEvent carrying the current page index. Every other
        // result, including 13 or 3000 without RESULT_OK or data, goes to UMShareAPI.
        if (requestCode == 13 && resultCode == RESULT_OK && data != null) {
            String trimedPath = GetPathFromUri.getPath(this, data.getData());
            VideoEditActivity.start(this, trimedPath);
        } else if (requestCode == 3000 && resultCode == RESULT_OK && data != null) {
            if (mCurrentPosition == 0) {
                EventBus.getDefault().post(new IndexFragmentEvent(0));
            } else if (mCurrentPosition == 1) {
                EventBus.getDefault().post(new IndexFragmentEvent(1));
            } else if (mCurrentPosition == 2) {
                EventBus.getDefault().post(new IndexFragmentEvent(2));
            }

        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    public void sendImage(String url) {

    }

    /**
     * No delete id is supplied to the download base.
     */
    @Override
    public String setDelId() {
        return null;
    }

    /**
     * Returns the URL last stored by setVideoUrl; null until one is set.
     */
    @Override
    public String setDownUrl() {
        return getVideoUrl();
    }

    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Removing the event from the sticky cache stops it from being delivered again when a
     * subscriber registers later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMEvent(MatchEvent event) {
        if (event.getAction() == 1) {
            List<String> userIds = (List<String>) event.getData();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMEvent(IMEvent event) {
        // Only action 4 does anything here: it refreshes the unread badge.
        switch (event.getAction()) {
            case 2:
                break;
            case 4:
                setUnReaderNum();
                break;
            default:
                break;
        }
    }

    private void setUnReaderNum() {
        long unReaderNum = ConversationDataManager.getInstance().getUnReaderNum();
        // Zero hides both the badge and its background; any other count is shown as text.
        if (unReaderNum == 0) {
            b1_circle.setVisibility(View.GONE);
            index_button_chat_background.setVisibility(View.GONE);
        } else {
            b1_circle.setVisibility(View.VISIBLE);
            index_button_chat_background.setVisibility(View.VISIBLE);
            b1_circle.setText(unReaderNum + "");
        }
    }

    /**
     * Asks for page 1 with one item per page, which is enough to tell whether the user has at
     * least one selfie. A reply with null data leaves havevideo unchanged, and an error sets it to
     * false.
     */
    private void loadWorkList() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("p", 1);
        httpParams.put("pnum", 1);
        ApiUtils.getSelfie(httpParams, new JsonCallback<LzyResponse<WorkInfo>>() {
            @Override
            public void onSuccess(Response<LzyResponse<WorkInfo>> response) {
                if (response.body().data != null) {
                    if (response.body().data.selfie.size() == 0) {
                        DJApplication.havevideo = false;
                    } else {
                        DJApplication.havevideo = true;
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<WorkInfo>> response) {
                super.onError(response);
                DJApplication.havevideo = false;
            }
        }, "selfie");
    }

    /**
     * Confirm dismisses the dialog and moves to the user page the same way the b3 button does, but
     * with an 80dp inset; cancel only dismisses.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("想和她认识吗？需要先上传你的第一条个人展示视频。");

        builder.setTitle("提示");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EventBus.getDefault().post(new IndexVideoEvent(2));
                // From the heart layout the side buttons slide in first; otherwise the indicator
                // moves only when the user page is not already showing.
                if (unCilckSlideButton) {
                    B1translate(chatButton, UIUtil.dip2px(IndexActivity.this, 65));
                    B3translate(mineButton, -UIUtil.dip2px(IndexActivity.this, 65));
                    linetranslate((screenWith / 2 - UIUtil.dip2px(IndexActivity.this, 80)), true);
                    isFromHeart = false;
                    unCilckSlideButton = false;
                } else {
                    if (mCurrentPosition != 2) {
                        linetranslate((screenWith / 2 - UIUtil.dip2px(IndexActivity.this, 80)), true);
                    }
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * An empty result array counts as not granted, which Android reports when a request is
     * interrupted; otherwise every entry must be PERMISSION_GRANTED.
     */
    private boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }

        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // When granted, the user page loads its video files. When denied, a dialog offers the
        // app's system settings page, opened by a package: URI built from this app's package name.
        if (requestCode == 124) {
            if (verifyPermissions(grantResults)) {
                if (indexUserFragment != null){
                    indexUserFragment.getMP4();
                }
            } else {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setTitle("当前应用缺少读取文件权限,请去设置界面打开");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                });
                builder.create().show();
            }
        }

        //通讯录权限结果
        if (requestCode == 650821) {
            if (verifyPermissions(grantResults)) {
                GetPhoneNumberFromMobile getPhoneNumberFromMobile = new GetPhoneNumberFromMobile();
                //得到手机通讯录联系人信息
                final List<PhoneInfo> list = getPhoneNumberFromMobile.getPhoneNumberFromMobile(this);
                if (list != null && list.size() > 0) {
                    Gson gson = new Gson();
                    String connect = gson.toJson(list);
                    ApiUtils.syncContacts(connect, new JsonCallback<LzyResponse<Void>>() {
                        @Override
                        public void onSuccess(Response<LzyResponse<Void>> response) {
                        }

                        @Override
                        public void onError(Response<LzyResponse<Void>> response) {

                        }
                    });
                }
            }
        }

    }

    //两个按钮， 第一个点击 不要同步通讯录，第二个点击 要同步通讯录
    public void makeSureFirstVideo() {
        // The popup is as wide as the screen less 46 px and as tall as the screen width, centred,
        // with the background dimmed to 0.7; its buttons are wired by handleMessage before it
        // shows.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        View popView = LayoutInflater.from(this).inflate(R.layout.view_popwindow_synccontacts, null);
        handleMessage(popView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .size(size.x - 46, size.x)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAtLocation(popView, Gravity.CENTER, 0, 0);
    }

    private void handleMessage(View contentView) {
        // Either button dismisses the popup first. Cancel stops there, and sure syncs contacts
        // only if isPersonalPermissionOK passes; without permission nothing is uploaded.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.edit_cancel:
                        break;
                    case R.id.edit_sure:
                        //同步通讯录
                        if (isPersonalPermissionOK()) {
                            GetPhoneNumberFromMobile getPhoneNumberFromMobile = new GetPhoneNumberFromMobile();
                            //得到手机通讯录联系人信息
                            final List<PhoneInfo> list = getPhoneNumberFromMobile.getPhoneNumberFromMobile(IndexActivity.this);
                            if (list != null && list.size() > 0) {
                                Gson gson = new Gson();
                                String connect = gson.toJson(list);
                                ApiUtils.syncContacts(connect, new JsonCallback<LzyResponse<Void>>() {
                                    @Override
                                    public void onSuccess(Response<LzyResponse<Void>> response) {
                                    }

                                    @Override
                                    public void onError(Response<LzyResponse<Void>> response) {

                                    }
                                });
                            }
                        }
                        break;
                }
            }
        };
        // Both buttons share one listener, which tells them apart by view id.
        contentView.findViewById(R.id.edit_cancel).setOnClickListener(listener);
        contentView.findViewById(R.id.edit_sure).setOnClickListener(listener);
    }

    /**
     * 判断权限是否全部通过
     */
    private boolean isPersonalPermissionOK() {
        // Below API 23 permissions are granted at install, so the check is skipped; from 23 on,
        // the checker decides.
        PersonalPermissonChecker spc = new PersonalPermissonChecker(this);
        //SDK 23 及以上检测权限
        return Build.VERSION.SDK_INT < 23 || (spc.checkPermission());
    }

}
