/*
 * Receives friendship pendency results, either as a full list of future-friend items or as only
 * the latest item together with a count.
 */
package com.melvilia.io.tim.callback;

import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

import java.util.List;

public interface FriendshipMessageCallback {
    void onGetFriendshipMessage(List<TIMFriendFutureItem> items);
    void onGetFriendshipLastMessage(TIMFriendFutureItem item,long num);
}
