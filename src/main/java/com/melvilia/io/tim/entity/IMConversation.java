/*
 * Wraps one chat-list entry (a one-to-one or group conversation, a pending friend relationship, or
 * a pending group request) and derives its summary text, timestamp, unread count, name and avatar
 * on demand. reset() sets each derived field to a sentinel: -1 for numbers, null for strings. The
 * field is filled on its first getter call and stays cached until resetMessage() or reset() clears
 * it, so callers must clear it after the underlying message or draft changes. initMessage()
 * computes the message-related fields at once. The static helpers turn a message's first element
 * into a one-line summary, adding the sender name for groups. compareTo orders entries newest
 * first.
 */
package com.melvilia.io.tim.entity;

import android.text.TextUtils;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;
import com.melvilia.io.R;
import com.melvilia.io.tim.IMData;
import com.melvilia.io.tim.IMManager;
import com.melvilia.io.tim.util.Common;
import com.melvilia.io.xf.MainApp;
import com.melvilia.io.xf.UserData;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

/**
 * 类描述：会话基本信息
 */
public class IMConversation implements Serializable, Comparable {
    /**
     * SDK conversation handle, set by the three-argument constructor, setConversation or
     * getConversation; each of those rebuilds conversationExt from it so the two stay paired.
     */
    private TIMConversation conversation;
    private TIMConversationExt conversationExt;
    /**
     * The summary source is chosen by type: lastMessage for TYPE_FRIEND and TYPE_GROUP,
     * lastMessageByFriendFuture for TYPE_FRIENDFUTURE, and lastMessageByGroupPendency for
     * TYPE_GROUPPENDENCY.
     */
    private TIMMessage lastMessage;
    private TIMFriendFutureItem lastMessageByFriendFuture;
    private TIMGroupPendencyItem lastMessageByGroupPendency;

    /**
     * Holds the peer id for conversations, the user id for friend items and the group id for group
     * pendency items; getConversation uses it to look up the handle.
     */
    private String identifier;
    private int type;
    private boolean isRemind;

    /**
     * Cached derived values, where -1 or null means not computed yet.
     */
    private long lastMessageTime;
    private long unReadNum;
    private String name;
    private String header;

    private String content;
    public static final int TYPE_FRIEND = 1;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_FRIENDFUTURE = 3;
    public static final int TYPE_GROUPPENDENCY = 4;

    public boolean isRemind() {
        return isRemind;
    }

    public void setRemind(boolean remind) {
        isRemind = remind;
    }

    public IMConversation() {
        reset();
    }

    /**
     * Returns every cached display field to its sentinel while keeping type, identifier and the
     * source objects, so the next getter call recomputes from them.
     */
    public void reset() {
        lastMessageTime = -1;
        unReadNum = -1;
        isRemind = false;
        name = null;
        header = null;
        content = null;
    }

    /**
     * For friend and group conversations; conv must be non-null because its peer becomes the
     * identifier.
     */
    public IMConversation(TIMConversation conv, TIMMessage lastMessage, int type) {
        reset();
        this.type = type;
        this.conversation = conv;
        initConversationExt();
        this.identifier = conv.getPeer();
        this.lastMessage = lastMessage;
    }

    private void initConversationExt() {
        if (conversation == null) {
            conversationExt = null;
        } else {
            conversationExt = new TIMConversationExt(conversation);
        }
    }

    public IMConversation(TIMFriendFutureItem futureItem) {
        reset();
        this.type = TYPE_FRIENDFUTURE;
        this.identifier = futureItem.getIdentifier();
        this.lastMessageByFriendFuture = futureItem;
    }

    public IMConversation(TIMGroupPendencyItem pendencyItem) {
        reset();
        this.type = TYPE_GROUPPENDENCY;
        this.identifier = pendencyItem.getGroupId();
        lastMessageByGroupPendency = pendencyItem;
    }

