// Stand-in for the Tencent IM SDK's TIMElem (com.tencent.imsdk.TIMElem), the base of message elements.
package com.tencent.imsdk;

public class TIMElem {
    private final TIMElemType type;

    TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }
}
