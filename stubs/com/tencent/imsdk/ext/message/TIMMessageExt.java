// Stand-in for the Tencent IM SDK's TIMMessageExt (com.tencent.imsdk.ext.message.TIMMessageExt): per-user removal
// and custom int of a message, kept on the stub server; only what the app uses.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.ImLink;
import com.tencent.imsdk.TIMMessage;

public class TIMMessageExt {
    private final TIMMessage message;

    public TIMMessageExt(TIMMessage message) {
        this.message = message;
    }

    /** Removes the message for this user (status HasDeleted; history no longer returns it). */
    public boolean remove() {
        return ImLink.get().remove(message);
    }

    public int getCustomInt() {
        return ImLink.get().customInt(message);
    }

    public boolean setCustomInt(int value) {
        return ImLink.get().setCustomInt(message, value);
    }
}
