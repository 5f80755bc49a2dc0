// Stand-in for the Tencent IM SDK's paging directions (com.tencent.imsdk.ext.sns.TIMPageDirectionType).
package com.tencent.imsdk.ext.sns;

public enum TIMPageDirectionType {
    TIM_PAGE_DIRECTION_UP_TYPE, TIM_PAGE_DIRECTION_DOWN_TYPE
}
