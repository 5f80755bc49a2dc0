/*
 * Immutable record of a room's host, title, number and counters, taken at the moment the room is
 * left.
 */
package com.melvilia.io.live.model;

/**
 * What a room looked like when it was left, handed to LiveView.quiteRoomComplete.
 */
public class LiveInfoJson {

    /**
     * The values are copied in at construction, so resetting CurLiveInfo afterwards does not
     * change them.
     */
    public final String hostId;
    public final String title;
    public final int roomNum;
    public final int members;
    public final int admires;

    public LiveInfoJson(String hostId, String title, int roomNum, int members, int admires) {
        this.hostId = hostId;
        this.title = title;
        this.roomNum = roomNum;
        this.members = members;
        this.admires = admires;
    }

    /**
     * Snapshot of CurLiveInfo.
     */
    public static LiveInfoJson ofCurrentRoom() {
        return new LiveInfoJson(CurLiveInfo.getHostID(), CurLiveInfo.getTitle(), CurLiveInfo.getRoomNum(),
                CurLiveInfo.getMembers(), CurLiveInfo.getAdmires());
    }
}
