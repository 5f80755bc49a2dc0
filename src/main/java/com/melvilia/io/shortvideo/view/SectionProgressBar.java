package com.melvilia.io.shortvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * Recording progress split into sections. While the state is START the bar grows with the clock;
 * each addBreakPointTime sets the recorded total and marks a section end. Until the first point
 * time is reached a marker shows the shortest length worth keeping.
 */
public class SectionProgressBar extends View {

    public enum State {START, PAUSE}

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LinkedList<Long> mBreakPoints = new LinkedList<>();
    private long mTotalTime = 1;
    private long mFirstPointTime;
    private long mCurrentTime;
    private long mLastDrawTime;
    private float mMarkWidth = 2;
    private State mState = State.PAUSE;

    public SectionProgressBar(Context context) {
        this(context, null);
    }

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param totalTime the length in ms a full bar stands for
     */
    public void setTotalTime(Context context, long totalTime) {
        mTotalTime = Math.max(totalTime, 1);
        mMarkWidth = 2 * context.getResources().getDisplayMetrics().density;
        postInvalidate();
    }

    public void setFirstPointTime(long firstPointTime) {
        mFirstPointTime = firstPointTime;
        postInvalidate();
    }

    /**
     * @param time the recorded total in ms when the section ended
     */
    public void addBreakPointTime(long time) {
        mBreakPoints.add(time);
        mCurrentTime = time;
        postInvalidate();
    }

    public void removeLastBreakPoint() {
        if (!mBreakPoints.isEmpty()) {
            mBreakPoints.removeLast();
        }
        mCurrentTime = mBreakPoints.isEmpty() ? 0 : mBreakPoints.getLast();
        postInvalidate();
    }

    public boolean isRecorded() {
        return !mBreakPoints.isEmpty();
    }

    public void setCurrentState(State state) {
        mState = state;
        mLastDrawTime = SystemClock.uptimeMillis();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mState == State.START) {
            long now = SystemClock.uptimeMillis();
            mCurrentTime = Math.min(mTotalTime, mCurrentTime + now - mLastDrawTime);
            mLastDrawTime = now;
            postInvalidateOnAnimation();
        }
        float width = getWidth(), height = getHeight();
        mPaint.setColor(Color.parseColor("#8E50F7"));
        canvas.drawRect(0, 0, width * mCurrentTime / mTotalTime, height, mPaint);
        mPaint.setColor(Color.WHITE);
        for (long point : mBreakPoints) {
            float x = width * point / mTotalTime;
            canvas.drawRect(x - mMarkWidth, 0, x, height, mPaint);
        }
        if (mCurrentTime < mFirstPointTime) {
            float x = width * mFirstPointTime / mTotalTime;
            canvas.drawRect(x - mMarkWidth, 0, x, height, mPaint);
        }
    }
}
