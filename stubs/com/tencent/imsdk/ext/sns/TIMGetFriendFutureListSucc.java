// Stand-in for the Tencent IM SDK's TIMGetFriendFutureListSucc (com.tencent.imsdk.ext.sns); only what the app uses.
package com.tencent.imsdk.ext.sns;

import java.util.List;

public class TIMGetFriendFutureListSucc {
    private final TIMFriendFutureMeta meta;
    private final List<TIMFriendFutureItem> items;

    TIMGetFriendFutureListSucc(TIMFriendFutureMeta meta, List<TIMFriendFutureItem> items) {
        this.meta = meta;
        this.items = items;
    }

    public TIMFriendFutureMeta getMeta() {
        return meta;
    }

    public List<TIMFriendFutureItem> getItems() {
        return items;
    }
}
