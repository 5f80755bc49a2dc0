/*
 * Acts as the chat list's delegate for received images. isForViewType claims TYPE_IMAGE entries
 * that MessageAdapter.isSelf rejects, and convert hands the bound row to handlerImageMessage,
 * which fills it.
 */
package com.melvilia.io.tim.adapter;

import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.tim.entity.ChatEntity;
import com.melvilia.io.xf.abslistview.ViewHolder;
import com.melvilia.io.xf.abslistview.base.ItemViewDelegate;

/**
 * Row for images from others: the thumbnail, tapped to open the original.
 */
public class ImageMessageRecvDelegate implements ItemViewDelegate<ChatEntity> {
    private BaseActivity mContext;
    private MessageAdapter.Callback callback;
    private MessageAdapter messageAdapter;


    public ImageMessageRecvDelegate(MessageAdapter messageAdapter, BaseActivity mContext,
                                   MessageAdapter.Callback callback) {
        this.mContext = mContext;
        this.callback = callback;
        this.messageAdapter = messageAdapter;
    }

    @Override
    public boolean isForViewType(ChatEntity message, int position) {
        // Mirrors ImageMessageSendDelegate's test, so isSelf splits each image entry between the
        // two.
        return (message.getType() == ChatEntity.Type.TYPE_IMAGE) && !MessageAdapter.isSelf(message);
    }

    @Override
    public void convert(ViewHolder holder, ChatEntity message, int position) {
        messageAdapter.handlerImageMessage(message, position, holder);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_row_received_image;
    }
}
