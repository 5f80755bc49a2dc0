/*
 * Drives a live room through two SDKs at once: the IM group carries room commands and membership,
 * and the live SDK carries audio and video, both addressed by the same decimal room number. A
 * screen creates one helper, which registers itself as a message listener straight away.
 * startEnterRoom or joinRoom must come before any command is sent, since sendCmd, pullMemberList
 * and onNewMessages all read the room number from CurLiveInfo. Enter and exit results, member
 * lists and incoming commands reach LiveView through runOnView, which posts to the activity's UI
 * thread and drops the call once onDestory has cleared the references.
 */
package com.melvilia.io.live.presenters;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.model.Response;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.live.model.ChatEntity;
import com.melvilia.io.live.model.CurLiveInfo;
import com.melvilia.io.live.model.LiveInfoJson;
import com.melvilia.io.live.model.MemberID;
import com.melvilia.io.live.model.MySelfInfo;
import com.melvilia.io.live.presenters.viewinface.LiveView;
import com.melvilia.io.live.utils.SxbLog;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVLiveRoomOption;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * A live room is an audio/video room of the live SDK and an IM group of the same number. This
 * enters and leaves both, sends the room's commands to the group as custom messages and turns the
 * commands of others into LiveView calls, on the main thread.
 */
public class LiveHelper implements TIMMessageListener {

    private static final String TAG = "LiveHelper";
    /**
     * Command JSON is encoded and decoded in UTF-8 on both ends.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Group commands. The param is "" unless noted.
     */
    public static final int CMD_MEMBER_ENTER = 1;   // a viewer came in
    /**
     * Obeyed only when it comes from the host of the room this helper entered.
     */
    public static final int CMD_HOST_EXIT = 2;      // the host ended the broadcast
    public static final int CMD_PRAISE = 3;         // a like; param is the heart type
    public static final int CMD_TEXT = 4;           // a chat line; param is the text
    /**
     * The param reaches LiveView.refreshGift unparsed.
     */
    public static final int CMD_GIFT = 100;         // param is "pay=name=count=url"
    public static final int CMD_FOLLOW = 101;       // a viewer followed the host

    private Activity mActivity;
    private LiveView mLiveView;
    /**
     * Set on entering; onCmd accepts CMD_HOST_EXIT only from this id.
     */
    private String mHostId;

    public LiveHelper(Activity activity, LiveView liveView) {
        mActivity = activity;
        mLiveView = liveView;
        // Registered at once, so messages can arrive before a room is entered; onNewMessages
        // filters them on whatever room number CurLiveInfo holds. onDestory must remove the
        // listener again.
        TIMManager.getInstance().addMessageListener(this);
    }

