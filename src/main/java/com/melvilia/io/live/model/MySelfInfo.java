package com.melvilia.io.live.model;

import android.text.TextUtils;

import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.entity.UserBean;

/**
 * The signed-in user's part in the live room. Id and room number come from the cached user
 * ("video_user_info"), so they follow a change of account.
 */
public class MySelfInfo {

    private static final MySelfInfo instance = new MySelfInfo();

    /**
     * 1 for the host, 0 for a viewer.
     */
    private int idStatus;
    /**
     * true when this user creates the room, false when joining someone else's.
     */
    private boolean joinRoomWay;

    public static MySelfInfo getInstance() {
        return instance;
    }

    private UserBean user() {
        return CacheProvider.get("video_user_info", UserBean.class);
    }

    /**
     * The IM account, or null without a cached user.
     */
    public String getId() {
        UserBean user = user();
        return user == null ? null : user.im_accounts;
    }

    /**
     * A host broadcasts in the room numbered by their user id; 0 without a cached user.
     */
    public int getMyRoomNum() {
        UserBean user = user();
        if (user == null || TextUtils.isEmpty(user.user_id) || !TextUtils.isDigitsOnly(user.user_id)) {
            return 0;
        }
        return Integer.parseInt(user.user_id);
    }

    public int getIdStatus() {
        return idStatus;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }

    public boolean isJoinRoomWay() {
        return joinRoomWay;
    }

    public void setJoinRoomWay(boolean joinRoomWay) {
        this.joinRoomWay = joinRoomWay;
    }
}
