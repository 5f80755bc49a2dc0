/*
 * Shows a share card for a ShareBean that arrives as a serializable intent extra. initData loads
 * the bean's head image into video_auto, cropped to a circle, and its photo into share_video. The
 * screen has no presenter, and the other bound text and image views are not filled in here.
 * Tapping video_number reaches an empty handler.
 */
package com.melvilia.io.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.entity.ShareBean;
import com.melvilia.io.utils.GlideApp;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.share_bottom)
    RelativeLayout mShareBottom;
    @BindView(R.id.share_video)
    ImageView mShareVideo;
    @BindView(R.id.video_auto)
    ImageView mVideoAuto;
    @BindView(R.id.video_name)
    TextView mVideoName;
    @BindView(R.id.video_number)
    TextView mVideoNumber;
    @BindView(R.id.video_mark)
    TextView mVideoMark;
    @BindView(R.id.share_head)
    ImageView mShareHead;
    @BindView(R.id.share_name)
    TextView mShareName;
    @BindView(R.id.share_tip)
    TextView mShareTip;

    /**
     * The bean travels as a Serializable extra, and initData reads it back under the same
     * "shareBean" key.
     */
    public static void runActivity(Context context,ShareBean shareBean) {
        Intent intent=new Intent(context,ShareActivity.class);
        intent.putExtra("shareBean",shareBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(ShareActivity.this);

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.share_layout;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // Extras are null when the screen is started without any, and in that case nothing is
        // loaded.
        if (getIntent().getExtras()!=null){
            ShareBean shareBean=(ShareBean)getIntent().getExtras().getSerializable("shareBean");
            // DiskCacheStrategy.ALL keeps both the source image and the transformed result on
            // disk, and the default user icon appears if this load fails.
            GlideApp.with(ShareActivity.this).load(shareBean.head_url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.icon_user_def)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mVideoAuto);
            // This load has no error image, so a failed load leaves share_video as the layout
            // defines it.
            GlideApp.with(ShareActivity.this).load(shareBean.photo_url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mShareVideo);
        }
    }

    @OnClick(R.id.video_number)
    public void onViewClicked() {
    }
}
