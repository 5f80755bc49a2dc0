/*
 * Binds each SelfieBean to a square cell one third of the screen width, and loads photo_url with
 * Glide at exactly that size, center-cropped, with a fixed fallback image on error.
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

public class MRightAdapter extends BaseQuickAdapter<SelfieBean, BaseViewHolder> {


    public MRightAdapter(@Nullable List<SelfieBean> data) {
        super(R.layout.item_read_index, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelfieBean item) {
        ImageView headView = helper.getView(R.id.ivHeader);
        // mContext must be an Activity, because the cast is the only way to reach the window
        // manager here; any other context throws ClassCastException.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);//获取屏幕大小
        //修改item宽高，并设置padding
        ViewGroup.LayoutParams layoutParams = headView.getLayoutParams();
        // Integer division, so a 1080 px wide screen gives a 360 x 360 cell; override asks Glide
        // for the same size, so it decodes no larger than the cell.
        layoutParams.width = outSize.x/3;
        layoutParams.height = outSize.x/3;
        headView.setLayoutParams(layoutParams);
        headView.setPadding(0, 0, 0, 0);
        GlideApp.with(mContext)
                .load(item.photo_url)
                .error(R.mipmap.ic_main_head)
                .override(outSize.x/3,outSize.x/3)
                .centerCrop()
                .into(headView);
    }

}
