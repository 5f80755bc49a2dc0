/*
 * Shows a RecyclerView of favourite users' round avatars from a FavorList list and opens a screen
 * when an avatar is tapped. Two flags set at construction pick the row layout: pager, horizontal
 * or vertical. Binding loads each avatar with Glide and shows the text view only when the entry's
 * is_now_live is "1". A tap goes one of three ways: the user's own live slot logs into the live
 * SDK and opens DJLiveActivity, a live favourite opens DJLiveActivity2 with a MatchBean, and an
 * offline favourite opens IndexOthersActivity.
 */
package com.melvilia.io.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.entity.FavorList;
import com.melvilia.io.entity.MatchBean;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.live.DJLiveActivity;
import com.melvilia.io.live.DJLiveActivity2;
import com.melvilia.io.live.model.MySelfInfo;
import com.melvilia.io.utils.GlideApp;

import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

    private Context mContext;

    private List<FavorList> mApps;

    private boolean mHorizontal;

    private boolean mPager;

    /**
     * Read from the cache once, when the adapter is built, so later cache changes are not seen
     * while binding. Binding treats a missing bean or is_live as not live.
     */
    UserBean userBean = CacheProvider.get("video_user_info", UserBean.class);

    /**
     * The list is kept by reference, not copied, so getItemCount and binding read whatever the
     * list holds at call time.
     */
    public Adapter(boolean horizontal, boolean pager, List<FavorList> apps,Context context) {
        mHorizontal = horizontal;
        mApps = apps;
        mPager = pager;
        mContext = context;
    }

    @Override
    public Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The pager flag overrides the horizontal flag, so pager=true with horizontal=false still
        // inflates adapter_pager. Passing false for attachToRoot leaves attaching the row to the
        // RecyclerView.
        if (mPager) {
            return new Adapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pager, parent, false));
        } else {
            if (mHorizontal) {
                return new Adapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter, parent, false));
            } else {
                return new Adapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vertical, parent, false));
            }
        }
    }

    @Override
    public void onBindViewHolder(final Adapter.ViewHolder holder, final int position) {


        // While the current user is live, the first slot shows their own live entry
        if (userBean != null && "1".equals(userBean.is_live) && position == 0) {
            // This branch never reads mApps.get(0), so the first list entry is replaced by the
            // user's own slot while the cached bean says is_live is "1". The text view stays
            // hidden for that slot.
            GlideApp.with(mContext)
                    .load("")
                    .error(R.drawable.index_titlebar_statliving)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.imageView);
            holder.textView.setVisibility(View.INVISIBLE);
        } else {
            // If head_url fails to load, the default user icon is shown instead, still cropped to
            // a circle.
            GlideApp.with(mContext)
                    .load(mApps.get(position).getHead_url())
                    .error(R.mipmap.icon_user_def)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.imageView);
            // A null or empty is_now_live counts as not live, and so does any value other than
            // "1", such as "0" or "2". Both cases hide the text view.
            if (mApps.get(position).getIs_now_live() != null && !mApps.get(position).getIs_now_live().equals("")) {
                if (mApps.get(position).getIs_now_live().equals("1")) {
                    holder.textView.setVisibility(View.VISIBLE);
                } else {
                    holder.textView.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.textView.setVisibility(View.INVISIBLE);
            }
        }


        // The listener is replaced on every bind and uses the position captured when the row was
        // bound, so it must match the bind-time check above.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This repeats the binding test against the bean cached at construction, so a tap
                // on slot 0 follows the same path that decided its image.
                if (Adapter.this.userBean != null && "1".equals(Adapter.this.userBean.is_live) && position == 0) {
                    // The cache is read again to get the current IM account and signature. If the
                    // entry is now missing, the tap does nothing.
                    UserBean userBean = CacheProvider.get("video_user_info", UserBean.class);
                    if (userBean != null) {
                        // The activity starts only in onSuccess. A failed login is only logged and
                        // leaves the user on this screen.
                        ILiveLoginManager.getInstance().iLiveLogin(userBean.im_accounts, userBean.im_sig, new ILiveCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                Log.e("aaa", "login_success2");
                                Intent intent = new Intent(mContext, DJLiveActivity.class);
                                mContext.startActivity(intent);

                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                Log.e("aaa", "login_fail2_" + errMsg);

                            }
                        });
                    }


                } else if (mApps.get(position).getIs_now_live() != null && !mApps.get(position).getIs_now_live().equals("")) {
                    if (mApps.get(position).getIs_now_live().equals("1")) {

                        DJApplication.liveFragmentShow = false;
                        // The bean copies the favourite's fields. is_favor is always "1" here, and
                        // host_user_id is set to the same user_id.
                        MatchBean mb = new MatchBean();
                        mb.im_accounts = mApps.get(position).getIm_accounts();
                        mb.is_favor = "1";
                        mb.user_id = mApps.get(position).getUser_id();
                        mb.head_url = mApps.get(position).getHead_url();
                        mb.user_number = mApps.get(position).getUser_number();
                        mb.user_address = mApps.get(position).getUser_address();
                        mb.user_about = mApps.get(position).getUser_about();
                        mb.user_sex = mApps.get(position).getUser_sex();
                        mb.user_age = mApps.get(position).getUser_age();
                        mb.user_name = mApps.get(position).getUser_name();
                        // Integer.parseInt throws NumberFormatException when memsize, roomnum or
                        // groupid is null or not numeric (for example "12a"). The exception is not
                        // caught in onClick.
                        mb.memsize = Integer.parseInt(mApps.get(position).getMemsize());
                        mb.roomnum = Integer.parseInt(mApps.get(position).getRoomnum());
                        mb.play_url = mApps.get(position).getPlay_url();
                        mb.groupid = Integer.parseInt(mApps.get(position).getGroupid());
                        mb.host_user_id = mApps.get(position).getUser_id();

                        Intent intent = new Intent(mContext, DJLiveActivity2.class);
                        Bundle bundle = new Bundle();
                        // These values are set on the shared MySelfInfo singleton before
                        // startActivity, and they stay there after this tap.
                        MySelfInfo.getInstance().setIdStatus(0);
                        MySelfInfo.getInstance().setJoinRoomWay(false);
                        // The bean travels as a Serializable under the key "match_bean", so the
                        // receiving activity must read that same key.
                        bundle.putSerializable("match_bean", mb);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);


                    } else if (mApps.get(position).getIs_now_live().equals("0")) {

                        IndexOthersActivity.startActivity(mContext, mApps.get(position).getUser_id(), "index");

                    }
                }
            }
        });
    }

    /**
     * This always returns the default type, so the layout differs only between adapters, never
     * between items.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The count stays the list size even when slot 0 shows the user's own live entry instead
        // of the first favourite.
        return mApps.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView textView;

        public ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            // A tap on the row outside the image reaches this holder's onClick, which does
            // nothing. The image gets its own listener in onBindViewHolder.
            view.setOnClickListener(this);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            textView = (TextView) view.findViewById(R.id.textView);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
