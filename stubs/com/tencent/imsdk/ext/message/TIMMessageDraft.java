// Stand-in for the Tencent IM SDK's TIMMessageDraft (com.tencent.imsdk.ext.message.TIMMessageDraft); only what the
// app uses.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMElem;

import java.util.List;

public class TIMMessageDraft {
    private final List<TIMElem> elems;
    private final long timestamp;

    /** elems with the time the draft was written, in seconds. */
    public TIMMessageDraft(List<TIMElem> elems, long timestamp) {
        this.elems = elems;
        this.timestamp = timestamp;
    }

    public List<TIMElem> getElems() {
        return elems;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
