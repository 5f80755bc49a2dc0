/*
 * An ImageView that shows either a decoded drawable or a heart composed at runtime: a border image
 * is drawn first, then the inner heart, tinted with a color, centred on top. The decoded heart and
 * border bitmaps are static and reused across all instances while their resource ids stay the
 * same, and composing uses one static Canvas and Paint for all calls.
 */
package com.melvilia.io.live.views.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melvilia.io.R;

public class HeartView extends ImageView {

    public HeartView(Context context) {
        super(context);
    }

    public HeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Decodes the resource on every call; nothing is cached here.
     */
    public void setDrawable(int drawableId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    public void setColor(int color) {
        Bitmap bitmap = createHeart(color);
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * Ids createHeart decodes from; setColorAndDrawables replaces them.
     */
    private int mHeartResId = R.drawable.heart0;
    private int mHeartBorderResId = R.drawable.heart1;


    public void setColorAndDrawables(int color, int heartResId, int heartBorderResId) {
        // Compared with the ids the static bitmaps were decoded from, not this view's own ids.
        if (heartResId != sHeartDecodedResId)
            sHeart = null;
        if (heartBorderResId != sHeartBorderDecodedResId)
            sHeartBorder = null;

        // Set before setColor so createHeart decodes the new images.
        mHeartResId = heartResId;
        mHeartBorderResId = heartBorderResId;
        setColor(color);
    }

    private static Bitmap sHeart;
    private static Bitmap sHeartBorder;
    private static int sHeartDecodedResId;
    private static int sHeartBorderDecodedResId;

    private static final Paint sPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private static final Canvas sCanvas = new Canvas();

    /**
     * The result takes the border's size, e.g. a 100x90 border and an 80x70 heart place the heart
     * at (10, 10).
     */
    public Bitmap createHeart(int color) {

        if (sHeart == null || sHeartDecodedResId != mHeartResId) {
            sHeart = BitmapFactory.decodeResource(getResources(), mHeartResId);
            sHeartDecodedResId = mHeartResId;
        }
        if (sHeartBorder == null || sHeartBorderDecodedResId != mHeartBorderResId) {
            sHeartBorder = BitmapFactory.decodeResource(getResources(), mHeartBorderResId);
            sHeartBorderDecodedResId = mHeartBorderResId;
        }

        Bitmap heart = sHeart;
        Bitmap heartBorder = sHeartBorder;

        Bitmap result = createBitmapSafely(heartBorder.getWidth(), heartBorder.getHeight());

        if (result == null) {
            return null;
        }

        final Canvas canvas = sCanvas;
        canvas.setBitmap(result);

        final Paint paint = sPaint;
        canvas.drawBitmap(heartBorder, 0, 0, paint);
        // SRC_ATOP paints the color only where the heart is opaque, keeping its shape and edges.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(heart, (heartBorder.getWidth() - heart.getWidth()) / 2.0f, (heartBorder.getHeight() - heart.getHeight()) / 2.0f, paint);
        // Cleared so the shared paint does not tint the border on the next call.
        paint.setColorFilter(null);

        // Unbinds the result from the shared canvas before it is returned.
        canvas.setBitmap(null);

        return result;
    }

    /**
     * Returns null instead of throwing when memory runs out; createHeart then returns null too.
     */
    private static Bitmap createBitmapSafely(int width, int height) {
        try {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
