// Stand-in for the Tencent IM SDK's TIMGroupAssistant (com.tencent.imsdk.ext.group.TIMGroupAssistant): the user's
// groups as cached since login (kept up to date by create/join/quit); only what the app uses.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.ImLink;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupAssistant {
    private static final TIMGroupAssistant INSTANCE = new TIMGroupAssistant();

    public static TIMGroupAssistant getInstance() {
        return INSTANCE;
    }

    /** The cached groups with these ids (all of them when ids is null). */
    public List<TIMGroupCacheInfo> getGroups(List<String> ids) {
        List<TIMGroupCacheInfo> l = new ArrayList<>();
        for (TIMGroupCacheInfo g : ImLink.get().groups()) if (ids == null || ids.contains(g.getGroupInfo().getGroupId())) l.add(g);
        return l;
    }
}
