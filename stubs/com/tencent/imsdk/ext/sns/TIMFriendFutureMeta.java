// Stand-in for the Tencent IM SDK's TIMFriendFutureMeta (com.tencent.imsdk.ext.sns.TIMFriendFutureMeta): the paging
// request and the unread counts of the friend notices; only what the app uses.
package com.tencent.imsdk.ext.sns;

public class TIMFriendFutureMeta {
    long reqNum, decideUnread;
    TIMPageDirectionType direction = TIMPageDirectionType.TIM_PAGE_DIRECTION_DOWN_TYPE;

    public void setReqNum(long reqNum) {
        this.reqNum = reqNum;
    }

    /** Newest first is the only order the stub server pages in. */
    public void setDirectionType(TIMPageDirectionType direction) {
        this.direction = direction;
    }

    /** No friend requests exist on the stub server (friends are made at once), so 0. */
    public long getPendencyUnReadCnt() {
        return 0;
    }

    /** Friendships made since the user last fetched the friend notices (the app reports no reads of its own). */
    public long getDecideUnReadCnt() {
        return decideUnread;
    }

    /** The stub server makes no recommendations, so 0. */
    public long getRecommendUnReadCnt() {
        return 0;
    }
}
