// Stand-in for the Tencent IM SDK's log levels (com.tencent.imsdk.TIMLogLevel); only what the app uses.
package com.tencent.imsdk;

public enum TIMLogLevel {
    OFF, ERROR, WARN, INFO, DEBUG
}
