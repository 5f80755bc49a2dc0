// Stand-in for the Tencent IM SDK's TIMMessageLocator (com.tencent.imsdk.ext.message): only the type of
// TIMMessageRevokedListener's argument; none is made, as the stub server has no message revoking.
package com.tencent.imsdk.ext.message;

public class TIMMessageLocator {
    private TIMMessageLocator() {
    }
}
