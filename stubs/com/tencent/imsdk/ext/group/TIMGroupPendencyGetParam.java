// Stand-in for the Tencent IM SDK's TIMGroupPendencyGetParam (com.tencent.imsdk.ext.group); only what the app uses.
package com.tencent.imsdk.ext.group;

public class TIMGroupPendencyGetParam {
    long numPerPage, timestamp;

    public void setNumPerPage(long numPerPage) {
        this.numPerPage = numPerPage;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
