/*
 * Renders text-and-emoji messages sent by the current user with the sent-message layout, matching
 * TYPE_TEXTANDFACE entries for which MessageAdapter.isSelf is true. The shared MessageAdapter does
 * all of the row filling.
 */
package com.melvilia.io.tim.adapter;

import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.tim.entity.ChatEntity;
import com.melvilia.io.xf.abslistview.ViewHolder;
import com.melvilia.io.xf.abslistview.base.ItemViewDelegate;

public class TextMessageSendDelegate implements ItemViewDelegate<ChatEntity> {
    private BaseActivity mContext;
    private MessageAdapter.Callback callback;
    private MessageAdapter messageAdapter;


    public TextMessageSendDelegate(MessageAdapter messageAdapter, BaseActivity mContext,
                                   MessageAdapter.Callback callback) {
        this.mContext = mContext;
        this.callback = callback;
        this.messageAdapter = messageAdapter;
    }

    @Override
    public boolean isForViewType(ChatEntity message, int position) {
        boolean isSelf = MessageAdapter.isSelf(message);
        return (message.getType() == ChatEntity.Type.TYPE_TEXTANDFACE) && isSelf;
    }

    @Override
    public void convert(ViewHolder holder, ChatEntity message, int position) {
        // Text content is bound by the same call the received row uses; the next two calls add the
        // send-status display and the resend handling that only outgoing rows carry.
        messageAdapter.handlerTextMessage(message, position, holder);

        messageAdapter.handlerSendMessageStatus(message, holder);
        messageAdapter.resend(message, position, holder);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_row_sent_message;
    }
}
