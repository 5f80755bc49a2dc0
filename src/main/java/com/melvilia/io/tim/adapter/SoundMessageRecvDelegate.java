/*
 * Renders voice messages sent by someone other than the current user, using the received-voice row
 * layout. Selection pairs with SoundMessageSendDelegate: both require TYPE_VOICE and split on
 * MessageAdapter.isSelf, so a voice entry matches exactly one of the two. All binding goes back to
 * the shared MessageAdapter, whose handlerSoundMessage fills the row.
 */
package com.melvilia.io.tim.adapter;

import android.util.Log;

import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.tim.entity.ChatEntity;
import com.melvilia.io.xf.abslistview.ViewHolder;
import com.melvilia.io.xf.abslistview.base.ItemViewDelegate;

public class SoundMessageRecvDelegate implements ItemViewDelegate<ChatEntity> {
    private BaseActivity mContext;
    private MessageAdapter.Callback callback;
    private MessageAdapter messageAdapter;


    public SoundMessageRecvDelegate(MessageAdapter messageAdapter, BaseActivity mContext,
                                    MessageAdapter.Callback callback) {
        this.mContext = mContext;
        this.callback = callback;
        this.messageAdapter = messageAdapter;
    }

    @Override
    public boolean isForViewType(ChatEntity message, int position) {
        boolean isSelf = MessageAdapter.isSelf(message);
        Log.d("adsfasfadf", "isForViewType: " + message.getType());
        return (message.getType() == ChatEntity.Type.TYPE_VOICE) && !isSelf;
    }

    @Override
    public void convert(ViewHolder holder, ChatEntity message, int position) {
        // Only the content is bound here; received rows get no send-status or resend handling.
        messageAdapter.handlerSoundMessage(message, position, holder);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_row_received_voice;
    }
}
