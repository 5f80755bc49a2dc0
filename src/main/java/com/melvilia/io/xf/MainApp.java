/*
 * Static application holder. init stores the context, opens the preference file named by
 * Config.KEY_SYS_SETTING_NAME, records the package name, plants a Timber debug tree and touches
 * FileCache. When startService is true it also sets up foreground tracking and, on an io thread,
 * makes sure a phone UUID is stored, then calls the caller's Callback.init on the main thread. The
 * other members depend on init having run: getContext returns its context and the preference
 * helpers use its SharedPreferences. destroy finishes tracked activities and releases the file
 * cache; exit ends the process after a delay.
 */
package com.melvilia.io.xf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.melvilia.io.xf.cache.FileCache;
import com.melvilia.io.xf.util.ActivityStack;
import com.melvilia.io.xf.util.ForegroundUtil;
import com.melvilia.io.xf.util.LogUtil;
import com.melvilia.io.xf.util.PhoneUtil;
import com.melvilia.io.xf.util.PreferencesUtil;
import com.melvilia.io.xf.util.QuickTimer;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class MainApp {

    private static Context mContext;
    private static SharedPreferences mPreferences;
    private static String pagename;

    public interface Callback {
        public void init();

        public void onActivityResumed(Activity a);

        public void onActivityPaused(Activity a);
    };

    public static void init(Context c, boolean startService, final Callback callback, final ForegroundUtil.Callback cb) {
        mContext = c;
        mPreferences = PreferencesUtil.getInstance(mContext, Config.KEY_SYS_SETTING_NAME);
        pagename = mContext.getPackageName();
        Timber.plant(new Timber.DebugTree());
        FileCache.getInstance();
        LogUtil.i("App-运行-" + startService);
        if (startService) {
            // The cast requires c to be the Application object itself, not an Activity context.
            ForegroundUtil.init((Application) mContext, cb);

            // Flowable.just emits one dummy item so the UUID check runs once on Schedulers.io,
            // away from the main thread, since savePref commits to disk synchronously.
            Flowable.just("").doOnNext(new Consumer<String>() {
                @Override
                public void accept(@NonNull String s) throws Exception {
                    // A UUID is generated only when none is stored, so it stays the same across
                    // launches until preferences are cleared.
                    if (getPref(Config.KEY_PHONE_UUID, "").equals("")) {
                        savePref(Config.KEY_PHONE_UUID, PhoneUtil.getUUID());
                    }
                    LogUtil.d("RxJava-MainApp-init-线程：" + Thread.currentThread().getName());
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(@NonNull String s) throws Exception {
                    LogUtil.d("RxJava-MainApp-init-成功-线程：" + Thread.currentThread().getName());
                    if (callback != null) {
                        // Reached only after the UUID step completes, so Callback.init can rely on
                        // a stored phone UUID.
                        callback.init();
                    }
                }
            });
        }
    }

    public static Context getContext() {
        return mContext;
    }

    public static String getPagename(){
        return pagename;
    }

    /**
     * Returns an empty string when the package lookup throws.
     */
    public static String getPackageVersionName(Context context) {
        String pkName = context.getPackageName();
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(pkName, PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
    public static String getPref(String key, String def) {
        // mPreferences is set only by init, so every preference helper requires init to have run
        // first.
        return mPreferences.getString(key, def);
    }

    public static void savePref(String key, String val) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, val);
        editor.commit();
    }

    public static void removePref(String key) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void destroy() {
        ActivityStack.finishActivity();
        FileCache.release();
    }

    public static void exit(){
        new QuickTimer().start(new QuickTimer.OnTimeListener() {
            @Override
            public void onTimer() {
                LogUtil.i("App-退出");
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        },200);
    }
}
