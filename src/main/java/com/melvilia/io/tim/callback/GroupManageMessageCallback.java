/*
 * Receives group pendency results, either as a full list of pending group items or as only the
 * latest item together with a count.
 */
package com.melvilia.io.tim.callback;

import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;

import java.util.List;

public interface GroupManageMessageCallback {
    void onGetGroupManageMessage(List<TIMGroupPendencyItem> items);
    void onGetGroupManageLastMessage(TIMGroupPendencyItem item,long num);
}
