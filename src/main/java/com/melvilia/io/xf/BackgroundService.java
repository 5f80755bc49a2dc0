/*
 * Process-wide singleton that watches connectivity and, while a user is logged in, starts or
 * resumes the IM login whenever the network is available. The constructor registers an observer
 * with NetStateReceiver and registers the receiver on the context; the observer sends connect
 * events to handlerNet and disconnect events to handlerUnNet. init either creates the instance or,
 * if one already exists, acts on the current network state at once. destroy unregisters both,
 * releases LoadDataManager and clears the singleton.
 */
package com.melvilia.io.xf;

import android.content.Context;

import com.melvilia.io.tim.IMManager;
import com.melvilia.io.xf.util.LogUtil;
import com.melvilia.io.xf.util.NetStateReceiver;
import com.melvilia.io.xf.util.NetUtil;

public class BackgroundService {

    private static BackgroundService mInstance;
    private Context mContext;
    /**
     * True until the first connect is handled; set by the constructor and by handlerRunApp, it
     * only chooses which log line handlerNet writes.
     */
    private boolean isFirst;
    private NetStateReceiver.NetChangeObserver netChangeObserver = new NetStateReceiver.NetChangeObserver() {

        @Override
        public void onNetConnected(int  netType) {
            handlerNet();
        }

        @Override
        public void onNetDisConnect() {
            handlerUnNet();
        }
    };

    private BackgroundService(Context context) {
        mContext = context;
        NetStateReceiver.registerObserver(netChangeObserver);
        NetStateReceiver.registerNetworkStateReceiver(mContext);
        isFirst = true;
        LogUtil.d("后台服务-开始监听网络");
    }

    public synchronized static BackgroundService getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new BackgroundService(context);
        }
        return mInstance;
    }

    /**
     * The first call only creates the instance and relies on later network events; any later call
     * instead runs the online or offline handler immediately from the current state.
     */
    public synchronized static void init(Context context) {
        if (mInstance == null) {
            getInstance(context);
        } else {
            getInstance(context).handlerRunApp();
        }
    }

    private void handlerRunApp() {
        isFirst = true;
        if (NetUtil.isAvailable(mContext)) {
            handlerNet();
        } else {
            handlerUnNet();
        }
    }

    /**
     * mInstance is cleared, so a later init creates a new instance and registers again.
     */
    public void destroy() {
        NetStateReceiver.unRegisterNetworkStateReceiver(mContext);
        NetStateReceiver.unRegisterObserver(netChangeObserver);
        LoadDataManager.getInstance().destroy();
        synchronized (BackgroundService.class) {
            mInstance = null;
        }
        LogUtil.d("后台服务-停止监听网络");
    }

    private void handlerNet() {
        // IM login is tried only for a logged-in user; when IM already reports success, the retry
        // count is left alone and the connection is just marked running.
        if (UserData.isLogin()) {
            if (!IMManager.getInstance().isLoginSuccess()) {
                LogUtil.d("后台服务-全局网络监听-登录IM");
                IMManager.getInstance().resetRetryIMCount();
                IMManager.getInstance().login();
            } else {
                LogUtil.d("后台服务-全局网络监听-连接中");
                IMManager.getInstance().setConnectionStatusRunning();
            }
        }
        if (isFirst) {
            isFirst = false;
            LogUtil.d("后台服务-全局网络监听-有网");
        } else {
            LogUtil.d("后台服务-全局网络监听-第二次有网");
        }
    }

    private void handlerUnNet() {

    }
}
