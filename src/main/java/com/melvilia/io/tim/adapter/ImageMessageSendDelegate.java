package com.melvilia.io.tim.adapter;

import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.tim.entity.ChatEntity;
import com.melvilia.io.xf.abslistview.ViewHolder;
import com.melvilia.io.xf.abslistview.base.ItemViewDelegate;

/**
 * Row for images sent by the current user, with send status and resend.
 */
public class ImageMessageSendDelegate implements ItemViewDelegate<ChatEntity> {
    private BaseActivity mContext;
    private MessageAdapter.Callback callback;
    private MessageAdapter messageAdapter;


    public ImageMessageSendDelegate(MessageAdapter messageAdapter, BaseActivity mContext,
                                   MessageAdapter.Callback callback) {
        this.mContext = mContext;
        this.callback = callback;
        this.messageAdapter = messageAdapter;
    }

    @Override
    public boolean isForViewType(ChatEntity message, int position) {
        return (message.getType() == ChatEntity.Type.TYPE_IMAGE) && MessageAdapter.isSelf(message);
    }

    @Override
    public void convert(ViewHolder holder, ChatEntity message, int position) {
        // Image first, then send status, then the resend hook, as for the other sent rows.
        messageAdapter.handlerImageMessage(message, position, holder);
        messageAdapter.handlerSendMessageStatus(message, holder);
        messageAdapter.resend(message, position, holder);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_row_sent_image;
    }
}
