/*
 * Supplies the chat-list row for entries whose type is TYPE_DEFAULT and inflates
 * R.layout.im_default for them; the list framework calls isForViewType to pick this delegate, then
 * getItemViewLayoutId and convert to build the row.
 */
package com.melvilia.io.tim.adapter;

import android.content.Context;

import com.melvilia.io.R;
import com.melvilia.io.tim.entity.ChatEntity;
import com.melvilia.io.xf.abslistview.ViewHolder;
import com.melvilia.io.xf.abslistview.base.ItemViewDelegate;

public class OtherMessageDelegate implements ItemViewDelegate<ChatEntity> {
    private Context mContext;
    private MessageAdapter.Callback callback;


    public OtherMessageDelegate(Context mContext,
                                MessageAdapter.Callback callback) {
        this.mContext = mContext;
        this.callback = callback;

    }

    @Override
    public boolean isForViewType(ChatEntity message, int position) {
        return (message.getType() == ChatEntity.Type.TYPE_DEFAULT);
    }

    @Override
    public void convert(ViewHolder holder, ChatEntity message, int position) {

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_default;
    }
}
