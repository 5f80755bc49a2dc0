/*
 * Draws the connecting segment of a range bar as a horizontal line at a fixed y between the
 * current x positions of two thumbs. Color and thickness are fixed when it is built.
 */
package com.melvilia.io.video.editt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

public class ConnectingLine {

    private final float mConnectingLineWeight;
    private final Paint mPaint;
    private final float mY;

    public ConnectingLine(Context context,float y,float weight,int color){
        // The weight is in dp and becomes pixels through the display metrics, so 2 dp at density 3
        // gives a 6 px stroke.
        mConnectingLineWeight= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,weight,
                context.getResources().getDisplayMetrics());
        mPaint=new Paint();
        mPaint.setColor(color);
        mPaint.setStrokeWidth(mConnectingLineWeight);
        mPaint.setAntiAlias(true);
        mY=y;
    }
    void draw(Canvas canvas, Thumb leftThumb, Thumb rightThumb){
        canvas.drawLine(leftThumb.getX(), mY, rightThumb.getX(), mY, mPaint);
    }
}
