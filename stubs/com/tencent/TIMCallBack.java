// Stand-in for the old Tencent IM SDK name com.tencent.TIMCallBack (for TIMGroupManager's create/join/quit); it is
// the same callback as com.tencent.imsdk.TIMCallBack.
package com.tencent;

public interface TIMCallBack extends com.tencent.imsdk.TIMCallBack {
}
