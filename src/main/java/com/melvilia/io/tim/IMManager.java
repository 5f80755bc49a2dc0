/*
 * Wraps the IM SDK as an app-wide singleton that tracks login, connection and conversation-fetch
 * status, and reports each change to java.util.Observable observers as a NotifyCmd. init()
 * configures the SDK, its listeners and the event helpers, and login() then signs in with the
 * stored IM key and signature. A failed login, other than code 6208, is handed to LoginTimer,
 * which calls login() again after a growing delay until the retry count reaches MAX_RETRYIM_COUNT.
 * It also opens local storage when offline, logs out with a full teardown, and opens chats, first
 * adding the peer as a friend when needed.
 */
package com.melvilia.io.tim;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendAllowType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMFriendshipSettings;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMGroupSettings;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMLogListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageUpdateListener;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSNSChangeInfo;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupAssistantListener;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.group.TIMUserConfigGroupExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;
import com.tencent.imsdk.ext.sns.TIMAddFriendRequest;
import com.tencent.imsdk.ext.sns.TIMFriendResult;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;
import com.tencent.imsdk.ext.sns.TIMFriendshipProxyListener;
import com.tencent.imsdk.ext.sns.TIMUserConfigSnsExt;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.tim.event.FriendshipEvent;
import com.melvilia.io.tim.event.GroupEvent;
import com.melvilia.io.tim.event.MessageEvent;
import com.melvilia.io.tim.event.RefreshEvent;
import com.melvilia.io.ui.tim.ChatActivity;
import com.melvilia.io.xf.Config;
import com.melvilia.io.xf.MainApp;
import com.melvilia.io.xf.UserData;
import com.melvilia.io.xf.callback.CommonAction;
import com.melvilia.io.xf.util.ActivityStack;
import com.melvilia.io.xf.util.LogUtil;
import com.melvilia.io.xf.util.NetUtil;

import java.util.Collections;
import java.util.List;
import java.util.Observable;

public class IMManager extends Observable {

    /**
     * Retries are scheduled only while retryim_count is below this; with the counter starting at
     * -1, a login gets its first attempt at count 0 and up to five timed retries at counts 1 to 5,
     * unless the counter is reset.
     */
    public static final int MAX_RETRYIM_COUNT = 5;

    /**
     * Stored in loginStatus alongside the LOGINSTATUS_ values; it is set when local storage opens
     * without a network, and login() does not treat it as blocking.
     */
    public static final int UNNET_LOGINSTATUS_SUCCESS = 4;

    public static final int LOGINSTATUS_INVALID = 0;
    public static final int LOGINSTATUS_RUNNING = 1;
    public static final int LOGINSTATUS_SUCCESS = 2;
    public static final int LOGINSTATUS_ERROR = 3;

    public static final int CONNECTSTATUS_INVALID = 0;
    public static final int CONNECTSTATUS_SUCCESS = 1;
    public static final int CONNECTSTATUS_RUNNING = 2;
    public static final int CONNECTSTATUS_ERROR = 3;

    public static final int GETCONVERSATIONSTATUS_INVALID = 0;
    public static final int GETCONVERSATIONSTATUS_SUCCESS = 1;
    public static final int GETCONVERSATIONSTATUS_RUNNING = 2;

    /**
     * Set on the first init() and never cleared, not even by destroy(), so later init() calls
     * return at once.
     */
    private boolean bSDKInited = false;

    private Context context;
    private int loginStatus;
    private int connectStatus;
    private int getconversationStatus;

    /**
     * -1 means no attempt since the last reset; login() increments it before each attempt, so the
     * first attempt runs with 0, and LoginTimer derives its delay from it.
     */
    private int retryim_count;
    /**
     * Wall-clock milliseconds of the latest successful login; 0 until then.
     */
    private long loginTime;

    /**
     * Bound to the main looper; destroy() clears all of its pending callbacks and messages.
     */
    private Handler handler;

    private LoginTimer loginTimer;

    private static IMManager mInstance;

