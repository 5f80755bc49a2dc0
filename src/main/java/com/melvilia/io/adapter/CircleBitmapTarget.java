/*
 * Glide target that shows a loaded Bitmap in an ImageView as a RoundedBitmapDrawable. Ready
 * bitmaps arrive through setResource, and placeholder or error drawables arrive through
 * setDrawable. Both paths send bitmap content to bindCircleBitmapToImageView, so every bitmap the
 * view shows gets the same rounding, while drawables that are not bitmaps are shown unchanged.
 */
package com.melvilia.io.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.melvilia.io.utils.UIUtil;

public class CircleBitmapTarget extends ImageViewTarget<Bitmap> {
    /**
     * Used only to compute the corner radius; the drawable's resources come from the view's own
     * context instead.
     */
    private Context mContext;

    public CircleBitmapTarget(ImageView view, Context cxt) {
        super(view);
        this.mContext = cxt;
    }

    @Override
    protected void setResource(@Nullable Bitmap bitmap) {
        bindCircleBitmapToImageView(bitmap);
    }

    @Override
    public void setDrawable(Drawable drawable) {

        // Only a BitmapDrawable can be unwrapped into a bitmap; anything else, such as a color or
        // vector drawable, is set on the view as is.
        if (drawable instanceof BitmapDrawable) {
            bindCircleBitmapToImageView(((BitmapDrawable) drawable).getBitmap());
        } else {
            view.setImageDrawable(drawable);
        }
    }

    private void bindCircleBitmapToImageView(Bitmap bitmap){
        // Built against the view's resources so the drawable matches the view's density; the
        // circular flag and then the radius UIUtil.dip2px returns for 8 are both applied before
        // the drawable is attached.
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(view.getContext().getResources(), bitmap);
        circularBitmapDrawable.setCircular(true);
        circularBitmapDrawable.setCornerRadius(UIUtil.dip2px(mContext,8));
        view.setImageDrawable(circularBitmapDrawable);
    }
    private void roundCrop(Bitmap mBitmap){
        if(mBitmap==null){
            return;
        }
        Bitmap output = Bitmap.createBitmap(mBitmap.getWidth(),
                mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();

        BitmapShader mBitmapShader =
                new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(mBitmapShader);
        paint.setAntiAlias(true);


        RectF rectF = new RectF(0f, 0f, mBitmap.getWidth(), mBitmap.getHeight());
        canvas.drawRoundRect(rectF, UIUtil.dip2px(mContext,8),
                UIUtil.dip2px(mContext,8), paint);

        view.setImageBitmap(output);
    }

}
