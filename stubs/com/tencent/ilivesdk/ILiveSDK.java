// Stand-in for Tencent iLiveSDK's ILiveSDK entry point: hands out the (camera-less) video control.
package com.tencent.ilivesdk;

import com.tencent.av.sdk.AVVideoCtrl;

public class ILiveSDK {
    private static final ILiveSDK INSTANCE = new ILiveSDK();
    private final AVVideoCtrl videoCtrl = new AVVideoCtrl();

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    public AVVideoCtrl getAvVideoCtrl() {
        return videoCtrl;
    }
}
