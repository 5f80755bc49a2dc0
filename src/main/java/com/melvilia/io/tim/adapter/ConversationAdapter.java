/*
 * Binds IMConversation rows for a BaseSwipeAdapter list. generateView inflates item_conversation,
 * and fillValues sets every field and listener again on each bind. setData only swaps the held
 * list reference, so the caller must refresh the list itself. Row taps go to chat, header taps to
 * detail, and the delete button closes the swipe before handing the conversation to the Callback.
 */
package com.melvilia.io.tim.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.melvilia.io.R;
import com.melvilia.io.tim.entity.IMConversation;
import com.melvilia.io.tim.util.Common;

import java.util.Date;
import java.util.List;

/**
 * Rows of the conversation list (layout item_conversation): avatar, name, last message digest in
 * red while the conversation has a reminder, time and unread count. Swiping a row shows a delete
 * action; taps and the delete action go to the Callback.
 */
public class ConversationAdapter extends BaseSwipeAdapter {
    private final Context context;
    private List<IMConversation> data;
    private final Callback callback;

    public ConversationAdapter(Context context, List<IMConversation> data, Callback callback) {
        this.context = context;
        this.data = data;
        this.callback = callback;
    }

    public void setData(List<IMConversation> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem has no such check, so it needs data set.
        return data == null ? 0 : data.size();
    }

    @Override
    public IMConversation getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id from the item layout.
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_conversation, parent, false);
    }

    @Override
    public void fillValues(int position, View view) {
        final IMConversation item = getItem(position);
        final SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
        showHeader(context, (ImageView) view.findViewById(R.id.iv_header), item.getHeader());
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getName());
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        content.setText(item.getContent());
        content.setTextColor(item.isRemind() ? Color.RED : Color.GRAY);
        // The stored time is in seconds, so it is multiplied by 1000 for Date. A value of 0 or
        // less leaves the time blank.
        long time = item.getLastMessageTime();
        ((TextView) view.findViewById(R.id.tv_time)).setText(time > 0 ? Common.getTimestampString(new Date(time * 1000)) : "");
        Common.setMessageTip((TextView) view.findViewById(R.id.tv_unread), item.getUnReadNum());
        // The status icon shows only when the last message's status is SendFail. A conversation
        // without a last message hides it.
        boolean failed = item.getLastMessage() != null && item.getLastMessage().status() == com.tencent.imsdk.TIMMessageStatus.SendFail;
        view.findViewById(R.id.iv_msg_status).setVisibility(failed ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.vg_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.chat(item, swipeLayout);
            }
        });
        view.findViewById(R.id.iv_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.detail(item);
            }
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeLayout.close();
                callback.delete(item);
            }
        });
    }

    /**
     * A header that is a number is a drawable id (the fixed notification icons), otherwise it is
     * an image url; none shows the default avatar.
     */
    static void showHeader(Context context, ImageView view, String header) {
        if (TextUtils.isEmpty(header)) {
            view.setImageResource(R.mipmap.icon_user_def);
        } else if (TextUtils.isDigitsOnly(header)) {
            // A header such as "123" becomes resource id 123. Digits beyond int range make
            // parseInt throw NumberFormatException.
            view.setImageResource(Integer.parseInt(header));
        } else {
            com.melvilia.io.xf.Common.circle(context, header, view);
        }
    }

    /**
     * Implemented by the list's host. Each method receives the row's IMConversation from a click
     * listener on the main thread.
     */
    public interface Callback {
        void detail(IMConversation imConversation);

        void delete(IMConversation imConversation);

        void chat(IMConversation imConversation, SwipeLayout swipeLayout);
    }
}
