// Stand-in for the Tencent IM SDK's group member roles (com.tencent.imsdk.TIMGroupMemberRoleType); only what the app uses.
package com.tencent.imsdk;

public enum TIMGroupMemberRoleType {
    NotMember, Normal, Admin, Owner
}
