/*
 * Binds each SelfieBean to a cell sized to the full display width and height, so each item fills
 * one screen, and loads photo_url through Glide center-cropped to that size with a fixed error
 * image.
 */
package com.melvilia.io.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvilia.io.R;
import com.melvilia.io.entity.SelfieBean;
import com.melvilia.io.utils.GlideApp;

import java.util.List;

public class MainIndexAdapter extends BaseQuickAdapter<SelfieBean, BaseViewHolder> {


    public MainIndexAdapter(@Nullable List<SelfieBean> data) {
        super(R.layout.item_read_index, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelfieBean item) {
        ImageView headView = helper.getView(R.id.ivHeader);
        // The cast requires mContext to be an Activity; the display size is read again on every
        // bind rather than cached.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);//获取屏幕大小
        //修改item宽高，并设置padding
        ViewGroup.LayoutParams layoutParams = headView.getLayoutParams();
        // On a 1080 x 1920 display the view becomes 1080 x 1920, and Glide is asked to decode at
        // that same size.
        layoutParams.width = outSize.x;
        layoutParams.height = outSize.y;
        headView.setLayoutParams(layoutParams);
        headView.setPadding(0, 0, 0, 0);
        GlideApp.with(mContext)
                .load(item.photo_url)
                .error(R.mipmap.ic_main_head)
                .override(outSize.x,outSize.y)
                .centerCrop()
                .into(headView);
    }

}
