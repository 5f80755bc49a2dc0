/*
 * Static login state for the current user. Being logged in means only that the user key in MainApp
 * preferences is non-empty. initLogin clears any previous session, then initData writes the new
 * user's IM credentials and profile, starts BackgroundService and rebuilds userBean from
 * preferences in initIM before IM data is initialised. clearUserInfo logs out of IM, blanks the
 * stored keys and releases LoadDataManager's user state. againEnterLoginPage is the forced-logout
 * path: it clears the session, finishes every tracked activity and opens LoginActivity, and
 * LoginActivity.LOCK_LOGINACT keeps this jump from happening twice.
 */
package com.melvilia.io.xf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvilia.io.DJApplication;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.tim.IMData;
import com.melvilia.io.tim.IMManager;
import com.melvilia.io.ui.index.IndexActivity;
import com.melvilia.io.ui.login.LoginActivity;
import com.melvilia.io.utils.UserManager;
import com.melvilia.io.xf.util.ActivityStack;
import com.melvilia.io.xf.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class UserData {

    public static int UNREADMSG = 0;//未读消息条数

    public static UserBean userBean;


    /**
     * Reason codes passed to againEnterLoginPage and handed on to
     * DJApplication.setAgainLoginStatus.
     */
    public static final int AGAINLOGINSTATUS_INVALID = 0;
    public static final int AGAINLOGINSTATUS_CONFLICT = 1;
    public static final int AGAINLOGINSTATUS_SIGNEXPIRE = 2;
    public static final int AGAINLOGINSTATUS_CHATUNLOGIN = 3;
    public static final int AGAINLOGINSTATUS_IMUPDATE = 4;//版本需要升级到最新
    public static final int AGAINLOGINSTATUS_INTERCEPT = 5;//拦截升级
    public static final int AGAINLOGINSTATUS_EXIT = 6;//退出登录
    public static final int AGAINLOGINSTATUS_UPDATEPWD = 7;

    /**
     * 跳转登录页面
     *
     * @param context
     * @param status
     */
    public static synchronized void againEnterLoginPage(final Context context, final int status, final String msg) {

        // The UserManager bean and cached profile are dropped before the lock checks, so even a
        // call that returns early still clears them.
        UserData.logoutUser();

        // Set true once the login page is started below; while it stays set, further calls end
        // here.
        if (LoginActivity.LOCK_LOGINACT) {
            return;
        }

        Context lastContext = ActivityStack.getLastActivity();
        if (lastContext!=null && lastContext.getClass().getName().equals(LoginActivity.class.getName())) {
            return;
        }

        // Uses the given context, else the top tracked activity, else the application context.
        Context cxt = context;
        if (cxt == null) {
            if (lastContext != null) {
                cxt = lastContext;
            } else {
                cxt = MainApp.getContext();
            }
        }

        DJApplication.single.setAgainLoginStatus(status);

        UserData.clearUserInfo();

        // Walks from the top of the stack down, so removing an entry never shifts the indices
        // still to be visited.
        for (int i = ActivityStack.getActivityCount() - 1; i >= 0; i--) {
            Activity activity = ActivityStack.getActivity(i);
            ActivityStack.removeActivity(activity);
            activity.finish();
        }

        Intent intent = new Intent(cxt, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(cxt instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("msg",msg);
        intent.putExtra("auto",true);
        cxt.startActivity(intent);
        LoginActivity.LOCK_LOGINACT = true;

        // cxt is finished here only when it is a BaseActivity and the top tracked activity was not
        // IndexActivity, or there was none.
        if ((lastContext == null || !lastContext.getClass().getName().equals(IndexActivity.class.getName())) && cxt instanceof BaseActivity) {
            if (cxt instanceof BaseActivity) {
                ((BaseActivity) cxt).finish();
            }
        }
    }

    public static void logoutUser() {
        UserManager.getInstance().setUserBen(null);
        CacheProvider.delete("video_user_info");//用户资料
    }

    public static void clearUserInfo() {
        // IM logout must happen before the user key is blanked below, because afterwards isLogin
        // would already be false and the logout would be skipped.
        if (isLogin()) {
            // 登出IM
            if (IMManager.isInit()) {
                IMManager.getInstance().logout();
            }
        }
        MainApp.savePref(Config.KEY_USER_KEY, "");
        MainApp.savePref(Config.KEY_USER_USERSIG, "");
        MainApp.savePref(Config.KEY_USER_AUTHCODE, "");
        MainApp.savePref(Config.KEY_USER_NICKNAME, "");
        MainApp.savePref(Config.KEY_USER_HEADURL, "");
        LoadDataManager.getInstance().userDestroy();
        UNREADMSG = 0;
        userBean = null;
    }

    public static boolean isLogin() {
        // Any non-empty stored key counts as logged in, even one made only of spaces; a missing
        // key reads as the empty default.
        return !MainApp.getPref(Config.KEY_USER_KEY, "").equals("");
    }

    public static void initData(Context context, UserBean bean) {
        LogUtil.d("用户-初始化登录后的数据");
        EventBus.getDefault().removeAllStickyEvents();

        MainApp.savePref(Config.KEY_USER_USERSIG, bean.im_sig);
        // The IM account id is saved as the user key, which isLogin checks and initIM reads back
        // as user_id.
        MainApp.savePref(Config.KEY_USER_KEY, bean.im_accounts);
        MainApp.savePref(Config.KEY_USER_AUTHCODE, bean.authcode);
        MainApp.savePref(Config.KEY_USER_NICKNAME, bean.user_name);
        MainApp.savePref(Config.KEY_USER_HEADURL, bean.head_url);
        CacheProvider.put("user_money", bean.user_money);

        userBean = bean;

        // Runs after the credentials are saved, so BackgroundService sees isLogin as true when it
        // handles the network.
        BackgroundService.init(context);

        // initIM replaces userBean with one rebuilt from preferences, so fields of bean that were
        // not saved above do not stay in userBean.
        initIM();
    }

    public static void initLogin(Context context, UserBean bean) {
        clearUserInfo();

        initData(context, bean);
    }

    public synchronized static void initIM() {
        userBean = new UserBean();
        userBean.user_id = MainApp.getPref(Config.KEY_USER_KEY, "");
        userBean.authcode = MainApp.getPref(Config.KEY_USER_AUTHCODE, "");
        userBean.head_url = MainApp.getPref(Config.KEY_USER_HEADURL, "");
        userBean.user_name = MainApp.getPref(Config.KEY_USER_NICKNAME, "");

        IMData.getInstance().init();
    }

    /**
     * Returns an empty string when there is no user bean or its head_url is null.
     */
    public static String getHead(boolean circle) {
        String head = "";
        if (userBean != null) {
            head = userBean.head_url;
        }
        return head == null ? "" : head;
    }

    /**
     * Same rule as getHead: no bean or a null name gives an empty string.
     */
    public static String getNickName() {
        String uname = "";
        if (userBean != null) {
            uname = userBean.user_name;
        }
        return uname == null ? "" : uname;
    }


}
