// Stand-in for the old Tencent IM SDK name com.tencent.TIMGroupMemberInfo used by the live package.
package com.tencent;

import java.util.HashMap;
import java.util.Map;

public class TIMGroupMemberInfo extends com.tencent.imsdk.TIMGroupMemberInfo {
    TIMGroupMemberInfo(String user, String nameCard) {
        super(user, nameCard);
    }

    /** Custom member fields; the stub server keeps none, so the map is empty. */
    public Map<String, byte[]> getCustomInfo() {
        return new HashMap<>();
    }
}
