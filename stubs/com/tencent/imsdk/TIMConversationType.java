// Stand-in for the Tencent IM SDK's conversation types (com.tencent.imsdk.TIMConversationType); only what the app uses.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
