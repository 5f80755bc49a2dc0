// Stand-in for the Tencent IM SDK's log listener (com.tencent.imsdk.TIMLogListener); only what the app uses.
package com.tencent.imsdk;

public interface TIMLogListener {
    void log(int level, String tag, String msg);
}