    private IMManager() {
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * True once getInstance() has created the singleton, whether or not init() has run.
     */
    public static boolean isInit() {
        return mInstance != null;
    }

    public long getLoginTime() {
        return loginTime;
    }

    /**
     * Prefers the logged-in user's IM account and falls back to the saved "user_key" preference
     * when that is empty; returns "" if both are missing.
     */
    public static String getIMKey() {
        String imKey = "";
        if (UserData.isLogin()) {
            imKey = UserData.userBean.im_accounts;
        }
        if (TextUtils.isEmpty(imKey)) {
            imKey = MainApp.getPref("user_key", "");
        }
        return imKey;
    }

    public static String getIMUserSig() {
        return MainApp.getPref("usersig", "");
    }

    /**
     * Lazy singleton; synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized IMManager getInstance() {
        if (mInstance == null) {
            mInstance = new IMManager();
        }
        return mInstance;
    }


    public int getLoginStatus() {
        return loginStatus;
    }

    public int getConnectStatus() {
        return connectStatus;
    }


    /**
     * Resets every status and sets the retry counter to -1, so the first login() runs with count
     * 0; the notification helper is initialized before the SDK.
     */
    public boolean init(Context context) {
        if (bSDKInited) {
            return true;
        }
        bSDKInited = true;
        this.context = context;
        loginStatus = LOGINSTATUS_INVALID;
        connectStatus = CONNECTSTATUS_INVALID;
        getconversationStatus = GETCONVERSATIONSTATUS_INVALID;

        retryim_count = -1;

        NotifyHelper.getInstance().init(context);
        initTIMSDK();
        LogUtil.d("IM-初始化IM");
        return true;
    }

    /**
     * Turns off the SDK's crash reporting and log printing, but routes DEBUG-level log callbacks
     * to mTIMLogListener, whose log method does nothing.
     */
    private TIMSdkConfig getInitByTIMSdkConfig() {
        TIMSdkConfig config = new TIMSdkConfig(Integer.valueOf(Config.getImAppid()));
        config.enableCrashReport(false);
        config.enableLogPrint(false);
        config.setAccoutType(Config.getImAccountType());
        config.setLogCallbackLevel(TIMLogLevel.DEBUG);
        config.setLogLevel(TIMLogLevel.DEBUG);
        config.setLogListener(mTIMLogListener);
        return config;
    }

    private TIMLogListener mTIMLogListener = new TIMLogListener() {

        @Override
        public void log(int i, String s, String s1) {
        }
    };


    /**
     * This listener and the group, friendship, revoke, refresh and group-event listeners below
     * only log their events; state changes here come from the user-status and connection
     * listeners.
     */
    private TIMMessageUpdateListener mTIMMessageUpdateListener = new TIMMessageUpdateListener() {
        @Override
        public boolean onMessagesUpdate(List<TIMMessage> list) {
            LogUtil.d("腾讯IM-onMessagesUpdate");
            return false;
        }
    };

    private TIMGroupAssistantListener mTIMGroupAssistantListener = new TIMGroupAssistantListener() {
        @Override
        public void onMemberJoin(String s, List<TIMGroupMemberInfo> list) {
            LogUtil.d("腾讯IM-onMemberJoin");

        }

        @Override
        public void onMemberQuit(String s, List<String> list) {
            LogUtil.d("腾讯IM-onMemberQuit");

        }

        @Override
        public void onMemberUpdate(String s, List<TIMGroupMemberInfo> list) {
            LogUtil.d("腾讯IM-onMemberUpdate");

        }

        @Override
        public void onGroupAdd(TIMGroupCacheInfo timGroupCacheInfo) {
            LogUtil.d("腾讯IM-onGroupAdd");

        }

        @Override
        public void onGroupDelete(String s) {
            LogUtil.d("腾讯IM-onGroupDelete");

        }

        @Override
        public void onGroupUpdate(TIMGroupCacheInfo timGroupCacheInfo) {
            LogUtil.d("腾讯IM-onGroupUpdate");

        }
    };


    private TIMFriendshipProxyListener mTIMFriendshipProxyListener = new TIMFriendshipProxyListener() {
        @Override
        public void OnAddFriends(List<TIMUserProfile> list) {
            LogUtil.d("腾讯IM-OnAddFriends");
        }

        @Override
        public void OnDelFriends(List<String> list) {
            LogUtil.d("腾讯IM-OnDelFriends");
        }

        @Override
        public void OnFriendProfileUpdate(List<TIMUserProfile> list) {
            LogUtil.d("腾讯IM-OnFriendProfileUpdate");
        }

        @Override
        public void OnAddFriendReqs(List<TIMSNSChangeInfo> list) {
            LogUtil.d("腾讯IM-OnAddFriendReqs");
        }
    };


    private TIMMessageRevokedListener mTIMMessageRevokedListener = new TIMMessageRevokedListener() {
        @Override
        public void onMessageRevoked(TIMMessageLocator timMessageLocator) {
            LogUtil.d("腾讯IM-onMessageRevoked");
        }
    };


    private TIMRefreshListener mTIMRefreshListener = new TIMRefreshListener() {
        @Override
        public void onRefresh() {
            LogUtil.d("腾讯IM-onRefresh");

        }

        @Override
        public void onRefreshConversation(List<TIMConversation> list) {
            LogUtil.d("腾讯IM-onRefreshConversation");
        }
    };


    /**
     * A forced offline resets login state through conflict(); an expired signature sends the user
     * back to the login page.
     */
    private TIMUserStatusListener mTIMUserStatusListener = new TIMUserStatusListener() {
        @Override
        public void onForceOffline() {
            LogUtil.i("腾讯IM-onForceOffline");
            conflict();
        }

        @Override
        public void onUserSigExpired() {
            LogUtil.i("腾讯IM-onUserSigExpired");
            userSigExpired();
        }
    };

    /**
     * Keeps connectStatus in step with the SDK connection and forwards each change to observers; a
     * disconnect passes the SDK code and description inside an Error.
     */
    private TIMConnListener mTIMConnListener = new TIMConnListener() {
        @Override
        public void onConnected() {
            connectStatus = CONNECTSTATUS_SUCCESS;
            LogUtil.d("腾讯IM-连接成功");
            notifyCmd(NotifyType.CONNECTION_SUCCESS, null);
        }

        @Override
        public void onDisconnected(int i, String s) {
            connectStatus = CONNECTSTATUS_ERROR;
            LogUtil.e("腾讯IM-连接失败：" + s, null);
            notifyCmd(NotifyType.CONNECTION_ERROR, new Error(i, s, null));
        }

        @Override
        public void onWifiNeedAuth(String s) {
            LogUtil.d("腾讯IM-onWifiNeedAuth");
        }
    };

    private TIMGroupEventListener mTIMGroupEventListener = new TIMGroupEventListener() {
        @Override
        public void onGroupTipsEvent(TIMGroupTipsElem elem) {
            LogUtil.d("腾讯IM-onGroupTipsEvent");
        }
    };

    /**
     * The offline-push listener is installed only in the app's main process, and it shows a
     * notification with the launcher icon only when the notification's group receive option is
     * ReceiveAndNotify; after that the SDK is initialized and the message-update listener and user
     * config are attached.
     */
    private void initTIMSDK() {
        TIMSdkConfig config = getInitByTIMSdkConfig();
        if (MsfSdkUtils.isMainProcess(context)) {
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification timOfflinePushNotification) {
                    if (timOfflinePushNotification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                        timOfflinePushNotification.doNotify(context, R.mipmap.ic_launcher);
                    }
                }
            });
        }
        TIMManager.getInstance().init(context, config);
        TIMManager.getInstance().addMessageUpdateListener(mTIMMessageUpdateListener);
        TIMUserConfig userConfig = getInitByTIMUserConfig();
        TIMManager.getInstance().setUserConfig(userConfig);
    }

    /**
     * Each extension wraps the one before it, so the message, friendship and group options stack
     * onto the same base config. RefreshEvent is given the group extension and its result is not
     * kept; FriendshipEvent starts from the group extension, then GroupEvent and MessageEvent each
     * take the previous helper's returned config, and the last one goes to the SDK.
     */
    private TIMUserConfig getInitByTIMUserConfig() {
        TIMUserConfig userConfig = new TIMUserConfig()
                .setGroupSettings(new TIMGroupSettings())
                .setFriendshipSettings(new TIMFriendshipSettings())
                .setUserStatusListener(mTIMUserStatusListener)
                .setConnectionListener(mTIMConnListener)
                .setGroupEventListener(mTIMGroupEventListener)
                .setRefreshListener(mTIMRefreshListener);

        TIMUserConfigMsgExt removeMsgExt = new TIMUserConfigMsgExt(userConfig)
                .enableStorage(true)
                .enableReadReceipt(true)
                .setMessageRevokedListener(mTIMMessageRevokedListener);

        TIMUserConfigSnsExt removeSnsExt = new TIMUserConfigSnsExt(removeMsgExt)
                .enableFriendshipStorage(true)
                .setFriendshipProxyListener(mTIMFriendshipProxyListener);

        TIMUserConfigGroupExt removeGroupExt = new TIMUserConfigGroupExt(removeSnsExt)
                .enableGroupStorage(true)
                .setGroupAssistantListener(mTIMGroupAssistantListener);


        RefreshEvent.getInstance().init(removeGroupExt);
        userConfig = FriendshipEvent.getInstance().init(removeGroupExt);
        userConfig = GroupEvent.getInstance().init(userConfig);
        userConfig = MessageEvent.getInstance().init(userConfig);
        return userConfig;
    }


    /**
     * Sends the user to the login page with a localized token-expired message; it is called from
     * the user-status listener and on login error 70001.
     */
    private void userSigExpired() {
        UserData.againEnterLoginPage(null, 2, context.getString(R.string.toast_IM_token_expired));
    }

    /**
     * Dropping loginStatus to INVALID lets a later login() pass its guard; setting retryim_count
     * to 0 means that attempt runs with count 1, so its first retry would wait (1*2+3)*1000 = 5000
     * ms.
     */
    private void conflict() {
        LogUtil.d("腾讯IM-其他设备登录");
        loginStatus = LOGINSTATUS_INVALID;
        retryim_count = 0;

        UserData.againEnterLoginPage(ActivityStack.getLastActivity(), 1, "您的账号于另一台手机上登录");
    }




    /**
     * Clears pending main-thread work and tears down ConversationDataManager and IMData before
     * resetting all statuses; retryim_count returns to -1, but bSDKInited stays set and no SDK
     * logout happens here.
     */
    public void destroy() {
        LogUtil.d("腾讯IM-释放IM");
        handler.removeCallbacksAndMessages(null);
        ConversationDataManager.getInstance().destroy();

        loginStatus = -1;
        retryim_count = -1;

        loginStatus = LOGINSTATUS_INVALID;
        connectStatus = CONNECTSTATUS_INVALID;
        getconversationStatus = GETCONVERSATIONSTATUS_INVALID;

        IMData.getInstance().destroy();
    }

    /**
     * Acts only when no network is available: it opens the SDK's local storage for the current IM
     * key so stored messages can be read, and sets loginStatus to UNNET_LOGINSTATUS_SUCCESS on
     * success; failures are only logged.
     */
    public void handlerUnLogin() {
        final boolean isAvailableNet = NetUtil.isAvailable(MainApp.getContext());
        if (isAvailableNet) {
            return;
        }
        LogUtil.i("腾讯IM-无网络情况下查看消息-开始");
        String imKey = getIMKey();
        TIMManagerExt.getInstance().initStorage(imKey, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.e("腾讯IM-无网络情况下查看消息-失败：" + desc, null);
            }

            @Override
            public void onSuccess() {
                LogUtil.i("腾讯IM-无网络情况下查看消息-成功");
                loginStatus = UNNET_LOGINSTATUS_SUCCESS;
            }
        });
    }


    public int getRetryIMCount() {
        return retryim_count;
    }

    public void resetRetryIMCount() {
        retryim_count = -1;
    }

    public boolean isLoginSuccess() {
        return loginStatus == LOGINSTATUS_SUCCESS;
    }

    public boolean isUnNetLoginSuccess() {
        return loginStatus == UNNET_LOGINSTATUS_SUCCESS;
    }


    /**
     * Returns without an attempt when there is no network, when a login is already running or
     * done, or when no app user is logged in. Otherwise it marks RUNNING, bumps the retry counter
     * and notifies observers before calling the SDK. Because the method is synchronized, a
     * LoginTimer thread and another caller cannot both pass the guard.
     */
    public synchronized void login() {
        final boolean isAvailableNet = NetUtil.isAvailable(MainApp.getContext());
        if (!isAvailableNet) {
            return;
        }
        if (loginStatus == LOGINSTATUS_RUNNING || loginStatus == LOGINSTATUS_SUCCESS) {
            return;
        }

        if (!UserData.isLogin()) {
            return;
        }
        loginStatus = LOGINSTATUS_RUNNING;
        retryim_count++;
        notifyCmd(NotifyType.LOGIN_RUNNING, null);

        String userSig = getIMUserSig();
        String identifier = getIMKey();
        TIMManager.getInstance().login(identifier, userSig, new TIMCallBack() {
            @Override
            public void onSuccess() {
                // On success the counter goes back to -1, IMData and ConversationDataManager start
                // observing, the friend allow type is set, observers are told, and any pending
                // retry timer is cancelled.
                loginStatus = LOGINSTATUS_SUCCESS;
                connectStatus = CONNECTSTATUS_SUCCESS;
                loginTime = System.currentTimeMillis();
                LogUtil.i("腾讯IM-登录成功");
                resetRetryIMCount();

                IMData.getInstance().addObserver();
                ConversationDataManager.getInstance().addObserver();

                setAllowType();
                notifyCmd(NotifyType.LOGIN_SUCCESS, null);
                // loginTimer stays null until a failed login first needed a retry.
                if (loginTimer != null) {
                    loginTimer.destroy();
                }
            }

            @Override
            public void onError(int code, String desc) {
                // Code 70001 starts the expired-signature flow. Any code other than 6208, which is
                // logged as the account being kicked by another terminal, schedules a LoginTimer
                // retry while retryim_count is below MAX_RETRYIM_COUNT; this includes 70001.
                // Observers receive LOGIN_ERROR in every case.
                loginStatus = LOGINSTATUS_ERROR;
                LogUtil.e("腾讯IM-登录失败：" + desc + "," + code, null);
                if (code == 70001) {
                    userSigExpired();
                }

                if (code == 6208) {
                    LogUtil.i("腾讯IM-登录失败-其他终端登录帐号被踢");
                } else {
                    if (retryim_count < MAX_RETRYIM_COUNT) {
                        if (loginTimer == null) {
                            loginTimer = new LoginTimer();
                        }

                        loginTimer.start();
                    }
                }
                notifyCmd(NotifyType.LOGIN_ERROR, new Error(code, desc, null));
            }
        });
    }

    /**
     * Sets the user's profile to accept friend requests under TIM_FRIEND_ALLOW_ANY after each
     * successful login; the outcome is only logged.
     */
    private void setAllowType() {
        TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
        param.setAllowType(TIMFriendAllowType.TIM_FRIEND_ALLOW_ANY);
        TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.e("腾讯IM-设置好友验证方式-失败->" + code + "," + desc, null);
            }

            @Override
            public void onSuccess() {
                LogUtil.d("腾讯IM-设置好友验证方式-成功");
            }
        });
    }


    public Handler getHandler() {
        return handler;
    }

    /**
     * Never downgrades an established connection: only a status other than SUCCESS moves to
     * RUNNING and notifies observers.
     */
    public void setConnectionStatusRunning() {
        if (connectStatus != CONNECTSTATUS_SUCCESS) {
            connectStatus = CONNECTSTATUS_RUNNING;
            notifyCmd(NotifyType.CONNECTION_RUNNING, null);
        }
    }

    /**
     * Stores the status without notifying observers.
     */
    public void setGetConversationStatus(int getconversationStatus) {
        this.getconversationStatus = getconversationStatus;
    }

    /**
     * destroy() runs right after the SDK logout is requested, not in its callback, so local state
     * is reset even if the logout later fails.
     */
    public void logout() {
        LogUtil.i("腾讯IM-注销用户");
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.e("腾讯IM-注销用户失败：" + desc + "," + code, null);
            }

            @Override
            public void onSuccess() {
                LogUtil.i("腾讯IM-注销用户-成功");
            }
        });

        destroy();
    }


    /**
     * If userId is not yet a contact in IMData, a friend request is sent behind a progress dialog,
     * and the chat opens only after it succeeds; commonAction runs only on that path. The id "0"
     * opens the service chat instead of a friend chat. The success path does not inspect the
     * per-friend results, and on error only a toast is shown.
     */
    public void chat(final BaseActivity aty, final String userId, final String nickName, final CommonAction<Void> commonAction) {
        if (IMData.getInstance().findContactByKey(userId) == null) {
            aty.showDialogByProgressDialog("");
            List<TIMAddFriendRequest> reqList = Collections.singletonList(new TIMAddFriendRequest(userId));

            TIMFriendshipManagerExt.getInstance().addFriend(reqList, new TIMValueCallBack<List<TIMFriendResult>>() {
                @Override
                public void onError(int code, String desc) {
                    aty.dismissByProgressDialog();
                    LogUtil.e("腾讯IM-添加好友-错误：" + code + "," + desc, null);
                    aty.showMessageByRoundToast("添加好友失败");
                }

                @Override
                public void onSuccess(List<TIMFriendResult> result) {
                    aty.dismissByProgressDialog();
                    if (commonAction != null) {
                        commonAction.call(null);
                    }

                    LogUtil.d("腾讯IM-添加好友-成功");
                    if (userId.equals("0")) {
                        aty.startActivity(ChatActivity.getIntentByService(aty));
                    } else {
                        aty.startActivity(ChatActivity.getIntentByFriend(aty, userId, nickName, false));
                    }
                }
            });
        } else {
            if (userId.equals("0")) {
                aty.startActivity(ChatActivity.getIntentByService(aty));
            } else {
                aty.startActivity(ChatActivity.getIntentByFriend(aty, userId, nickName));
            }
        }
    }

    /**
     * Opens the service chat through the "0" id path of chat(), with no nickname or callback.
     */
    public void chatService(BaseActivity aty) {
        chat(aty, "0", null, null);
    }

    /**
     * Payload for LOGIN_ERROR and CONNECTION_ERROR commands; in this class data is always null.
     */
    public class Error {
        public final int code;
        public final String desc;
        public final Object data;

        Error(int code, String desc, Object arg) {
            this.code = code;
            this.desc = desc;
            this.data = arg;
        }
    }

    /**
     * Carried in NotifyCmd.type; this class itself sends every value except the two
     * GETCONVERSATION_ ones.
     */
    public enum NotifyType {
        LOGIN_SUCCESS,
        LOGIN_ERROR,
        LOGIN_RUNNING,
        CONNECTION_SUCCESS,
        CONNECTION_ERROR,
        CONNECTION_RUNNING,
        GETCONVERSATION_RUNNING,
        GETCONVERSATION_SUCCESS

    }

    /**
     * Passed to each observer's update() as the argument; data is null or an Error in this class.
     */
    public class NotifyCmd {
        public final NotifyType type;
        public final Object data;

        NotifyCmd(NotifyType type, Object arg) {
            this.type = type;
            this.data = arg;
        }
    }

    /**
     * setChanged() must come first because Observable.notifyObservers does nothing unless the
     * changed flag is set; observers run synchronously on the calling thread, which may be a
     * LoginTimer thread.
     */
    public void notifyCmd(NotifyType type, Object data) {
        setChanged();
        notifyObservers(new NotifyCmd(type, data));
    }

    /**
     * Builds text only when the first element is Text or Face: it then joins every Text element's
     * text in order and skips Face elements. For example, Text "hi", Face, Text "!" gives "hi!",
     * while a message whose first element is any other type gives "".
     */
    public static String getFaceStr(TIMMessage msg, boolean isChatList) {
        String faceStr = "";
        TIMElem ee = msg.getElement(0);
        if (ee.getType() == TIMElemType.Text || ee.getType() == TIMElemType.Face) {
            for (int j = 0, len = (int) msg.getElementCount(); j < len; ++j) {
                TIMElem e = msg.getElement(j);
                if (e.getType() == TIMElemType.Text) {
                    faceStr = faceStr + ((TIMTextElem) e).getText();
                } else if (e.getType() == TIMElemType.Face) {
                    // face elements add no text
                }
            }
        }
        return faceStr;
    }
}
