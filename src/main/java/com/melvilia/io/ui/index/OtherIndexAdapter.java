/*
 * Binds a list of SelfieBean items to item_read_index cells, loading each photo_url into ivHeader
 * with Glide, with a placeholder while loading, a fallback image on error and rounded corners from
 * GlideRoundTransform with 8 as its argument.
 */
package com.melvilia.io.ui.index;

import android.app.Activity;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.view.Display;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvilia.io.R;
import com.melvilia.io.entity.SelfieBean;
import com.melvilia.io.utils.GlideApp;

import java.util.List;

public class OtherIndexAdapter extends BaseQuickAdapter<SelfieBean, BaseViewHolder> {
    /**
     * A null list is accepted; the presenter passes null and fills the data later through
     * setNewData and addData.
     */
    public OtherIndexAdapter(@Nullable List<SelfieBean> data) {
        super(R.layout.item_read_index, data);

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelfieBean item) {

        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        ImageView imageView = helper.getView(R.id.ivHeader);
        GlideApp.with(mContext)
                .load(item.photo_url)
                .error(R.mipmap.ic_main_head)
                .placeholder(R.drawable.user_xml)
                .transform(new GlideRoundTransform(mContext, 8))
                .into(imageView);
    }
}
