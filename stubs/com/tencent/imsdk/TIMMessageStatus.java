// Stand-in for the Tencent IM SDK's message status (com.tencent.imsdk.TIMMessageStatus); only what the app uses.
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Invalid, Sending, SendSucc, SendFail, HasDeleted
}
