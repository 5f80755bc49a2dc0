// Stand-in for the Tencent IM SDK's TIMTextElem (com.tencent.imsdk.TIMTextElem); only what the app uses.
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {
    private String text = "";

    public TIMTextElem() {
        super(TIMElemType.Text);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
