// Stand-in for Tencent livesdk's ILVLiveRoomOption: how a room is created or joined (its host, and whether the
// local camera goes on).
package com.tencent.livesdk;

public class ILVLiveRoomOption {
    private final String hostId;
    private boolean autoCamera;

    public ILVLiveRoomOption(String hostId) {
        this.hostId = hostId;
    }

    public ILVLiveRoomOption autoCamera(boolean on) {
        autoCamera = on;
        return this;
    }

    public String getHostId() {
        return hostId;
    }

    public boolean isAutoCamera() {
        return autoCamera;
    }
}
