// Stand-in for the old Tencent IM SDK name com.tencent.TIMUserProfile used by the live package.
package com.tencent;

public class TIMUserProfile extends com.tencent.imsdk.TIMUserProfile {
    TIMUserProfile(com.tencent.imsdk.TIMUserProfile p) {
        super(p.getIdentifier(), p.getNickName(), p.getFaceUrl());
    }
}