    /**
     * Sends cmd to the group of the current room as {"cmd":cmd,"param":param}.
     */
    public static void sendCmd(int cmd, String param, com.tencent.imsdk.TIMValueCallBack<com.tencent.imsdk.TIMMessage> callBack) {
        // For cmd 4 and param "hi" the element carries the UTF-8 bytes of {"cmd":4,"param":"hi"}.
        JsonObject data = new JsonObject();
        data.addProperty("cmd", cmd);
        data.addProperty("param", param);
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.toString().getBytes(UTF_8));
        com.tencent.imsdk.TIMMessage message = new com.tencent.imsdk.TIMMessage();
        message.addElement(elem);
        // Static, so it addresses whatever room CurLiveInfo holds; before any room is set that is
        // room 0.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "" + CurLiveInfo.getRoomNum())
                .sendMessage(message, callBack);
    }

    /**
     * The host creates the room numbered after the host's user id (roomNum only without one; a
     * group left from an earlier broadcast is joined again); a viewer joins it. MySelfInfo's join
     * way tells the two apart.
     */
    public void startEnterRoom(final String hostId, int roomNum) {
        // A viewer skips group creation and joins the host's group and room.
        if (!MySelfInfo.getInstance().isJoinRoomWay()) {
            joinRoom(hostId, roomNum);
            return;
        }
        // With a cached user id of "1024" the room is 1024; with no usable id getMyRoomNum gives 0
        // and the caller's roomNum is used instead.
        final int room = MySelfInfo.getInstance().getMyRoomNum() > 0 ? MySelfInfo.getInstance().getMyRoomNum() : roomNum;
        mHostId = hostId;
        CurLiveInfo.setHostID(hostId);
        // Set before the group call, so commands sent from here on already address this room.
        CurLiveInfo.setRoomNum(room);
        // The group id is the room number as a string, the same number the live room uses.
        TIMGroupManager.getInstance().createGroup("AVChatRoom", null, CurLiveInfo.getTitle(), "" + room, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                SxbLog.i(TAG, "createGroup->failed:" + code + "|" + desc);
                // Any create failure is treated as an existing group: the host applies to join it
                // and, if that works, still creates the live room.
                joinGroupAndRoom(hostId, room, true);
            }

            @Override
            public void onSuccess(String groupId) {
                // The host's camera starts automatically.
                ILVLiveManager.getInstance().createRoom(room, new ILVLiveRoomOption(hostId).autoCamera(true), new EnterCallBack());
            }
        });
    }

    public void joinRoom(String hostId, int roomNum) {
        mHostId = hostId;
        CurLiveInfo.setHostID(hostId);
        CurLiveInfo.setRoomNum(roomNum);
        // A viewer joins both the group and the live room with autoCamera off.
        joinGroupAndRoom(hostId, roomNum, false);
    }

    private void joinGroupAndRoom(final String hostId, final int room, final boolean host) {
        TIMGroupManager.getInstance().applyJoinGroup("" + room, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                SxbLog.i(TAG, "applyJoinGroup->failed:" + code + "|" + desc);
                // A failed group join is reported through the same path as a failed room entry,
                // with TIMGroupManager as the module, and the live room is not touched.
                new EnterCallBack().onError("TIMGroupManager", code, desc);
            }

            @Override
            public void onSuccess() {
                // The host's camera opens on its own; a viewer's does not.
                ILVLiveRoomOption option = new ILVLiveRoomOption(hostId).autoCamera(host);
                if (host) {
                    ILVLiveManager.getInstance().createRoom(room, option, new EnterCallBack());
                } else {
                    ILVLiveManager.getInstance().joinRoom(room, option, new EnterCallBack());
                }
            }
        });
    }

    /**
     * A host tells the group the broadcast is over first. The group is left whatever the room
     * answers.
     */
    public void startExitRoom() {
        if (MySelfInfo.getInstance().getIdStatus() == 1) {
            // Sent before quitting so it still goes to the group; viewers that receive it are
            // forced out by onCmd.
            sendGroupCmd(CMD_HOST_EXIT, "");
        }
        ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                quitGroup(true);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                SxbLog.i(TAG, "quitRoom->failed:" + module + "|" + errCode + "|" + errMsg);
                // The group is left even when quitting the live room failed; succ carries that
                // result to the view.
                quitGroup(false);
            }
        });
    }

    private void quitGroup(final boolean succ) {
        // Taken before the group is left, so the view gets the room as it was; the group id also
        // comes from this snapshot.
        final LiveInfoJson liveInfo = LiveInfoJson.ofCurrentRoom();
        TIMGroupManager.getInstance().quitGroup("" + liveInfo.roomNum, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                SxbLog.i(TAG, "quitGroup->failed:" + code + "|" + desc);
            }

            @Override
            public void onSuccess() {
                SxbLog.d(TAG, "quitGroup->success");
            }
        });
        // The view is told at once, without waiting for the group to be left; a failed quitGroup
        // is only logged.
        runOnView(new Runnable() {
            @Override
            public void run() {
                mLiveView.quiteRoomComplete(MySelfInfo.getInstance().getIdStatus(), succ, liveInfo);
            }
        });
    }

    /**
     * Tells the server the host's room is on air, so it can be listed.
     */
    public void notifyNewRoomInfo() {
        // Only the success case is logged here.
        ApiUtils.setLiveRoomInfo(CurLiveInfo.getRoomNum(), CurLiveInfo.getTitle(), new JsonCallback<LzyResponse<Void>>() {
            @Override
            public void onSuccess(Response<LzyResponse<Void>> response) {
                SxbLog.i(TAG, "notifyNewRoomInfo->success");
            }
        });
    }

    /**
     * Reads the room's group members into CurLiveInfo and LiveView.refreshMember.
     */
    public void pullMemberList() {
        TIMGroupManager.getInstance().getGroupMembers("" + CurLiveInfo.getRoomNum(), new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                SxbLog.i(TAG, "pullMemberList->failed:" + code + "|" + desc);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> infos) {
                // Only the account of each member is kept.
                final ArrayList<MemberID> members = new ArrayList<>();
                for (TIMGroupMemberInfo info : infos) {
                    members.add(new MemberID(info.getUser()));
                }
                // Set on the SDK's callback thread, before the view is updated on the main thread.
                CurLiveInfo.setMembers(members.size());
                runOnView(new Runnable() {
                    @Override
                    public void run() {
                        mLiveView.refreshMember(members);
                    }
                });
            }
        });
    }

    public void sendGroupCmd(final int cmd, String param) {
        // The outcome is only logged; the caller is not told whether the command went out.
        sendCmd(cmd, param, new com.tencent.imsdk.TIMValueCallBack<com.tencent.imsdk.TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                SxbLog.i(TAG, "sendGroupCmd->failed:" + cmd + "|" + code + "|" + desc);
            }

            @Override
            public void onSuccess(com.tencent.imsdk.TIMMessage message) {
                SxbLog.d(TAG, "sendGroupCmd->success:" + cmd);
            }
        });
    }

    /**
     * Stops listening; the screen is not called any more.
     */
    public void onDestory() {
        // After this, runOnView drops every pending and future call, including those from SDK
        // callbacks still in flight.
        TIMManager.getInstance().removeMessageListener(this);
        mLiveView = null;
        mActivity = null;
    }

    /**
     * Takes the commands sent to the current room's group by others and leaves every other
     * message to the next listener.
     */
    @Override
    public boolean onNewMessages(List<com.tencent.imsdk.TIMMessage> messages) {
        // Room 12 matches the group peer "12"; messages from other groups, C2C chats and this
        // user's own sends are skipped.
        String group = "" + CurLiveInfo.getRoomNum();
        for (com.tencent.imsdk.TIMMessage message : messages) {
            if (message.isSelf() || message.getConversation() == null
                    || message.getConversation().getType() != TIMConversationType.Group
                    || !group.equals(message.getConversation().getPeer())) {
                continue;
            }
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                // Only custom elements with data are read, and one message can carry several
                // commands; other element types are ignored.
                if (elem instanceof TIMCustomElem && ((TIMCustomElem) elem).getData() != null) {
                    onCmd(new String(((TIMCustomElem) elem).getData(), UTF_8), message.getSender(), message.getSenderProfile());
                }
            }
        }
        // Returns false for every batch, handled or not, so other listeners also see these
        // messages.
        return false;
    }

    private void onCmd(String data, final String id, TIMUserProfile profile) {
        final int cmd;
        final String param;
        try {
            // Anything that is not a JSON object with an int cmd throws a runtime exception and is
            // dropped with a log line; a missing param reads as "".
            JsonObject json = new JsonParser().parse(data).getAsJsonObject();
            cmd = json.get("cmd").getAsInt();
            param = json.has("param") ? json.get("param").getAsString() : "";
        } catch (RuntimeException e) {
            SxbLog.i(TAG, "not a room command: " + data);
            return;
        }
        // Without a profile or a nickname, the sender's account stands in as the name.
        final String name = profile == null || TextUtils.isEmpty(profile.getNickName()) ? id : profile.getNickName();
        final String avatar = profile == null ? "" : profile.getFaceUrl();
        runOnView(new Runnable() {
            @Override
            public void run() {
                // Commands not listed here are ignored.
                switch (cmd) {
                    case CMD_MEMBER_ENTER:
                        mLiveView.memberJoin(id, name, avatar);
                        break;
                    case CMD_HOST_EXIT:
                        // A host ignores the exit command, and an exit from anyone but the
                        // recorded host is ignored.
                        if (MySelfInfo.getInstance().getIdStatus() != 1 && id != null && id.equals(mHostId)) {
                            mLiveView.forceQuitRoom("主播已结束直播");
                        }
                        break;
                    case CMD_PRAISE:
                        // Param "2" gives heart type 2; an empty or non-numeric param gives 0.
                        mLiveView.refreshThumbUp(!param.isEmpty() && TextUtils.isDigitsOnly(param) ? Integer.parseInt(param) : 0);
                        break;
                    case CMD_TEXT:
                        mLiveView.refreshText(avatar, param, name, ChatEntity.TYPE_TEXT);
                        break;
                    case CMD_GIFT:
                        mLiveView.refreshGift(id, avatar, param, name, CMD_GIFT);
                        break;
                    case CMD_FOLLOW:
                        mLiveView.refreshGuanZhu(CMD_FOLLOW, name, avatar);
                        break;
                }
            }
        });
    }

    /**
     * Runs on the main thread unless the screen has gone.
     */
    private void runOnView(final Runnable runnable) {
        // Read once into a local, so a concurrent onDestory cannot null it between the check and
        // the call.
        Activity activity = mActivity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread, since onDestory may run between posting and
                // running.
                if (mLiveView != null) {
                    runnable.run();
                }
            }
        });
    }

    private class EnterCallBack implements ILiveCallBack {
        @Override
        public void onSuccess(Object data) {
            // Each successful create or join is reported to the server with the user's role before
            // the view hears of it.
            UserServerHelper.getInstance().reportMe(MySelfInfo.getInstance().getIdStatus(), 0);
            entered(true);
        }

        @Override
        public void onError(String module, int errCode, String errMsg) {
            SxbLog.i(TAG, "enterRoom->failed:" + module + "|" + errCode + "|" + errMsg);
            entered(false);
        }

        private void entered(final boolean succ) {
            runOnView(new Runnable() {
                @Override
                public void run() {
                    // The role is read when the runnable runs, not when the entry finished.
                    mLiveView.enterRoomComplete(MySelfInfo.getInstance().getIdStatus(), succ);
                }
            });
        }
    }
}
