// Stand-in for the Tencent IM SDK's TIMUserConfigGroupExt (com.tencent.imsdk.ext.group.TIMUserConfigGroupExt); only
// what the app uses.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMUserConfig;

public class TIMUserConfigGroupExt extends TIMUserConfig {
    public TIMUserConfigGroupExt(TIMUserConfig config) {
        super(config);
    }

    /** The group list is always kept (cached since login); the call is accepted. */
    public TIMUserConfigGroupExt enableGroupStorage(boolean enable) {
        return this;
    }

    public TIMUserConfigGroupExt setGroupAssistantListener(TIMGroupAssistantListener l) {
        groupAssistantListener = l;
        return this;
    }
}
