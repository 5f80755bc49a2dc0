// Stand-in for the Tencent IM SDK's TIMCustomElem (com.tencent.imsdk.TIMCustomElem); only what the app uses.
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private byte[] data;

    public TIMCustomElem() {
        super(TIMElemType.Custom);
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
