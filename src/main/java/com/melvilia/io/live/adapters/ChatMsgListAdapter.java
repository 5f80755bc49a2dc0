/*
 * Feeds a ListView with chat rows built in code: a ViewHolder creates each row once, an avatar
 * image followed by a text, and getView fills it from the ChatEntity at that position. The adapter
 * reads the list it was given directly, so the caller changes that list and then notifies the
 * adapter. A notice is coloured over its whole line, while a chat line colours only the name and
 * its separator. The ListView's current width caps the text width, so rows bound before the list
 * is laid out get no cap.
 */
package com.melvilia.io.live.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.melvilia.io.R;
import com.melvilia.io.live.model.ChatEntity;
import com.melvilia.io.utils.GlideApp;

import java.util.ArrayList;

/**
 * The live room chat: one row per line, the sender's avatar and name before the text. Room
 * notices are shown in one colour. A line wraps within 80% of the list's width.
 */
public class ChatMsgListAdapter extends BaseAdapter {

    private static final int NAME_COLOR = Color.parseColor("#FFD54F");
    private static final int NOTICE_COLOR = Color.parseColor("#C9A8FF");
    private final Context mContext;
    private final ListView mListView;
    /**
     * Shared with the caller, not copied; getCount and getItem read it on every call.
     */
    private final ArrayList<ChatEntity> mChatEntities;

    public ChatMsgListAdapter(Context context, ListView listView, ArrayList<ChatEntity> chatEntities) {
        mContext = context;
        mListView = listView;
        mChatEntities = chatEntities;
    }

    @Override
    public int getCount() {
        return mChatEntities.size();
    }

    @Override
    public ChatEntity getItem(int position) {
        return mChatEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id moves with its row when lines are inserted above.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = holder.create();
        } else {
            // A recycled row carries its holder in its tag, set in create().
            holder = (ViewHolder) convertView.getTag();
        }
        ChatEntity entity = getItem(position);
        // A null sender name becomes empty so the span lengths below stay valid.
        String name = entity.getSenderName() == null ? "" : entity.getSenderName();
        SpannableStringBuilder text = new SpannableStringBuilder(name + "：" + entity.getContext());
        if (entity.getType() == ChatEntity.TYPE_NOTICE) {
            // A notice drops the colon and joins name and text with a space, e.g. "Ann 加入了直播间",
            // and its colour covers the whole line.
            text = new SpannableStringBuilder(name + " " + entity.getContext());
            text.setSpan(new ForegroundColorSpan(NOTICE_COLOR), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // The span ends one past the name to include the colon: for "Ann：hi" it covers 0 to 4,
            // that is "Ann：".
            text.setSpan(new ForegroundColorSpan(NAME_COLOR), 0, name.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.text.setText(text);
        // Before layout the width is 0 and the cap is skipped; a recycled row keeps the cap it
        // had. A 1080px list gives an 864px cap.
        if (mListView.getWidth() > 0) {
            holder.text.setMaxWidth(mListView.getWidth() * 4 / 5);
        }
        // Without an avatar url the image is removed from the row so the text starts at the
        // padding; a recycled row therefore needs VISIBLE set again.
        if (TextUtils.isEmpty(entity.getHeadUrl())) {
            holder.avatar.setVisibility(View.GONE);
        } else {
            holder.avatar.setVisibility(View.VISIBLE);
            GlideApp.with(mContext)
                    .load(entity.getHeadUrl())
                    .error(R.mipmap.icon_user_def)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.avatar);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView avatar;
        TextView text;

        View create() {
            // Pixels per dp, used to scale the fixed sizes below, e.g. the 20dp avatar is 60px at
            // density 3.
            int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, mContext.getResources().getDisplayMetrics());
            LinearLayout row = new LinearLayout(mContext);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(4 * dp, 3 * dp, 4 * dp, 3 * dp);
            avatar = new ImageView(mContext);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(20 * dp, 20 * dp);
            avatarParams.rightMargin = 4 * dp;
            row.addView(avatar, avatarParams);
            text = new TextView(mContext);
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            text.setShadowLayer(2, 0, 1, Color.BLACK);
            row.addView(text);
            // Kept in the tag so getView can reuse the holder when the row is recycled.
            row.setTag(this);
            return row;
        }
    }
}
