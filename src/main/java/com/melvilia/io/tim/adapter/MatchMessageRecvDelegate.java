package com.melvilia.io.tim.adapter;

import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.tim.entity.ChatEntity;
import com.melvilia.io.xf.abslistview.ViewHolder;
import com.melvilia.io.xf.abslistview.base.ItemViewDelegate;

/**
 * The match card shown above the first message of a friend chat: the other user's name, photo, age,
 * gender and distance. A match entry has no message and is never the current user's.
 */
public class MatchMessageRecvDelegate implements ItemViewDelegate<ChatEntity> {
    private BaseActivity mContext;
    private MessageAdapter.Callback callback;
    private MessageAdapter messageAdapter;


    public MatchMessageRecvDelegate(MessageAdapter messageAdapter, BaseActivity mContext,
                                   MessageAdapter.Callback callback) {
        this.mContext = mContext;
        this.callback = callback;
        this.messageAdapter = messageAdapter;
    }

    @Override
    public boolean isForViewType(ChatEntity message, int position) {
        return message.getType() == ChatEntity.Type.TYPE_MATCH;
    }

    @Override
    public void convert(ViewHolder holder, ChatEntity message, int position) {
        messageAdapter.handlerMatchMessage(message, position, holder);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_row_match;
    }
}
