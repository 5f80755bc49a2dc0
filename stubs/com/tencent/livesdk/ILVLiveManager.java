// Stand-in for Tencent livesdk's ILVLiveManager: there is no live service here, so creating, joining and quitting
// a room and sending a command succeed for a logged-in user, with results on the main thread like the real ones.
// Commands reach nobody else.
package com.tencent.livesdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

public class ILVLiveManager {
    public static final int ERR_NOT_LOGGED_IN = 8006;
    public static final int ERR_NOT_IN_ROOM = 8007;
    private static final ILVLiveManager INSTANCE = new ILVLiveManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ILVLiveManager getInstance() {
        return INSTANCE;
    }

    public void setAvVideoView(AVRootView view) {
        ILiveRoomManager.getInstance().initAvRootView(view);
    }

    public int createRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack callBack) {
        return enter(roomId, option, callBack);
    }

    public int joinRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack callBack) {
        return enter(roomId, option, callBack);
    }

    @SuppressWarnings("unchecked")
    private int enter(final int roomId, final ILVLiveRoomOption option, final ILiveCallBack callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                String me = ILiveLoginManager.getInstance().getMyUserId();
                if (me == null) {
                    if (callBack != null) callBack.onError("ILVLiveManager", ERR_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                ILiveRoomManager.getInstance().enterRoom(roomId, me, option != null && option.isAutoCamera());
                if (callBack != null) callBack.onSuccess(0);
            }
        });
        return 0;
    }

    @SuppressWarnings("unchecked")
    public int quitRoom(final ILiveCallBack callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ILiveRoomManager.getInstance().quitRoom();
                if (callBack != null) callBack.onSuccess(0);
            }
        });
        return 0;
    }

    /** Sends a command to the room; the callback gets no message object (there is no IM service behind it). */
    public <T> int sendCustomCmd(final ILVCustomCmd cmd, final ILiveCallBack<T> callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!ILiveRoomManager.getInstance().isEnterRoom()) {
                    if (callBack != null) callBack.onError("ILVLiveManager", ERR_NOT_IN_ROOM, "not in a room");
                    return;
                }
                Log.i("ILVLiveManager", "room " + ILiveRoomManager.getInstance().getRoomId() + " cmd " + cmd.getCmd()
                        + " " + cmd.getType() + " " + cmd.getParam());
                if (callBack != null) callBack.onSuccess(null);
            }
        });
        return 0;
    }
}
