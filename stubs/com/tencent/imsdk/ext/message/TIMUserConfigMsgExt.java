// Stand-in for the Tencent IM SDK's TIMUserConfigMsgExt (com.tencent.imsdk.ext.message.TIMUserConfigMsgExt);
// only what the app uses.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMUserConfig;

public class TIMUserConfigMsgExt extends TIMUserConfig {
    public TIMUserConfigMsgExt(TIMUserConfig config) {
        super(config);
    }

    /** Messages are always stored (on the stub server); the call is accepted. */
    public TIMUserConfigMsgExt enableStorage(boolean enable) {
        return this;
    }

    /** Read marks always go to the stub server; the call is accepted. */
    public TIMUserConfigMsgExt enableReadReceipt(boolean enable) {
        return this;
    }

    /** Accepted; the stub server has no message revoking, so there is nothing to report. */
    public TIMUserConfigMsgExt setMessageRevokedListener(TIMMessageRevokedListener l) {
        return this;
    }
}
