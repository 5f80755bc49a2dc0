// Stand-in for the Tencent IM SDK's result callback TIMCallBack (com.tencent.imsdk.TIMCallBack); only what the app uses.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
