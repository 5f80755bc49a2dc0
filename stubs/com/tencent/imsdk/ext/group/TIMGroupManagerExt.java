// Stand-in for the Tencent IM SDK's TIMGroupManagerExt (com.tencent.imsdk.ext.group.TIMGroupManagerExt); only what
// the app uses.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.ImLink;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;

public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt INSTANCE = new TIMGroupManagerExt();

    public static TIMGroupManagerExt getInstance() {
        return INSTANCE;
    }

    /**
     * Join requests and invitations waiting for the user. Groups on the stub server are joined at once, without
     * approval, so the list is always empty; it fails like any request when not logged in.
     */
    public void getGroupPendencyList(final TIMGroupPendencyGetParam param, final TIMValueCallBack<TIMGroupPendencyListGetSucc> cb) {
        ImLink.get().post(new Runnable() {
            @Override
            public void run() {
                if (!ImLink.get().loggedIn()) cb.onError(ImLink.NOT_LOGGED_IN, "not logged in");
                else cb.onSuccess(new TIMGroupPendencyListGetSucc(new ArrayList<TIMGroupPendencyItem>()));
            }
        });
    }
}
