/*
 * Shows the splash logo and then chooses the next screen. initData starts a one-second timer that
 * plays a scale animation. When that ends, a second one-second timer plays a fade animation. When
 * the fade ends, startLoginActivity routes the user and the splash finishes. On a first run the
 * user goes to WelcomeActivity, with a cached user to IndexActivity, and otherwise to
 * LoginActivity. Both timers pass through bindToLifecycle, so their subscriptions end with the
 * activity's lifecycle.
 */
package com.melvilia.io.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.ui.index.IndexActivity;
import com.melvilia.io.utils.UserManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.splashLogoImg)
    ImageView splashLogoImg;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is needed because this screen only runs timers, animations and routing.
        return null;
    }

    @Override
    public void initData() {
        super.initData();
        initTimer();
    }

    /**
     * 动画初始化
     */
    private void initAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_logo_scale);
        splashLogoImg.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the second stage: the fade is scheduled only after the scale animation
                // has ended.
                initTimer2();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initAnimation2() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_logo_alpha);
        splashLogoImg.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startLoginActivity();
                // Finishes the splash so Back does not return to it from the next screen.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 定时器初始化
     */
    private void initTimer() {
        // Emits once after 1000 ms on a new thread; observeOn moves the callback to the main
        // thread, which the animation call requires.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindToLifecycle())
                .subscribe(aLong -> {
                    initAnimation();
                });
    }

    private void initTimer2() {
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindToLifecycle())
                .subscribe(aLong -> {
                    initAnimation2();
                });

    }

    private void startLoginActivity() {
        if (UserManager.getInstance().isAppFirstRun()) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        } else {
            // Reads the user under "video_user_info", the same key ResetPsdPresenter writes after
            // a successful reset.
            UserBean userBean1 = CacheProvider.contains("video_user_info")
                    ? CacheProvider.get("video_user_info", UserBean.class) : null;
            if (userBean1 != null){
                Log.e("aaa","userBean1::"+userBean1.head_url);
                UserManager.getInstance().setUserBen(userBean1);

                // search_sex is parsed only when non-empty; a non-numeric value would throw
                // NumberFormatException here.
                if (!TextUtils.isEmpty(userBean1.search_sex)) {
                    DJApplication.selectSex=Integer.parseInt(userBean1.search_sex);
                }

                startActivity(new Intent(this, IndexActivity.class));
            }else{
                LoginActivity.startActivity(this);

            }

        }
    }

    /**
     * Lets another activity open the splash without building the Intent itself.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        activity.startActivity(intent);
    }


}