    /**
     * Each getter fills its field only while it still holds the sentinel, so this recomputes only
     * after resetMessage or reset; otherwise it reassigns the cached values.
     */
    public void initMessage() {
        content = getContent();
        lastMessageTime = getLastMessageTime();
        unReadNum = getUnReadNum();

    }

    /**
     * Clears only the message-derived caches; name and header stay cached.
     */
    public void resetMessage() {
        content = null;
        lastMessageTime = -1;
        unReadNum = -1;
    }

    /**
     * For conversations, the later of the last message and any draft wins: a message at 1000 and a
     * draft at 1200 give 1200, and a tie keeps the message time. With no lastMessage, or a null
     * pending item, the field stays -1 and is recomputed on every call. Pending items use their
     * add time.
     */
    public long getLastMessageTime() {
        if (lastMessageTime == -1) {
            if (type == TYPE_FRIEND || type == TYPE_GROUP) {
                if (lastMessage != null) {
                    if (conversation != null && conversationExt.hasDraft()) {
                        if (lastMessage != null && lastMessage.timestamp() >= conversationExt.getDraft().getTimestamp()) {
                            lastMessageTime = lastMessage.timestamp();
                        } else {
                            lastMessageTime = conversationExt.getDraft().getTimestamp();
                        }
                    } else {
                        if (lastMessage == null) {
                            lastMessageTime = 0;
                        } else {
                            lastMessageTime = lastMessage.timestamp();
                        }
                    }
                }
            } else if (type == TYPE_FRIENDFUTURE && lastMessageByFriendFuture != null) {
                lastMessageTime = lastMessageByFriendFuture.getAddTime();
            } else if (type == TYPE_GROUPPENDENCY && lastMessageByGroupPendency != null) {
                lastMessageTime = lastMessageByGroupPendency.getAddTime();
            }
        }
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public TIMMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(TIMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public TIMFriendFutureItem getLastMessageByFriendFuture() {
        return lastMessageByFriendFuture;
    }

    public void setLastMessageByFriendFuture(TIMFriendFutureItem lastMessageByFriendFuture) {
        this.lastMessageByFriendFuture = lastMessageByFriendFuture;
    }

    public TIMGroupPendencyItem getLastMessageByGroupPendency() {
        return lastMessageByGroupPendency;
    }

    public void setLastMessageByGroupPendency(TIMGroupPendencyItem lastMessageByGroupPendency) {
        this.lastMessageByGroupPendency = lastMessageByGroupPendency;
    }

    /**
     * Builds the handle on demand from identifier, using C2C for TYPE_FRIEND and Group for every
     * other type, including the pending types. getLastMessageTime, getContent and getUnReadNum
     * read the field directly, so they see a handle only after this method or setConversation has
     * run.
     */
    public TIMConversation getConversation() {
        if (conversation == null) {
            if (type == TYPE_FRIEND) {
                conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, identifier);
            } else {
                conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, identifier);
            }
            initConversationExt();
        }
        return conversation;
    }

