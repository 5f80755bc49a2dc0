package com.melvilia.io;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lzy.okgo.OkGo;
import com.umeng.commonsdk.UMConfigure;
import com.melvilia.io.entity.Answer;
import com.melvilia.io.tim.IMManager;
import com.melvilia.io.utils.QiNiuSdkHelper;
import com.melvilia.io.xf.MainApp;
import com.melvilia.io.xf.UserData;
import com.melvilia.io.xf.util.ForegroundUtil;

import java.util.List;

/**
 * The app: starts the SDKs and helpers once per process and holds the state the screens share.
 */
public class DJApplication extends Application {

    public static DJApplication single;
    private static Context mContext;

    //问题库，及录制时选中问题的id（"-1" 为未选）
    public static List<Answer> answers;
    public static String answersID = "-1";
    //首页当前页（0 聊天 1 视频 2 我的）及视频页当前位置
    public static int indexPos = 1;
    public static int indexPosVideo;
    //首页视频筛选的性别
    public static int selectSex;
    //录制速度
    public static double speedSelect;
    //是否已有个人视频、已喜欢当前视频
    public static boolean havevideo, isLike;
    //首页第一个视频是否自动播放
    public static boolean firstPlay = true;
    public static boolean isPlay, isLive, liveFragmentShow, videoEditHasFinish, welcomePageFinish;
    //配乐
    public static String musicName = "", selectMusic;
    //补传视频时的作品id
    public static String selfie_id;

    public boolean isBackgroundService;
    private int againLoginStatus;

    @Override
    public void onCreate() {
        super.onCreate();
        single = this;
        mContext = getApplicationContext();
        OkGo.getInstance().init(this);
        MainApp.init(this, true, new MainApp.Callback() {
            @Override
            public void init() {
                // The UUID is saved by now: start IM and, for a user still signed in from an
                // earlier run, restore the IM user from the saved preferences.
                IMManager.getInstance().init(mContext);
                if (UserData.isLogin()) {
                    UserData.initIM();
                }
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }
        }, new ForegroundUtil.Callback() {
            // NotifyHelper reads the state itself through ForegroundUtil.get().isForeground().
            @Override
            public void foreground(Activity activity) {
            }

            @Override
            public void background(Activity activity) {
            }
        });
        QiNiuSdkHelper.getInstance().init(this);
        // App key and channel come from the manifest meta-data UMENG_APPKEY and UMENG_CHANNEL.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * Why the user was last sent back to the login page (UserData.AGAINLOGINSTATUS_*); 0 once the
     * login page has shown it.
     */
    public void setAgainLoginStatus(int status) {
        againLoginStatus = status;
    }

    public static Context getContext() {
        return mContext;
    }

    public static String getResString(int resId) {
        return mContext.getString(resId);
    }
}
