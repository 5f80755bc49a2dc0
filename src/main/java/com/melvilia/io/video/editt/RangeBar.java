/*
 * Lets the user pick a sub-range of evenly spaced ticks by dragging two handles, with a line along
 * the top and bottom of the view. Whenever the size, tick count or colour changes, createBar
 * rebuilds the handles and lines from the committed indices mLeftIndex and mRightIndex. A touch
 * goes through three stages: down picks a handle, move drags it within limits, and up or cancel
 * snaps it to the nearest tick and reports any change. Until the view has a width, no handles
 * exist, and drawing and touch do nothing.
 */
package com.melvilia.io.video.editt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks a range of ticks with two handles. Ticks are spread evenly over the width; a handle
 * snaps to the nearest tick when let go, and the listener hears the new tick indices.
 */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
    }

    /**
     * Thickness in dp of the lines along the top and bottom of the chosen range.
     */
    private static final float LINE_WEIGHT = 3;
    /**
     * Two ticks by default. setTickCount never lets this drop below 2, so the divisor mTickCount -
     * 1 in tickX and nearestIndex is never zero.
     */
    private int mTickCount = 2;
    private int mBarColor = Color.WHITE;
    /**
     * These committed indices are the truth between gestures; handle x positions only differ from
     * tickX of them while a drag is in progress.
     */
    private int mLeftIndex = 0;
    private int mRightIndex = 1;
    private Thumb mLeftThumb;
    private Thumb mRightThumb;
    private ConnectingLine mTopLine;
    private ConnectingLine mBottomLine;
    private OnRangeBarChangeListener mListener;

    public RangeBar(Context context) {
        super(context);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resets the handles to the first and last tick.
     */
    public void setTickCount(int tickCount) {
        // For example, setTickCount(0) or setTickCount(1) gives 2 ticks, with the handles on 0 and
        // 1.
        mTickCount = Math.max(tickCount, 2);
        mLeftIndex = 0;
        mRightIndex = mTickCount - 1;
        // Before layout this returns at once, and onSizeChanged builds the bar later at these
        // indices.
        createBar();
    }

    public void setBarColor(int barColor) {
        mBarColor = barColor;
        // Handles and lines take their colour when they are built, so a colour change rebuilds
        // them; this also clears any pressed state.
        createBar();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This is the first point where getWidth is non-zero, so the geometry can be laid out.
        createBar();
    }

    private void createBar() {
        // mLeftThumb stays null until the view has a width, and onDraw and onTouchEvent test for
        // that.
        if (getWidth() == 0) {
            return;
        }
        mLeftThumb = new Thumb(getContext(), mBarColor, 0);
        mRightThumb = new Thumb(getContext(), mBarColor, 0);
        mLeftThumb.setX(tickX(mLeftIndex));
        mRightThumb.setX(tickX(mRightIndex));
        float halfLine = LINE_WEIGHT * getResources().getDisplayMetrics().density / 2;
        mTopLine = new ConnectingLine(getContext(), halfLine, LINE_WEIGHT, mBarColor);
        mBottomLine = new ConnectingLine(getContext(), getHeight() - halfLine, LINE_WEIGHT, mBarColor);
        invalidate();
    }

    /**
     * The track is inset by one handle half width on each side, so a handle centred on the first
     * or last tick still lies fully inside the view.
     */
    private float start() {
        return mLeftThumb.getHalfWidth();
    }

    private float length() {
        // Example: a width of 312 px with a 12 px half width gives start 12 and length 288.
        return getWidth() - 2 * mLeftThumb.getHalfWidth();
    }

    private float tickX(int index) {
        // The product is a float before the division, so no integer truncation happens. With 5
        // ticks and the numbers above, index 2 gives 12 + 288 * 2 / 4 = 156.
        return start() + length() * index / (mTickCount - 1);
    }

    private int nearestIndex(float x) {
        // This inverts tickX and rounds. With x = 100 in that example, (88 / 288) * 4 is about
        // 1.22, which gives index 1. The clamp keeps positions past either end on a real tick.
        int index = Math.round((x - start()) / length() * (mTickCount - 1));
        return Math.max(0, Math.min(mTickCount - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLeftThumb == null) {
            return;
        }
        // The lines are drawn first, so the handles are painted over their ends.
        mTopLine.draw(canvas, mLeftThumb, mRightThumb);
        mBottomLine.draw(canvas, mLeftThumb, mRightThumb);
        mLeftThumb.draw(canvas, getHeight());
        mRightThumb.draw(canvas, getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mLeftThumb == null) {
            // Returning false while disabled or before layout leaves the gesture to other views.
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The right handle wins when both are in reach, so a range of one tick can still
                // be widened.
                if (mRightThumb.isInTargetZone(x)) {
                    mRightThumb.setPressed(true);
                } else if (mLeftThumb.isInTargetZone(x)) {
                    mLeftThumb.setPressed(true);
                } else {
                    // A down away from both handles is not consumed, so the rest of the gesture is
                    // not delivered to this view.
                    return false;
                }
                // Keeps a scrolling parent from taking over a horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Redraws so the pressed handle shows with its lower alpha.
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A handle moves between the bar's end and the other handle's next tick.
                if (mLeftThumb.isPressed()) {
                    // Example: if the right handle is on tick 3 of 5, the left one can go no
                    // further right than tickX(2).
                    mLeftThumb.setX(Math.max(start(), Math.min(x, tickX(mRightIndex - 1))));
                } else if (mRightThumb.isPressed()) {
                    mRightThumb.setX(Math.min(start() + length(), Math.max(x, tickX(mLeftIndex + 1))));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The gesture starts from the committed indices, and only the pressed handle's
                // index may change.
                int left = mLeftIndex, right = mRightIndex;
                if (mLeftThumb.isPressed()) {
                    left = nearestIndex(mLeftThumb.getX());
                } else if (mRightThumb.isPressed()) {
                    right = nearestIndex(mRightThumb.getX());
                }
                mLeftThumb.setPressed(false);
                mRightThumb.setPressed(false);
                // Both handles are re-placed exactly on their ticks, which snaps the dragged one.
                mLeftThumb.setX(tickX(left));
                mRightThumb.setX(tickX(right));
                invalidate();
                // The listener is called only when an index really changed; letting go on the
                // starting tick is silent.
                if (left != mLeftIndex || right != mRightIndex) {
                    mLeftIndex = left;
                    mRightIndex = right;
                    if (mListener != null) {
                        mListener.onIndexChangeListener(this, left, right);
                    }
                }
                return true;
        }
        // Other actions, such as extra pointers, get the default View handling.
        return super.onTouchEvent(event);
    }
}
