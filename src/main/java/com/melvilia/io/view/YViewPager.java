package com.melvilia.io.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical ViewPager: pages are stacked top to bottom and change with an up or down swipe. It is a
 * support ViewPager whose pages are moved by a transformer and whose touch coordinates are turned
 * by 90 degrees. A vertical drag is taken from the page only after it has moved setIsCanUp px.
 */
public class YViewPager extends ViewPager {
    private int canUpDistance;
    private float downY;

    public YViewPager(Context context) {
        this(context, null);
    }

    public YViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setIsCanUp(int distance) {
        canUpDistance = distance;
    }

    /**
     * Swaps x and y, scaled to the view, so ViewPager's horizontal logic follows vertical moves.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) < canUpDistance) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The children get the event with its own coordinates back.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    /**
     * Cancels the horizontal slide and moves each page by its position times the height instead.
     */
    private static class VerticalTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                page.setAlpha(0);
            } else {
                page.setAlpha(1);
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        }
    }
}
