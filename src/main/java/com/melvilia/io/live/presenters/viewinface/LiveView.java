package com.melvilia.io.live.presenters.viewinface;

import com.melvilia.io.live.model.LiveInfoJson;
import com.melvilia.io.live.model.MemberID;

import java.util.ArrayList;

/**
 * What LiveHelper reports to a live room screen. Calls arrive on the main thread.
 */
public interface LiveView {

    /**
     * @param id_status 1 for the host, 0 for a viewer
     */
    void enterRoomComplete(int id_status, boolean succ);

    void quiteRoomComplete(int id_status, boolean succ, LiveInfoJson liveinfo);

    void memberJoin(String id, String name, String avatar);

    void hostLeave(String id, String name);

    void hostBack(String id, String name);

    /**
     * @param type the ChatEntity type of the line
     */
    void refreshText(String headUrl, String text, String name, int type);

    /**
     * @param giftInfo "pay=name=count=url"
     */
    void refreshGift(String userId, String headUrl, String giftInfo, String userName, int type);

    void refreshGuanZhu(int type, String name, String avatar);

    /**
     * @param type which heart to show
     */
    void refreshThumbUp(int type);

    void refreshMember(ArrayList<MemberID> memberList);

    void forceQuitRoom(String reason);
}
