// Stand-in for the Tencent IM SDK's refresh listener (com.tencent.imsdk.TIMRefreshListener); only what the app uses.
package com.tencent.imsdk;

import java.util.List;

/** Called after login, once the caches hold the server's friends, groups and conversations. */
public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