    public void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
        initConversationExt();
    }

    /**
     * Uses the same choice as getLastMessageTime: a draft newer than the last message shows the
     * draft label plus the draft text, and otherwise the message digest is shown. Pending items
     * show NEW_MESSAGE. If getMessageDigest returns null, content stays null and is recomputed on
     * the next call.
     */
    public String getContent() {
        if (content == null) {
            if (type == TYPE_FRIEND || type == TYPE_GROUP) {
                if (lastMessage != null) {
                    if (conversation != null && conversationExt.hasDraft()) {
                        if (lastMessage != null && lastMessage.timestamp() >= conversationExt.getDraft().getTimestamp()) {
                            content = getMessageDigest(type, lastMessage);
                        } else {
                            content = Common.getResString(R.string.im_draft) + Common.getDraftString(conversationExt.getDraft());
                        }
                    } else {
                        if (lastMessage == null) {
                            content = "";
                        } else {
                            content = getMessageDigest(type, lastMessage);
                        }
                    }
                }
            } else if (type == TYPE_FRIENDFUTURE && lastMessageByFriendFuture != null) {
                content = NEW_MESSAGE;
            } else if (type == TYPE_GROUPPENDENCY && lastMessageByGroupPendency != null) {
                content = NEW_MESSAGE;
            }
        }
        return content;
    }

    /**
     * 获取好友关系链last message概要
     */
    public String getContentByFriendFuture() {
        // Names the other user by nickname, falling back to the identifier when the nickname is
        // empty. It joins that name with resource strings in an order set by the pendency type,
        // and unknown types give an empty string.
        if (lastMessageByFriendFuture == null) {
            return "";
        }
        String showStr = lastMessageByFriendFuture.getProfile().getNickName();
        if (TextUtils.isEmpty(showStr)) {
            showStr = lastMessageByFriendFuture.getIdentifier();
        }
        StringBuilder builder = new StringBuilder();

        // Incoming requests put the name first, outgoing ones start with the "me" label and end
        // with the name, and decided or recommended items put the name after their label.
        switch (lastMessageByFriendFuture.getType()) {
            case TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE:
                builder.append(showStr).append(MainApp.getContext().getString(R.string.im_summary_friend_add));
                break;
            case TIM_FUTURE_FRIEND_PENDENCY_OUT_TYPE:
                builder.append(MainApp.getContext().getString(R.string.im_summary_me))
                        .append(MainApp.getContext().getString(R.string.im_summary_friend_add_me))
                        .append(showStr);
                break;
            case TIM_FUTURE_FRIEND_DECIDE_TYPE:
                builder.append(MainApp.getContext().getString(R.string.im_summary_friend_added)).append(showStr);
                break;
            //推荐关系链
            case TIM_FUTURE_FRIEND_RECOMMEND_TYPE:
                builder.append(MainApp.getContext().getString(R.string.im_summary_friend_recommend)).append(showStr);
                break;
            default:
                builder.append("");
                break;
        }

        return builder.toString();
    }

    /**
     * 获取群消息last message概要
     */
    private String getContentByGroupPendency() {
        // Summarises a group pendency from the logged-in user's side, comparing ids with
        // IMManager.getIMKey(). The sender appears by contact name when IMData knows them, else by
        // raw id; the target appears by raw id, or as "me" when it is the current user.
        if (lastMessageByGroupPendency == null) {
            return "";
        }
        String fromUserid = lastMessageByGroupPendency.getFromUser();
        String fromUserName = fromUserid;
        String toUserName = lastMessageByGroupPendency.getToUser();
        // fromUser must be non-null here, since equals is called on it.
        boolean isSelfSend = fromUserid.equals(IMManager.getIMKey());
        IMContact contact = IMData.getInstance().findContactByKey(fromUserid);
        if (contact != null) {
            fromUserName = contact.getName();
        }
        switch (lastMessageByGroupPendency.getPendencyType()) {
            case INVITED_BY_OTHER:
                if (isSelfSend) {
                    return Common.getResString(R.string.im_summary_me)
                            + Common.getResString(R.string.im_summary_group_invite)
                            + toUserName + Common.getResString(R.string.im_summary_group_add);
                } else {
                    if (toUserName.equals(IMManager.getIMKey())) {
                        return fromUserName + Common.getResString(R.string.im_summary_group_invite)
                                + Common.getResString(R.string.im_summary_me)
                                + Common.getResString(R.string.im_summary_group_add);
                    } else {
                        return fromUserName + Common.getResString(R.string.im_summary_group_invite)
                                + toUserName + Common.getResString(R.string.im_summary_group_add);
                    }
                }
            // For applications, the group name looked up in IMData by group id takes the place of
            // the target user.
            case APPLY_BY_SELF:
                if (isSelfSend) {
                    return Common.getResString(R.string.im_summary_me)
                            + Common.getResString(R.string.im_summary_group_apply)
                            + IMData.getInstance().getGroupName(lastMessageByGroupPendency.getGroupId());
                } else {
                    return fromUserName + Common.getResString(R.string.im_summary_group_apply)
                            + IMData.getInstance().getGroupName(lastMessageByGroupPendency.getGroupId());
                }
            // Combined apply-and-invite items, like any unlisted type, give an empty summary.
            case BOTH_SELFAPPLY_AND_INVITED:
                return "";
        }
        return "";
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Runs only while name is null. Friends and groups take name and header from IMData, falling
     * back to the raw identifier and an empty header when they are not cached locally. The two
     * pending types get a fixed resource label and a fixed header string. Any other type gets an
     * empty name and leaves header null.
     */
    public void initNameAndHeader(){
        if (name == null) {
            if (type == TYPE_FRIEND) {
                IMContact contact = IMData.getInstance().findContactByKey(identifier);
                if (contact != null) {
                    name = contact.getName();
                    header = contact.getHeader();

                } else {
                    name = identifier;
                    header = "";
                }
            } else if (type == TYPE_GROUP) {
                IMGroup group = IMData.getInstance().findGroupByKey(identifier);
                if (group != null) {
                    name = group.getName();
                    header = group.getHeader();
                } else {
                    name = identifier;
                    header = "";
                }
            } else if (type == TYPE_FRIENDFUTURE) {
                name = Common.getResString(R.string.im_new_friend);
                header = "2131492928";
            } else if (type == TYPE_GROUPPENDENCY) {
                name = Common.getResString(R.string.im_msg_group);
                header = "2131492925";
            } else {
                name = "";
            }
        }

    }

    public String getName() {
        initNameAndHeader();
        return name;
    }
    /**
     * Re-applies the fixed header strings for the two pending types and leaves other types
     * unchanged.
     */
    public void setHeader(){
        if (type == TYPE_FRIENDFUTURE) {
            header = "2131492928";
        } else if (type == TYPE_GROUPPENDENCY) {
            header = "2131492925";
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null header triggers name initialisation, which fills header as well. That work is skipped
     * once name is set, so after setName a null header stays null, as it does for unknown types.
     */
    public String getHeader() {
        if (header == null) {
            getName();
        }
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * Read once from the conversation extension and cached. Without a handle the count is 0, and a
     * later getConversation does not refresh it until resetMessage runs.
     */
    public long getUnReadNum() {
        if (unReadNum == -1) {
            if (conversation == null) {
                unReadNum = 0;
            } else {
                unReadNum = conversationExt.getUnreadMessageNum();
            }
        }
        return unReadNum;
    }

    public void setUnReadNum(long unReadNum) {
        this.unReadNum = unReadNum;
    }

    /**
     * Sorts newest first: if this is at 100 and other at 200, the difference is 100, so the result
     * is 1 and this sorts after other. An entry whose time stays -1 sinks to the end. Any argument
     * that is not an IMConversation throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        if (!(o instanceof IMConversation)) {
            throw new ClassCastException();
        }
        IMConversation other = (IMConversation) o;
        long lastMessageTimeDiffer = other.getLastMessageTime() - getLastMessageTime();
        if (lastMessageTimeDiffer > 0) {
            return 1;
        } else if (lastMessageTimeDiffer < 0) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * 消息概要
     */
    public static String getMessageDigest(final int type, final TIMMessage message) {
        // Summarises only the message's first element, returning null when that element is null
        // and an empty digest for unlisted element types. For TYPE_GROUP, every non-tips digest
        // gets the sender name and a full-width colon in front, e.g. sender name + "：" + picture
        // label.
        String digest = "";
        TIMElem elem = message.getElement(0);
        if (elem == null) {
            return null;
        }
        if (elem.getType() == TIMElemType.Location) {//定位消息
            digest = Common.getResString(R.string.im_location);
        } else if (elem.getType() == TIMElemType.Image) {//图片消息
            digest = Common.getResString(R.string.im_picture);
        } else if (elem.getType() == TIMElemType.Sound) {//语音消息
            digest = Common.getResString(R.string.im_voice);
        } else if (elem.getType() == TIMElemType.Video) {//视频消息
            digest = Common.getResString(R.string.im_video);
        } else if (elem.getType() == TIMElemType.File) {//文件消息
            digest = Common.getResString(R.string.im_file);
        } else if (elem.getType() == TIMElemType.Text || elem.getType() == TIMElemType.Face) {//文字消息
            digest = IMManager.getFaceStr(message, false);
        } else if (elem.getType() == TIMElemType.GroupTips) {//群tips消息
            digest =  getGroupTip(elem);
        } else if (elem.getType() == TIMElemType.Custom) {//自定义消息
            digest = Common.getResString(R.string.im_custom);
        }
        if (elem.getType() != TIMElemType.GroupTips && type == IMConversation.TYPE_GROUP) {
            return getUserName(message) + "：" + digest;
        }
        return digest;
    }

    /**
     * GROUP_MESSAGE is the summary for member join, kick, quit and modify tips; NEW_MESSAGE is
     * used for both pending entry types.
     */
    private final static String GROUP_MESSAGE = "[群消息]";
    private final static String NEW_MESSAGE = "[新消息]";

    /**
     * 获取名字
     */
    private static String getUserName(final TIMMessage message) {
        // Resolves the sender's name in order. The logged-in user gets their own nickname from
        // UserData. Anyone else is tried by local contact name, then group name card, then SDK
        // profile nickname. An empty result at the end falls back to the raw sender id.
        String name = "";
        if (message.getSender().equals(IMManager.getIMKey())) {
            name = UserData.getNickName();
        } else {
            IMContact contact = IMData.getInstance().findContactByKey(message.getSender());
            if (contact != null) {
                name = contact.getNameByNoIdentifier();
            }
            if (TextUtils.isEmpty(name)) {

                TIMGroupMemberInfo info = message.getSenderGroupMemberProfile();
                if (info != null) {
                    name = info.getNameCard();
                }
                if (TextUtils.isEmpty(name)) {
                    TIMUserProfile profile = message.getSenderProfile();
                    if (profile != null) {
                        name = profile.getNickName();
                    }
                }
            }
        }
        if(TextUtils.isEmpty(name)){
            name = message.getSender();
        }
        return name;
    }

    /**
     * 获得群提示消息
     */
    private static String getGroupTip(final TIMElem elem) {
        // The cast relies on callers passing only GroupTips elements, as getMessageDigest does.
        // Admin set and cancel share one label, and unlisted tips types return an empty string.
        TIMGroupTipsElem tipsElem = (TIMGroupTipsElem) elem;
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<String, TIMGroupMemberInfo>> iter = tipsElem.getChangedGroupMemberInfo().entrySet().iterator();
        switch (tipsElem.getTipsType()) {
            case Join:

                while (iter.hasNext()) {
                    builder.append(getGroupMemberName(iter.next().getValue()));
                    builder.append(" ");
                }
                return GROUP_MESSAGE;
            case Kick:

                return GROUP_MESSAGE;
            case Quit:

                return GROUP_MESSAGE;
            case SetAdmin:
                return MainApp.getContext().getString(R.string.im_summary_group_admin_change);
            case CancelAdmin:
                return MainApp.getContext().getString(R.string.im_summary_group_admin_change);
            case ModifyGroupInfo:
                return MainApp.getContext().getString(R.string.im_summary_group_info_change);
            case ModifyMemberInfo:

                while (iter.hasNext()) {
                    builder.append(getGroupMemberName(iter.next().getValue()));
                    builder.append(" ");
                }
                return GROUP_MESSAGE;
            default:

                break;
        }
        return "";
    }

    /**
     * Prefers the local contact name, then the member's name card, then the raw user id.
     */
    private static String getGroupMemberName(TIMGroupMemberInfo info) {
        String name = "";
        IMContact contact = IMData.getInstance().findContactByKey(info.getUser());
        if (contact != null) {
            name = contact.getNameByNoIdentifier();
        }
        if (TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(info.getNameCard())) {
                name = info.getUser();
            } else {
                name = info.getNameCard();
            }
        }
        return name;
    }
}
