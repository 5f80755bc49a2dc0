/*
 * Tracks whether the app is in the foreground by listening to each activity's resume and pause. A
 * resume marks it foreground at once and cancels any pending check. A pause schedules a check 500
 * ms later that reports background only if no activity resumed in the meantime, so moving between
 * two activities does not count as leaving. The single instance is created by init, which also
 * registers it with the application; get returns null before that.
 */
package com.melvilia.io.xf.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class ForegroundUtil implements Application.ActivityLifecycleCallbacks {

    private final int CHECK_DELAY = 500;
    private boolean foreground = false;
    private boolean paused = true;
    /**
     * Created without a looper argument, so the delayed check runs on the looper of the thread
     * that constructs the instance, and construction fails if that thread has none.
     */
    private Handler handler = new Handler();
    private Runnable check;
    private Callback mCallback;
    private static ForegroundUtil instance;

    public interface Callback {
        void foreground(Activity activity);

        void background(Activity activity);
    }

    /**
     * A second call is ignored and the first callback is kept.
     */
    public static void init(Application application, Callback callback) {
        if (instance == null) {
            instance = new ForegroundUtil(callback);
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static ForegroundUtil get() {
        return instance;
    }

    private ForegroundUtil(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        foreground = true;

        if (check != null)
            handler.removeCallbacks(check);

        LogUtil.d("APP-切换到前台");
        if (mCallback != null) {
            // Fires on every resume, including a switch between activities, not only on a return
            // from background.
            mCallback.foreground(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        if (check != null)
            handler.removeCallbacks(check);

        // Held weakly so a pending check does not keep a paused activity alive; the background
        // callback may therefore receive null.
        final Reference<Activity> reference = new WeakReference<>(activity);
        handler.postDelayed(check = new Runnable() {
            @Override public void run() {
                if (foreground && paused) {
                    foreground = false;
                    LogUtil.d("APP-切换到后台");
                    if (mCallback != null) {
                        mCallback.background(reference.get());
                    }
                    reference.clear();
                }
            }
        }, CHECK_DELAY);
    }

    public boolean isForeground() {
        return foreground;
    }




    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override public void onActivityDestroyed(Activity activity) {
    }
}
