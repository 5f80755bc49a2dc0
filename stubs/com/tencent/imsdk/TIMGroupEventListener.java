// Stand-in for the Tencent IM SDK's group event listener (com.tencent.imsdk.TIMGroupEventListener); only what the app uses.
package com.tencent.imsdk;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
