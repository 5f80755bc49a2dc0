// Stand-in for the Tencent IM SDK's friend delete modes (com.tencent.imsdk.ext.sns.TIMDelFriendType).
package com.tencent.imsdk.ext.sns;

public enum TIMDelFriendType {
    TIM_FRIEND_DEL_SINGLE, TIM_FRIEND_DEL_BOTH
}
