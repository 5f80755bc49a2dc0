// Stand-in for the Tencent IM SDK's group request kinds (com.tencent.imsdk.ext.group.TIMGroupPendencyType).
package com.tencent.imsdk.ext.group;

public enum TIMGroupPendencyType {
    APPLY_BY_SELF, INVITED_BY_OTHER, BOTH_SELFAPPLY_AND_INVITED
}
