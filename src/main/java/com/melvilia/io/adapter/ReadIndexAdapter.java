/*
 * Binds SelfieBean items where the first position is a small entry tile and every other position
 * is a photo cell. Recycled views move between positions, so each view's initial size, padding and
 * bottom-bar visibility are saved once in a view tag. Position 0 can then shrink the view, and
 * later positions can put it back.
 */
package com.melvilia.io.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvilia.io.R;
import com.melvilia.io.entity.SelfieBean;
import com.melvilia.io.ui.index.GlideRoundTransform;
import com.melvilia.io.utils.GlideApp;
import com.melvilia.io.utils.UIUtil;

import java.util.List;

public class ReadIndexAdapter extends BaseQuickAdapter<SelfieBean, BaseViewHolder> {


    public ReadIndexAdapter(@Nullable List<SelfieBean> data) {
        super(R.layout.item_read_index, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelfieBean item) {
        ImageView headView = helper.getView(R.id.ivHeader);
        // The snapshot is taken before either branch changes the view, so it holds the layout's
        // own values: width, height, padding left, top, right and bottom, then the ll_bottom
        // visibility, at indexes 0 to 6.
        if (headView.getTag(R.id.ivHeader) == null) {
            ViewGroup.LayoutParams original = headView.getLayoutParams();
            headView.setTag(R.id.ivHeader, new int[]{original.width, original.height,
                    headView.getPaddingLeft(), headView.getPaddingTop(),
                    headView.getPaddingRight(), headView.getPaddingBottom(),
                    helper.getView(R.id.ll_bottom).getVisibility()});
        }
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);//获取屏幕大小
        // Layout position 0 gets the fixed size UIUtil.dip2px gives for 43 by 35, no padding, a
        // hidden bottom bar, and a plain center-cropped image with its own error picture.
        if(helper.getLayoutPosition()==0){
            helper.getView(R.id.ll_bottom).setVisibility(View.GONE);
            //修改item宽高，并设置padding
            ViewGroup.LayoutParams layoutParams = headView.getLayoutParams();
            layoutParams.width = UIUtil.dip2px(mContext,43);
            layoutParams.height = UIUtil.dip2px(mContext,35);
            headView.setLayoutParams(layoutParams);
            headView.setPadding(0, 0, 0, 0);
            GlideApp.with(mContext).load(item.photo_url)
                    .error(R.mipmap.add_user_video)
                    .centerCrop()
                    .into(headView);

        }else{
            // Restores every saved value by index, which undoes whatever position 0 did if this
            // view was used there before.
            int[] original = (int[]) headView.getTag(R.id.ivHeader);
            helper.getView(R.id.ll_bottom).setVisibility(original[6]);
            ViewGroup.LayoutParams layoutParams = headView.getLayoutParams();
            layoutParams.width = original[0];
            layoutParams.height = original[1];
            headView.setLayoutParams(layoutParams);
            headView.setPadding(original[2], original[3], original[4], original[5]);

            GlideApp.with(mContext)
                    .asBitmap()
                    .load(item.photo_url)
                    .error(R.mipmap.error_imgs)
                    //设置圆角
                    .transform(new GlideRoundTransform(mContext,8))
                    .into(new CircleBitmapTarget(headView, mContext));
        }

    }

}
