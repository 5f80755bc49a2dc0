package com.melvilia.io.video.editt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * One handle of the RangeBar: a bar as tall as the view, centred on x.
 */
public class Thumb {

    private final float mHalfWidth;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mX;
    private boolean mPressed;

    Thumb(Context context, int color, float x) {
        mHalfWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        mPaint.setColor(color);
        mX = x;
    }

    public float getX() {
        return mX;
    }

    void setX(float x) {
        mX = x;
    }

    float getHalfWidth() {
        return mHalfWidth;
    }

    /**
     * A touch counts when it is within three half widths, so the thin handle is easy to catch.
     */
    boolean isInTargetZone(float x) {
        return Math.abs(x - mX) <= 3 * mHalfWidth;
    }

    boolean isPressed() {
        return mPressed;
    }

    void setPressed(boolean pressed) {
        mPressed = pressed;
    }

    void draw(Canvas canvas, float height) {
        mPaint.setAlpha(mPressed ? 200 : 255);
        canvas.drawRect(mX - mHalfWidth, 0, mX + mHalfWidth, height, mPaint);
    }
}
