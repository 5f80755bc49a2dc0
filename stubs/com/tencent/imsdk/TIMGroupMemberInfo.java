// Stand-in for the Tencent IM SDK's TIMGroupMemberInfo (com.tencent.imsdk.TIMGroupMemberInfo); only what the app uses.
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
    private final String user, nameCard;

    protected TIMGroupMemberInfo(String user, String nameCard) {
        this.user = user;
        this.nameCard = nameCard == null ? "" : nameCard;
    }

    public String getUser() {
        return user;
    }

    public String getNameCard() {
        return nameCard;
    }
}
