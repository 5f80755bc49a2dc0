// Stand-in for the Tencent IM SDK's friend allow types (com.tencent.imsdk.TIMFriendAllowType); only what the app uses.
package com.tencent.imsdk;

public enum TIMFriendAllowType {
    TIM_FRIEND_ALLOW_ANY, TIM_FRIEND_NEED_CONFIRM, TIM_FRIEND_DENY_ANY
}
