package com.melvilia.io.live.presenters;

import com.lzy.okgo.model.Response;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.live.model.CurLiveInfo;
import com.melvilia.io.live.utils.SxbLog;

/**
 * Keeps the server told about the current room: a heartbeat while in it, and each entry and exit.
 * The role is 1 for the host and 0 for a viewer.
 */
public class UserServerHelper {

    private static final String TAG = "UserServerHelper";
    private static final UserServerHelper instance = new UserServerHelper();

    public static UserServerHelper getInstance() {
        return instance;
    }

    /**
     * Only logs: a lost report is made good by the next heartbeat.
     */
    private JsonCallback<LzyResponse<Void>> logCallback() {
        return new JsonCallback<LzyResponse<Void>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                SxbLog.v(TAG, "report->" + response.code());
            }
        };
    }

    /**
     * Also carries the room's like count.
     */
    public void heartBeater(int role) {
        ApiUtils.liveHeartBeat(CurLiveInfo.getRoomNum(), role, CurLiveInfo.getAdmires(), logCallback());
    }

    /**
     * @param action 0 entered the room, 1 left it
     */
    public void reportMe(int role, int action) {
        ApiUtils.reportLiveMember(CurLiveInfo.getRoomNum(), role, action, logCallback());
    }
}
