// Stand-in for the Tencent IM SDK's new message listener (com.tencent.imsdk.TIMMessageListener); only what the app uses.
package com.tencent.imsdk;

import java.util.List;

/** New messages from others, polled from the server; returning true stops later listeners from seeing them. */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
