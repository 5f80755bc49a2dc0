// Stand-in for the old Tencent IM SDK name com.tencent.TIMValueCallBack used by the live package; it is the same
// callback as com.tencent.imsdk.TIMValueCallBack.
package com.tencent;

public interface TIMValueCallBack<T> extends com.tencent.imsdk.TIMValueCallBack<T> {
}
