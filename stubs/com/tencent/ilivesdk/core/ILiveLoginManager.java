// Stand-in for Tencent iLiveSDK's ILiveLoginManager: logging in with an account succeeds (there is no live
// service to ask); the result arrives on the main thread like the real one's.
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.ilivesdk.ILiveCallBack;

public class ILiveLoginManager {
    public static final int ERR_NO_ACCOUNT = 1001;
    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();
    private String myUserId;

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    public String getMyUserId() {
        return myUserId;
    }

    @SuppressWarnings("unchecked")
    public int iLiveLogin(final String id, String sig, final ILiveCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(id)) {
                    if (callBack != null) callBack.onError("ILiveLoginManager", ERR_NO_ACCOUNT, "no account to log in with");
                    return;
                }
                myUserId = id;
                if (callBack != null) callBack.onSuccess(0);
            }
        });
        return 0;
    }
}
