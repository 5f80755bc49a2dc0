package com.melvilia.io.tim;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;
import com.melvilia.io.tim.callback.FriendshipMessageCallback;
import com.melvilia.io.tim.callback.GroupManageMessageCallback;
import com.melvilia.io.tim.entity.IMConversation;
import com.melvilia.io.tim.event.MessageEvent;
import com.melvilia.io.tim.event.RefreshEvent;
import com.melvilia.io.ui.tim.ChatActivity;
import com.melvilia.io.xf.callback.CommonAction;
import com.melvilia.io.xf.util.LogUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Keeps IMData's conversation list in step with the IM SDK and counts the unread messages. Once
 * addObserver has run (after login) it listens to RefreshEvent, which merges the SDK's
 * conversation list (GetConversationManager) and then fetches the latest friend and group
 * notifications, and to MessageEvent, whose new messages update their conversation, the open
 * chat, the notification and the unread total.
 */
public class ConversationDataManager implements Observer, FriendshipMessageCallback, GroupManageMessageCallback {
    private static ConversationDataManager instance;
    private volatile long unReaderNum;
    private GetConversationManager getConversationManager;

    public static synchronized ConversationDataManager getInstance() {
        if (instance == null) {
            instance = new ConversationDataManager();
        }
        return instance;
    }

    private ConversationDataManager() {
    }

    public void addObserver() {
        RefreshEvent.getInstance().deleteObserver(this);
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().addObserver(this);
        MessageEvent.getInstance().addObserver(this);
    }

