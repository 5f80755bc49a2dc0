// Stand-in for Tencent iLiveSDK's ILiveCallBack: the result of an asynchronous live-room call.
package com.tencent.ilivesdk;

public interface ILiveCallBack<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
