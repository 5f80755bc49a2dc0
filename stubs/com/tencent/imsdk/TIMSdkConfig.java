// Stand-in for the Tencent IM SDK's TIMSdkConfig (com.tencent.imsdk.TIMSdkConfig); only what the app uses.
// The log settings steer ImLink's log output; app id and account type are kept (the stub server has one app).
package com.tencent.imsdk;

public class TIMSdkConfig {
    final int appId;
    String accountType;
    boolean logPrint = true;
    TIMLogLevel logLevel = TIMLogLevel.INFO, callbackLevel = TIMLogLevel.INFO;
    TIMLogListener logListener;

    public TIMSdkConfig(int appId) {
        this.appId = appId;
    }

    /** There is no crash reporter in this stand-in; the call is accepted. */
    public TIMSdkConfig enableCrashReport(boolean enable) {
        return this;
    }

    public TIMSdkConfig enableLogPrint(boolean enable) {
        logPrint = enable;
        return this;
    }

    public TIMSdkConfig setAccoutType(String accountType) {
        this.accountType = accountType;
        return this;
    }

    public TIMSdkConfig setLogLevel(TIMLogLevel level) {
        logLevel = level;
        return this;
    }

    public TIMSdkConfig setLogCallbackLevel(TIMLogLevel level) {
        callbackLevel = level;
        return this;
    }

    public TIMSdkConfig setLogListener(TIMLogListener listener) {
        logListener = listener;
        return this;
    }
}
