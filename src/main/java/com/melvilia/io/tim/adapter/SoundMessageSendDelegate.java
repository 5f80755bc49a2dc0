/*
 * Renders voice messages the current user sent, using the sent-voice row layout. It is the isSelf
 * counterpart of SoundMessageRecvDelegate and hands all binding to the MessageAdapter it was built
 * with.
 */
package com.melvilia.io.tim.adapter;

import android.util.Log;

import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.tim.entity.ChatEntity;
import com.melvilia.io.xf.abslistview.ViewHolder;
import com.melvilia.io.xf.abslistview.base.ItemViewDelegate;

public class SoundMessageSendDelegate implements ItemViewDelegate<ChatEntity> {
    private BaseActivity mContext;
    private MessageAdapter.Callback callback;
    private MessageAdapter messageAdapter;


    public SoundMessageSendDelegate(MessageAdapter messageAdapter, BaseActivity mContext,
                                    MessageAdapter.Callback callback) {
        this.mContext = mContext;
        this.callback = callback;
        this.messageAdapter = messageAdapter;
    }

    @Override
    public boolean isForViewType(ChatEntity message, int position) {
        boolean isSelf = MessageAdapter.isSelf(message);
        Log.d("adsfasfadf", "isForViewType: " + message.getType());
        return (message.getType() == ChatEntity.Type.TYPE_VOICE) && isSelf;
    }

    @Override
    public void convert(ViewHolder holder, ChatEntity message, int position) {
        Log.d("adsfasfadf", "isForViewType: ?????");
        // Does the same content binding as the received voice row, then the two steps only sent
        // rows get: it shows the send status and wires resend, each on the same holder and
        // message.
        messageAdapter.handlerSoundMessage(message, position, holder);
        messageAdapter.handlerSendMessageStatus(message, holder);
        messageAdapter.resend(message, position, holder);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.im_row_sent_voice;
    }
}
