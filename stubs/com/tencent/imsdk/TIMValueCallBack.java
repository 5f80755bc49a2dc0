// Stand-in for the Tencent IM SDK's value callback TIMValueCallBack (com.tencent.imsdk.TIMValueCallBack); only what the app uses.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
