// Stand-in for the old Tencent IM SDK name com.tencent.TIMFriendshipManager used by the live package: profiles
// through com.tencent.imsdk.TIMFriendshipManager.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards profile lookups to the imsdk manager, rewrapping each returned profile as this
 * package's type; errors pass through unchanged.
 */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void getUsersProfile(List<String> identifiers, final TIMValueCallBack<List<TIMUserProfile>> cb) {
        com.tencent.imsdk.TIMFriendshipManager.getInstance().getUsersProfile(identifiers,
                new com.tencent.imsdk.TIMValueCallBack<List<com.tencent.imsdk.TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        cb.onError(code, desc);
                    }

                    @Override
                    public void onSuccess(List<com.tencent.imsdk.TIMUserProfile> list) {
                        List<TIMUserProfile> l = new ArrayList<>();
                        for (com.tencent.imsdk.TIMUserProfile p : list) l.add(new TIMUserProfile(p));
                        cb.onSuccess(l);
                    }
                });
    }
}
