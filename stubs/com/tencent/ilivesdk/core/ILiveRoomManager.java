// Stand-in for Tencent iLiveSDK's ILiveRoomManager: keeps which room this device is in, the camera id and the
// root view that shows the room's videos (which render nothing here).
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.view.AVRootView;

public class ILiveRoomManager {
    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();
    private AVRootView rootView;
    private int roomId;
    private boolean inRoom, paused;
    private int cameraId;

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    public void initAvRootView(AVRootView view) {
        rootView = view;
    }

    public AVRootView getRoomView() {
        return rootView;
    }

    /** Called by the live manager when a room is entered; the host's own video slot is bound to it. */
    public void enterRoom(int roomId, String selfId, boolean withCamera) {
        this.roomId = roomId;
        inRoom = true;
        if (rootView != null && withCamera) {
            rootView.getViewByIndex(0).bind(selfId, AVRootView.VIDEO_SRC_TYPE_CAMERA);
        }
    }

    public void quitRoom() {
        inRoom = false;
        roomId = 0;
        if (rootView != null) {
            rootView.clearUserView();
        }
    }

    public boolean isEnterRoom() {
        return inRoom;
    }

    public int getRoomId() {
        return roomId;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public int getCurCameraId() {
        return cameraId;
    }

    /** Switches between the front (0) and back (1) camera; returns 0 for success. */
    public int switchCamera(int id) {
        cameraId = id;
        return 0;
    }
}
