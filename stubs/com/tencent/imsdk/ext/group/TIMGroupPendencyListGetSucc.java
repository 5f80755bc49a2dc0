// Stand-in for the Tencent IM SDK's TIMGroupPendencyListGetSucc (com.tencent.imsdk.ext.group); only what the app uses.
package com.tencent.imsdk.ext.group;

import java.util.List;

/**
 * Its unread count is simply the list size, not a separate server count.
 */
public class TIMGroupPendencyListGetSucc {
    private final List<TIMGroupPendencyItem> pendencies;

    TIMGroupPendencyListGetSucc(List<TIMGroupPendencyItem> pendencies) {
        this.pendencies = pendencies;
    }

    public List<TIMGroupPendencyItem> getPendencies() {
        return pendencies;
    }

    public Meta getPendencyMeta() {
        return new Meta(pendencies.size());
    }

    public static class Meta {
        private final long unread;

        Meta(long unread) {
            this.unread = unread;
        }

        public long getUnReadCount() {
            return unread;
        }
    }
}
