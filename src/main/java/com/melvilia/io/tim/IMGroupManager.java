/*
 * Requests one group-notification entry from the SDK and, when one arrives, passes it and its
 * unread count to the callback given in the constructor.
 */
package com.melvilia.io.tim;

import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.group.TIMGroupPendencyGetParam;
import com.tencent.imsdk.ext.group.TIMGroupPendencyListGetSucc;
import com.melvilia.io.tim.callback.GroupManageMessageCallback;
import com.melvilia.io.xf.util.LogUtil;

public class IMGroupManager {
    private GroupManageMessageCallback groupManageMessageCallback;
    public IMGroupManager(GroupManageMessageCallback callback){
        this.groupManageMessageCallback=callback;
    }
    public void getGroupManageLastMessage() {
        TIMGroupPendencyGetParam param=new TIMGroupPendencyGetParam();
        // One pending entry per page, with the timestamp set to 0.
        param.setNumPerPage(1);
        param.setTimestamp(0);
        LogUtil.d("腾讯IM-获取群通知1-开始...");
        TIMGroupManagerExt.getInstance().getGroupPendencyList(param, new TIMValueCallBack<TIMGroupPendencyListGetSucc>() {
            @Override
            public void onError(int code, String s) {
                // Failures are only logged; the callback is not called.
                LogUtil.d("腾讯IM-获取群通知1-失败-错误码："+code+",原因："+s);
            }
            @Override
            public void onSuccess(TIMGroupPendencyListGetSucc timGroupPendencyListGetSucc) {
                LogUtil.d("腾讯IM-获取群通知1-成功-未读数："+timGroupPendencyListGetSucc.getPendencyMeta().getUnReadCount()+",项数量："+timGroupPendencyListGetSucc.getPendencies().size());
                // The callback runs only when the callback is set and the list has at least one
                // pending entry; only the first entry is passed.
                if (groupManageMessageCallback != null&&timGroupPendencyListGetSucc.getPendencies().size()>0) {
                    groupManageMessageCallback.onGetGroupManageLastMessage(timGroupPendencyListGetSucc.getPendencies().get(0), timGroupPendencyListGetSucc.getPendencyMeta().getUnReadCount());
                }
            }
        });
    }

}
