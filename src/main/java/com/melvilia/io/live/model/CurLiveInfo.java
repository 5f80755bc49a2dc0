package com.melvilia.io.live.model;

/**
 * The room on screen now. There is one room at a time, so it is kept in statics; the screens
 * reset the counters in onDestroy.
 */
public class CurLiveInfo {

    private static String hostID;
    private static String title;
    private static int roomNum;
    private static int members;
    private static int admires;
    /**
     * Requests to join the host's video that are still waiting for an answer.
     */
    private static int currentRequestCount;

    public static String getHostID() {
        return hostID;
    }

    public static void setHostID(String hostID) {
        CurLiveInfo.hostID = hostID;
    }

    public static String getTitle() {
        return title;
    }

    public static void setTitle(String title) {
        CurLiveInfo.title = title;
    }

    public static int getRoomNum() {
        return roomNum;
    }

    public static void setRoomNum(int roomNum) {
        CurLiveInfo.roomNum = roomNum;
    }

    public static int getMembers() {
        return members;
    }

    public static void setMembers(int members) {
        CurLiveInfo.members = members;
    }

    public static int getAdmires() {
        return admires;
    }

    public static void setAdmires(int admires) {
        CurLiveInfo.admires = admires;
    }

    public static void setCurrentRequestCount(int currentRequestCount) {
        CurLiveInfo.currentRequestCount = currentRequestCount;
    }
}
