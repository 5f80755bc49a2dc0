// Stand-in for the Tencent IM SDK's group receive options (com.tencent.imsdk.TIMGroupReceiveMessageOpt); only what the app uses.
package com.tencent.imsdk;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify, NotReceive, ReceiveNotNotify
}
