/*
 * Renders text-and-emoji messages from other users with the received-message layout. isForViewType
 * takes TYPE_TEXTANDFACE entries for which MessageAdapter.isSelf is false, the complement of
 * TextMessageSendDelegate, and convert passes the row to MessageAdapter.handlerTextMessage.
 */
package com.melvilia.io.tim.adapter;

import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.tim.entity.ChatEntity;
import com.melvilia.io.xf.abslistview.ViewHolder;
import com.melvilia.io.xf.abslistview.base.ItemViewDelegate;

public class TextMessageRecvDelegate implements ItemViewDelegate<ChatEntity> {
    private BaseActivity mContext;
    private MessageAdapter.Callback callback;
    private MessageAdapter messageAdapter;


    public TextMessageRecvDelegate(MessageAdapter messageAdapter, BaseActivity mContext,
                                   MessageAdapter.Callback callback) {
        this.mContext = mContext;
        this.callback = callback;
        this.messageAdapter = messageAdapter;
    }

    @Override
    public boolean isForViewType(ChatEntity message, int position) {
        boolean isSelf = MessageAdapter.isSelf(message);
        // ChatEntity.getType(TIMElem) gives both Text and Face elements TYPE_TEXTANDFACE, so plain
        // text and emoji share this row.
        return (message.getType() == ChatEntity.Type.TYPE_TEXTANDFACE) && !isSelf;
    }

    @Override
    public void convert(ViewHolder holder, ChatEntity message, int position) {
        messageAdapter.handlerTextMessage(message, position, holder);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_row_received_message;
    }
}
