// Stand-in for AVLoadingIndicatorView (com.wang.avi.AVLoadingIndicatorView), written for this app: a busy
// indicator of three pulsing dots that animates while it is shown.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) { this(context, null); }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    /**
     * XML attributes such as indicatorName and indicatorColor are not read here, unlike the
     * library, so the dots start white whatever the layout sets.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void show() {
        animate().cancel();
        setAlpha(1f);
        setVisibility(VISIBLE);
    }

    public void hide() {
        animate().cancel();
        setVisibility(GONE);
    }

    public void smoothToShow() {
        animate().cancel();
        if (getVisibility() != VISIBLE) setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(300).start();
    }

    public void smoothToHide() {
        animate().cancel();
        animate().alpha(0f).setDuration(300).withEndAction(() -> { setVisibility(GONE); setAlpha(1f); }).start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight(), h = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = Math.min(w / 6f, h / 2f) * 0.8f, cy = getPaddingTop() + h / 2f;
        double phase = (SystemClock.uptimeMillis() % 900) / 900.0 * 2 * Math.PI;
        for (int i = 0; i < 3; i++) {
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(phase - i * Math.PI / 3));
            canvas.drawCircle(getPaddingLeft() + w * (2 * i + 1) / 6f, cy, r * scale, paint);
        }
        if (isShown()) postInvalidateOnAnimation();
    }
}
