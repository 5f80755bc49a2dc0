/*
 * Draws a white, anti-aliased outline circle centred in the view, with a stroke two
 * density-independent pixels wide.
 */
package com.melvilia.io.shortvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring shown where the camera focuses: a thin white circle filling the view.
 */
public class FocusIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FocusIndicator(Context context) {
        this(context, null);
    }

    public FocusIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke lies outside the path, so the stroke width comes off before halving and
        // the ring stays within the shorter side: 100×80 px with a 4 px stroke gives radius 38.
        float radius = (Math.min(getWidth(), getHeight()) - mPaint.getStrokeWidth()) / 2;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
    }
}
