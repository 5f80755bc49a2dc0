// Stand-in for the Tencent IM SDK's message update listener (com.tencent.imsdk.TIMMessageUpdateListener); only what the app uses.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageUpdateListener {
    boolean onMessagesUpdate(List<TIMMessage> msgs);
}
