// Stand-in for the Tencent IM SDK's connection listener TIMConnListener (com.tencent.imsdk.TIMConnListener); only what the app uses.
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    /** Part of the interface; never called here (the stub server is reached without a Wi-Fi portal). */
    void onWifiNeedAuth(String name);
}
