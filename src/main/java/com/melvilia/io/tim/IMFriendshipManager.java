/*
 * Requests one friend-notification item from the SDK and, when at least one arrives, passes the
 * first item and the summed unread count to the callback given in the constructor.
 */
package com.melvilia.io.tim;

import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.sns.TIMFriendFutureMeta;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;
import com.tencent.imsdk.ext.sns.TIMGetFriendFutureListSucc;
import com.tencent.imsdk.ext.sns.TIMPageDirectionType;
import com.melvilia.io.tim.callback.FriendshipMessageCallback;
import com.melvilia.io.xf.util.LogUtil;

public class IMFriendshipManager {
    private FriendshipMessageCallback friendshipMessageCallback;
    public IMFriendshipManager(FriendshipMessageCallback callback){
        this.friendshipMessageCallback=callback;
    }
    public void getFriendshipLastMessage() {
        TIMFriendFutureMeta meta = new TIMFriendFutureMeta();
        // One item per request, paged downward.
        meta.setReqNum(1);
        meta.setDirectionType(TIMPageDirectionType.TIM_PAGE_DIRECTION_DOWN_TYPE);
        LogUtil.d("腾讯IM-获取好友通知1-开始...");
        TIMFriendshipManagerExt.getInstance().getFutureFriends(11L, 15L, null, meta, new TIMValueCallBack<TIMGetFriendFutureListSucc>() {
            @Override
            public void onError(int code, String s) {
                // Failures are only logged; the callback is not called.
                LogUtil.d("腾讯IM-获取好友通知1-失败-错误码："+code+",原因："+s);
            }
            @Override
            public void onSuccess(TIMGetFriendFutureListSucc timGetFriendFutureListSucc) {
                // Example: pendency 2, decided 1 and recommended 0 unread give a total of 3.
                long unread_num=timGetFriendFutureListSucc.getMeta().getPendencyUnReadCnt() + timGetFriendFutureListSucc.getMeta().getDecideUnReadCnt() + timGetFriendFutureListSucc.getMeta().getRecommendUnReadCnt();
                LogUtil.d("腾讯IM-获取好友通知1-成功-未读数："+unread_num+",项数量："+timGetFriendFutureListSucc.getItems().size());
                // A positive unread count with no items still produces no callback.
                if (friendshipMessageCallback != null&&timGetFriendFutureListSucc.getItems().size()>0) {
                    friendshipMessageCallback.onGetFriendshipLastMessage(timGetFriendFutureListSucc.getItems().get(0), unread_num);
                }
            }
        });
    }

}
