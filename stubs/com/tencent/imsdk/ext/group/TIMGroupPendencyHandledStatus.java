// Stand-in for the Tencent IM SDK's group request states (com.tencent.imsdk.ext.group.TIMGroupPendencyHandledStatus).
package com.tencent.imsdk.ext.group;

public enum TIMGroupPendencyHandledStatus {
    NOT_HANDLED, HANDLED_BY_OTHER, HANDLED_BY_SELF
}
