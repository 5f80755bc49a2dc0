/*
 * Shows at most eight music entries, each with a title, author, length and rounded cover image. A
 * row's selected state comes from item.music_select and decides whether its confirm button and
 * play-state icon appear. The icon itself follows the global DJApplication.isPlay flag. A partial
 * rebind with any payload clears the selection in place without reloading the cover.
 */
package com.melvilia.io.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.entity.MusicBean;
import com.melvilia.io.ui.index.GlideRoundTransform;
import com.melvilia.io.utils.GlideApp;

import java.util.List;

public class MusicAdapter extends BaseQuickAdapter<MusicBean.MusicListBean, BaseViewHolder> {
    public MusicAdapter(@Nullable List<MusicBean.MusicListBean> data) {
        super(R.layout.item_music_index, data);
    }

    @Override
    public int getItemCount() {
        // Caps the count the base adapter reports: 12 gives 8, and 5 stays 5.
        return super.getItemCount() <= 8 ? super.getItemCount() : 8;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicBean.MusicListBean item) {
        helper.getView(R.id.item_music).setSelected(item.music_select);
        TextView workerTextView = helper.getView(R.id.musicWorker);
        TextView lengthTextView = helper.getView(R.id.musicLength);
        ImageView headView = helper.getView(R.id.ivHeader);
        ImageView play_statue = helper.getView(R.id.play_statue);
        if(item.music_select) {
            helper.getView(R.id.musicMakeSure).setVisibility(View.VISIBLE);
            helper.getView(R.id.play_statue).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.musicMakeSure).setVisibility(View.GONE);
            helper.getView(R.id.play_statue).setVisibility(View.GONE);
        }

        // The flag is read only during a bind, so a row shows a change of the flag only after it
        // is rebound.
        if(!DJApplication.isPlay) {
            play_statue.setImageResource(R.mipmap.music_play_smallicon);
        }else{
            play_statue.setImageResource(R.mipmap.music_pause_smallicon);
        }
        // Registers the confirm button with the base adapter's child-click handling, so a tap on
        // it is reported together with this row's position.
        helper.addOnClickListener(R.id.musicMakeSure);
        GlideApp.with(mContext)
                .asBitmap()
                .load(item.getPhoto_url())
                .error(R.mipmap.error_imgs)
                .transform(new GlideRoundTransform(mContext,5))
                .into(new CircleBitmapTarget(headView, mContext));
        helper.setText(R.id.musicName,item.getMusic_title());
        lengthTextView.setText(item.getMusic_time());
        workerTextView.setText(item.getAuthor_name());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind; any non-empty payload, whatever it holds, is
        // treated as a request to deselect.
        if(payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else{
            MusicBean.MusicListBean item = getItem(position);
            // Clears the model flag as well, so a later full rebind of this row also stays
            // deselected.
            item.music_select = false;
            holder.getView(R.id.item_music).setSelected(false);
            holder.getView(R.id.musicMakeSure).setVisibility(View.GONE);
            holder.getView(R.id.play_statue).setVisibility(View.GONE);
        }
    }
}
