/*
 * Keeps the two thumbs as pixel positions and turns them into values only when reporting them.
 * minX and maxX bound the track, inset by half a thumb at each end, and toValue and minGapPx map
 * between pixels and the 0 to maxValue range over that track. A gesture runs down, move, up: down
 * picks a thumb and calls onSeekStart; each move clamps that thumb, reports both values and
 * redraws; up or cancel clears the choice and calls onSeekEnd.
 */
package com.melvilia.io.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Range bar over the video frame strip with a left and a right thumb. Values run from 0 to
 * maxValue across the bar (the right thumb stops at thumbMaxSliceRightx px when that is set); the
 * thumbs stay at least progressMinDiff apart. The part outside the range is dimmed.
 */
public class VideoSliceSeekBar extends View {
    public static final int SELECT_THUMB_LEFT = 1;
    public static final int SELECT_THUMB_RIGHT = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbWidth;
    private int maxValue = 100;
    private int progressMinDiff;
    private int thumbMaxSliceRightx;
    /**
     * -1 marks the thumbs as not yet placed; onSizeChanged places them once the width is known.
     */
    private float leftX = -1;
    private float rightX = -1;
    private int selectedThumb;
    private SeekBarChangeListener listener;

    public VideoSliceSeekBar(Context context) {
        this(context, null);
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbWidth = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setProgressMinDiff(int progressMinDiff) {
        this.progressMinDiff = progressMinDiff;
    }

    public void setThumbMaxSliceRightx(int x) {
        thumbMaxSliceRightx = x;
        // Pulls the right thumb back if the new limit is to the left of it.
        if (rightX > maxX()) {
            rightX = maxX();
            invalidate();
        }
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float minX() {
        return thumbWidth / 2;
    }

    private float maxX() {
        float end = getWidth() - thumbWidth / 2;
        return thumbMaxSliceRightx > 0 ? Math.min(thumbMaxSliceRightx, end) : end;
    }

    /**
     * Example: a width of 300 with thumbWidth 24 gives minX 12, maxX 288 and a span of 276; with
     * maxValue 100, x 150 maps to 138 / 276 * 100 = 50. A span of zero or less gives 0.
     */
    private float toValue(float x) {
        float span = maxX() - minX();
        return span <= 0 ? 0 : (x - minX()) / span * maxValue;
    }

    private float minGapPx() {
        // The minimum difference in value units, turned into pixels; with the figures above and
        // progressMinDiff 10 it is 10 * 276 / 100 = 27.6 px. A maxValue of 0 or less gives no gap.
        return maxValue <= 0 ? 0 : progressMinDiff * (maxX() - minX()) / maxValue;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size change places the thumbs; later resizes keep their current pixel
        // positions.
        if (leftX < 0) {
            leftX = minX();
            rightX = maxX();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken if the finger is within three thumb widths of it.
                float toLeft = Math.abs(x - leftX);
                float toRight = Math.abs(x - rightX);
                // Returning false on down means this view gets no further events of that gesture.
                if (Math.min(toLeft, toRight) > thumbWidth * 3) {
                    return false;
                }
                // On a tie, the right thumb is taken.
                selectedThumb = toLeft < toRight ? SELECT_THUMB_LEFT : SELECT_THUMB_RIGHT;
                if (listener != null) {
                    listener.onSeekStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selectedThumb == SELECT_THUMB_LEFT) {
                    // The left thumb stays between the track start and the right thumb minus the
                    // minimum gap; the right thumb mirrors this against maxX and the left thumb
                    // plus the gap.
                    leftX = Math.max(minX(), Math.min(x, rightX - minGapPx()));
                } else if (selectedThumb == SELECT_THUMB_RIGHT) {
                    rightX = Math.min(maxX(), Math.max(x, leftX + minGapPx()));
                }
                if (listener != null) {
                    listener.SeekBarValueChanged(toValue(leftX), toValue(rightX), selectedThumb);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedThumb = 0;
                if (listener != null) {
                    listener.onSeekEnd();
                }
                return true;
        }
        // Other actions, such as a second pointer going down, go to the default handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(0x99, 0, 0, 0));
        // The dimmed areas run from the view's edges to the thumb centres.
        canvas.drawRect(0, 0, leftX, h, paint);
        canvas.drawRect(rightX, 0, getWidth(), h, paint);
        paint.setColor(Color.WHITE);
        float line = thumbWidth / 4;
        canvas.drawRect(leftX, 0, rightX, line, paint);
        canvas.drawRect(leftX, h - line, rightX, h, paint);
        float half = thumbWidth / 2;
        canvas.drawRoundRect(leftX - half, 0, leftX + half, h, line, line, paint);
        canvas.drawRoundRect(rightX - half, 0, rightX + half, h, line, line, paint);
    }

    public interface SeekBarChangeListener {
        void SeekBarValueChanged(float leftThumb, float rightThumb, int whitchSide);

        void onSeekStart();

        void onSeekEnd();
    }
}
