/*
 * Runs the welcome screen: a full-screen looping video plays behind a three-page ViewPager, with a
 * caption, a dot indicator and register and login buttons. initData sets up the video and the
 * pager. An Rx interval then advances the pager every three seconds through 0, 1, 2 and updates
 * the caption, and each page change recolors the dots. The video plays in onResume and pauses in
 * onPause, except that onResume finishes the activity when DJApplication.welcomePageFinish is set.
 * onDestroy drops the video reference and the page list.
 */
package com.melvilia.io.ui.login;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.utils.UIUtil;
import com.melvilia.io.view.CustomVideoView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends BaseActivity {

    /**
     * Used as both the initial delay and the period of the auto-scroll, in milliseconds.
     */
    private static final int VIEWPAGER_SCROLL_TIME_INTERVAL = 3000;
    @BindView(R.id.welcomeVideoView)
    CustomVideoView welcomeVideoView;
    @BindView(R.id.welcomeCirclePart)
    LinearLayout welcomeCirclePart;
    @BindView(R.id.welcomeRegisterTextV)
    TextView welcomeRegisterTextV;
    @BindView(R.id.welcomeLoginTextV)
    TextView welcomeLoginTextV;
    @BindView(R.id.welcomeViewPager)
    ViewPager welcomeViewPager;
    @BindView(R.id.welcomeTip)
    TextView welcomeTip;

    /**
     * Holds the three inflated pages; the adapter serves these same View objects, so the list size
     * is the page count.
     */
    private ArrayList<View> viewArrayList = new ArrayList<>(3);

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        setwelcomeVideoView();
        initViewPager();

        UMConfigure.setLogEnabled(true);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET",
                "http://sns.whalecloud.com");
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read and then cleared here, so it takes effect for one resume only.
        if (DJApplication.welcomePageFinish) {
            finish();
            DJApplication.welcomePageFinish = false;
        } else {
            playVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResource();
    }

    /**
     * viewPager初始化
     */
    private void initViewPager() {
        // Inflated without a parent because the pager attaches each page itself in
        // instantiateItem.
        View view1 = LayoutInflater.from(this).inflate(R.layout.inflate_welcome_textview, null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.inflate_welcome_textview2, null);
        View view3 = LayoutInflater.from(this).inflate(R.layout.inflate_welcome_textview3, null);

        viewArrayList.add(view1);
        viewArrayList.add(view2);
        viewArrayList.add(view3);

        welcomeViewPager.setAdapter(new MyViewAdapter());
        welcomeViewPager.setCurrentItem(0);

        setViewPagerAutoScroll();
    }

    /**
     * 设置视频背景
     */
    private void setwelcomeVideoView() {
        // Guards against the reference that releaseResource sets to null.
        if (welcomeVideoView == null) {
            return;
        }
        //视频显示大小
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT together with alignment to all four parent edges stretches the video over
        // the whole screen.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        welcomeVideoView.setLayoutParams(layoutParams);

        //设置视频源
        welcomeVideoView.setVideoWidthHeight(UIUtil.getScreenWidth(this),
                UIUtil.getScreenHeight(this));
        // Builds an android.resource URI that points at the raw video bundled in this package.
        welcomeVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/"
                + R.raw.unipalvideo));
        // Restarting on completion makes the video loop continuously.
        welcomeVideoView.setOnCompletionListener(mediaPlayer -> playVideo());
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        if (welcomeVideoView == null) {
            return;
        }
        welcomeVideoView.start();
    }

    /**
     * 暂停播放视频
     */
    private void pauseVideo() {
        if (welcomeVideoView == null) {
            return;
        }
        welcomeVideoView.pause();
    }

    /**
     * 释放资源
     */
    private void releaseResource() {
        // After this, playVideo and pauseVideo do nothing because of their null checks.
        welcomeVideoView = null;
        if (viewArrayList != null) {
            viewArrayList.clear();
            viewArrayList = null;
        }
    }

    @OnClick({R.id.welcomeRegisterTextV, R.id.welcomeLoginTextV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.welcomeRegisterTextV:
                // Register opens on top of this screen without finishing it, so Back returns here.
                // Login, below, finishes this screen.
                RegisterActivity.startActivity(this);

                break;
            case R.id.welcomeLoginTextV:
                LoginActivity.startActivity(this);
                finish();
                break;
        }
    }

    /**
     * Serves fixed, prebuilt views. isViewFromObject compares by identity because instantiateItem
     * returns the page View itself.
     */
    private class MyViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewArrayList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewArrayList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewArrayList.get(position));
            return viewArrayList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * 设置viewPager自动滚动
     */
    private void setViewPagerAutoScroll() {
        Observable.interval(VIEWPAGER_SCROLL_TIME_INTERVAL, VIEWPAGER_SCROLL_TIME_INTERVAL, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindToLifecycle())
                .subscribe(aLong -> {
                    // Wraps around after the last page: from page 2, (2 + 1) % 3 gives 0. The
                    // literal 3 must match the three pages in viewArrayList.
                    int nextIndex = (welcomeViewPager.getCurrentItem() + 1) % 3;
                    switch (nextIndex) {
                        case 0:
                            welcomeTip.setText("照片有风险，交友看视频");
                            break;
                        case 1:
                            welcomeTip.setText("资料");
                            break;
                        case 2:
                            welcomeTip.setText("双向喜欢");
                            break;
                    }
                    welcomeViewPager.setCurrentItem(nextIndex,true);
                });

        // Fires for both automatic and swiped page changes and only updates the dots; the caption
        // is set only in the interval callback above.
        welcomeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setCircleViewBg(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Resets every dot to the transparent background and then highlights the one at index, so
     * welcomeCirclePart needs at least index + 1 children.
     */
    private void setCircleViewBg(int index) {
        for (int i = 0; i < welcomeCirclePart.getChildCount(); i++) {
            welcomeCirclePart.getChildAt(i).setBackground(getResources().getDrawable(R.drawable.circle_white_40_transparent));
        }
        welcomeCirclePart.getChildAt(index).setBackground(getResources().getDrawable(R.drawable.circle));
    }
}
