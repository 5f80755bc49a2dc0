/*
 * registerNetworkStateReceiver registers one receiver, on the application context, for
 * CONNECTIVITY_ACTION. onReceive then asks NetUtil for the current state and calls every observer
 * in the static list. Observers are added and removed apart from the receiver, so they only hear
 * changes while it is registered. Callbacks run on the thread the broadcast is delivered on.
 */
package com.melvilia.io.xf.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for connectivity changes and tells the registered observers whether the network came
 * back (with its ConnectivityManager.TYPE_*) or went away.
 */
public class NetStateReceiver extends BroadcastReceiver {

    public interface NetChangeObserver {
        void onNetConnected(int netType);

        void onNetDisConnect();
    }

    /**
     * Guarded by synchronizing on the list itself. receiver is guarded by the class lock held by
     * the static synchronized methods.
     */
    private static final List<NetChangeObserver> observers = new ArrayList<>();
    private static NetStateReceiver receiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Drops any other action delivered to this receiver.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) return;
        boolean connected = NetUtil.isAvailable(context);
        int type = NetUtil.getNetType(context);
        LogUtil.d("网络状态变化-" + (connected ? "有网：" + type : "无网"));
        List<NetChangeObserver> copy;
        synchronized (observers) {
            // Works on a snapshot so an observer may unregister itself during its callback, and no
            // lock is held while observers run.
            copy = new ArrayList<>(observers);
        }
        for (NetChangeObserver observer : copy) {
            if (connected) observer.onNetConnected(type);
            else observer.onNetDisConnect();
        }
    }

    public static synchronized void registerNetworkStateReceiver(Context context) {
        // A second registration is a no-op, so at most one receiver is registered.
        if (receiver != null) return;
        receiver = new NetStateReceiver();
        context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized void unRegisterNetworkStateReceiver(Context context) {
        if (receiver == null) return;
        try {
            context.getApplicationContext().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            LogUtil.e("NetStateReceiver-unregister", e);
        }
        receiver = null;
    }

    public static void registerObserver(NetChangeObserver observer) {
        synchronized (observers) {
            // Null and duplicate observers are ignored, so each observer gets one callback per
            // change.
            if (observer != null && !observers.contains(observer)) observers.add(observer);
        }
    }

    public static void unRegisterObserver(NetChangeObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }
}
