package com.melvilia.io.tim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.melvilia.io.R;
import com.melvilia.io.tim.entity.ContactExt;
import com.melvilia.io.tim.util.Common;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows of the match list (layout item_conversation, as the conversation list): avatar, name, last
 * message or match note, time of the last message or match, unread count and a mark for a failed
 * send. Swiping a row shows a delete action; taps and the delete action go to the Callback.
 */
public class MatchAdapter extends BaseSwipeAdapter {
    private final Context context;
    private List<ContactExt> data;
    private final Callback callback;

    public MatchAdapter(Context context, List<ContactExt> data, Callback callback) {
        this.context = context;
        setData(data);
        this.callback = callback;
    }

    /**
     * Keeps a copy: the fragment clears and fills its list on a background thread, and the rows a
     * ListView shows may change on the main thread alone.
     */
    public void setData(List<ContactExt> data) {
        this.data = data == null ? null : new ArrayList<ContactExt>(data);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ContactExt getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_conversation, parent, false);
    }

    @Override
    public void fillValues(int position, View view) {
        final ContactExt item = getItem(position);
        final SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
        ConversationAdapter.showHeader(context, (ImageView) view.findViewById(R.id.iv_header), item.getHeader());
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_content)).setText(item.getContent());
        ((TextView) view.findViewById(R.id.tv_time)).setText(item.getLasttime() > 0
                ? Common.getTimestampString(new Date(item.getLasttime() * 1000)) : item.getTimeString());
        Common.setMessageTip((TextView) view.findViewById(R.id.tv_unread), item.getUnReadNum());
        view.findViewById(R.id.iv_msg_status).setVisibility("1".equals(item.getStatus()) ? View.VISIBLE : View.GONE);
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

    public interface Callback {
        void detail(ContactExt contact);

        void chat(ContactExt contact, SwipeLayout swipeLayout);

        void delete(ContactExt contact);
    }
}
