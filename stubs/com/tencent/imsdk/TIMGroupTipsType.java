// Stand-in for the Tencent IM SDK's group tips types (com.tencent.imsdk.TIMGroupTipsType); only what the app uses.
package com.tencent.imsdk;

public enum TIMGroupTipsType {
    Join, Quit, Kick, SetAdmin, CancelAdmin, ModifyGroupInfo, ModifyMemberInfo
}