    /**
     * Stops listening and loading; used on logout.
     */
    public void destroy() {
        RefreshEvent.getInstance().deleteObserver(this);
        MessageEvent.getInstance().deleteObserver(this);
        if (getConversationManager != null) {
            getConversationManager.destory();
            getConversationManager = null;
        }
        MessageResultManager.getInstance().cancelPoolTask();
        unReaderNum = 0;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof RefreshEvent) {
            loadConversations();
        } else if (observable instanceof MessageEvent && data instanceof List) {
            onNewMessages((List<TIMMessage>) data);
        }
    }

    private void loadConversations() {
        if (getConversationManager != null) {
            getConversationManager.destory();
        }
        getConversationManager = new GetConversationManager(this, new CommonAction<Void>() {
            @Override
            public void call(Void value) {
                new IMFriendshipManager(ConversationDataManager.this).getFriendshipLastMessage();
                new IMGroupManager(ConversationDataManager.this).getGroupManageLastMessage();
            }
        });
        getConversationManager.start();
    }

    private void onNewMessages(List<TIMMessage> msgs) {
        List<TIMMessage> fromOthers = new ArrayList<>();
        for (TIMMessage msg : msgs) {
            TIMConversation conv = msg.getConversation();
            if (conv == null || (conv.getType() != TIMConversationType.C2C && conv.getType() != TIMConversationType.Group)) {
                continue;
            }
            int type = conv.getType() == TIMConversationType.C2C ? IMConversation.TYPE_FRIEND : IMConversation.TYPE_GROUP;
            String peer = conv.getPeer();
            boolean remind = false;
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                if (elem != null && elem.getType() == TIMElemType.Custom && getRemind(msg, elem)) {
                    remind = true;
                }
            }
            IMConversation conversation = IMData.getInstance().findConversationByKey(peer, type);
            if (conversation == null) {
                conversation = new IMConversation(conv, msg, type);
                conversation.initNameAndHeader();
                IMData.getInstance().getConversation().add(conversation);
            } else {
                conversation.setConversation(conv);
                conversation.setLastMessage(msg);
                conversation.resetMessage();
            }
            if (remind) {
                conversation.setRemind(true);
            }
            ChatActivity chat = ChatActivity.INSTANCE;
            if (chat != null && chat.type == type && peer.equals(chat.identifier)) {
                // The open chat shows the message at once, so it is read.
                chat.onNewMessage(msg);
                new TIMConversationExt(conv).setReadMessage(msg, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.e("腾讯IM-设置已读-失败-错误码：" + code + ",消息：" + desc, null);
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
                conversation.setUnReadNum(0);
            }
            if (!msg.isSelf()) {
                fromOthers.add(msg);
            }
        }
        if (!fromOthers.isEmpty()) {
            NotifyHelper.getInstance().onNewMessage(fromOthers);
        }
        resetUnReaderNum();
        refreshUI();
    }

    /**
     * True for a custom element from someone else that carries the app's notice JSON (an "info"
     * object, as tim.util.Common reads it), such as the match notice: its conversation is flagged.
     */
    public boolean getRemind(TIMMessage msg, TIMElem elem) {
        if (msg.isSelf() || !(elem instanceof TIMCustomElem) || ((TIMCustomElem) elem).getData() == null) {
            return false;
        }
        try {
            return new JSONObject(new String(((TIMCustomElem) elem).getData(), "UTF-8")).has("info");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sets the newest shown message of a conversation that is in IMData's list.
     */
    public void setLastMessage(String identifier, TIMMessage msg, boolean isAT) {
        IMConversation conversation = IMData.getInstance().findConversationByKey(identifier);
        if (conversation != null) {
            conversation.setLastMessage(msg);
            conversation.resetMessage();
            conversation.setRemind(isAT);
        }
    }

    /**
     * Removes the conversation from the SDK's list; true when it was there.
     */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        return TIMManagerExt.getInstance().deleteConversation(type, peer);
    }

    public long getUnReaderNum() {
        return unReaderNum;
    }

    /**
     * Takes num off the total (not below 0); with notify the badge listeners hear of it.
     */
    public void minusUnRaderNum(long num, boolean notify) {
        unReaderNum = Math.max(0, unReaderNum - num);
        if (notify) {
            IMData.getInstance().notifyUIByUnReaderNumChange();
        }
    }

    /**
     * Counts the total again from the conversations and tells the badge listeners.
     */
    public void resetUnReaderNum() {
        long total = 0;
        List<IMConversation> list = IMData.getInstance().getConversation();
        synchronized (list) {
            for (IMConversation conversation : list) {
                total += Math.max(0, conversation.getUnReadNum());
            }
        }
        unReaderNum = total;
        IMData.getInstance().notifyUIByUnReaderNumChange();
    }

    /**
     * Sorts and saves the conversations in the background, then refreshes the lists and badges.
     */
    public void refreshUI() {
        MessageResultManager.getInstance().process(true, true);
    }

    /**
     * Sorts the conversations, newest first.
     */
    public void sort() {
        List<IMConversation> list = IMData.getInstance().getConversation();
        synchronized (list) {
            Collections.sort(list);
        }
    }

    public void setReaderByFriendNotify() {
        setReaderByType(IMConversation.TYPE_FRIENDFUTURE);
    }

    public void setReaderByGroupNotify() {
        setReaderByType(IMConversation.TYPE_GROUPPENDENCY);
    }

    private void setReaderByType(int type) {
        IMConversation conversation = findByType(type);
        if (conversation != null) {
            minusUnRaderNum(conversation.getUnReadNum(), false);
            conversation.setUnReadNum(0);
            refreshUI();
        }
    }

    private IMConversation findByType(int type) {
        List<IMConversation> list = IMData.getInstance().getConversation();
        synchronized (list) {
            for (IMConversation conversation : list) {
                if (conversation.getType() == type) {
                    return conversation;
                }
            }
        }
        return null;
    }

    /**
     * The newest friend notification becomes the single friend-notification row, with num unread.
     */
    @Override
    public void onGetFriendshipLastMessage(TIMFriendFutureItem item, long num) {
        IMConversation conversation = findByType(IMConversation.TYPE_FRIENDFUTURE);
        if (conversation == null) {
            IMData.getInstance().getConversation().add(new IMConversation(item));
            conversation = findByType(IMConversation.TYPE_FRIENDFUTURE);
        } else {
            conversation.setIdentifier(item.getIdentifier());
            conversation.setLastMessageByFriendFuture(item);
            conversation.resetMessage();
        }
        conversation.setUnReadNum(num);
        resetUnReaderNum();
        refreshUI();
    }

    /**
     * The newest group notification becomes the single group-notification row, with num unread.
     */
    @Override
    public void onGetGroupManageLastMessage(TIMGroupPendencyItem item, long num) {
        IMConversation conversation = findByType(IMConversation.TYPE_GROUPPENDENCY);
        if (conversation == null) {
            IMData.getInstance().getConversation().add(new IMConversation(item));
            conversation = findByType(IMConversation.TYPE_GROUPPENDENCY);
        } else {
            conversation.setIdentifier(item.getGroupId());
            conversation.setLastMessageByGroupPendency(item);
            conversation.resetMessage();
        }
        conversation.setUnReadNum(num);
        resetUnReaderNum();
        refreshUI();
    }

    /**
     * Only the newest item is asked for (see IMFriendshipManager); whole lists are not used here.
     */
    @Override
    public void onGetFriendshipMessage(List<TIMFriendFutureItem> items) {
    }

    @Override
    public void onGetGroupManageMessage(List<TIMGroupPendencyItem> items) {
    }
}
