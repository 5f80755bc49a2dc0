// Stand-in for the Tencent IM SDK's TIMMessageRevokedListener (com.tencent.imsdk.ext.message); never called: the
// stub server has no message revoking.
package com.tencent.imsdk.ext.message;

public interface TIMMessageRevokedListener {
    void onMessageRevoked(TIMMessageLocator locator);
}
