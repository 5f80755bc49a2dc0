/*
 * Gates ViewPager's touch handling on the scrollble flag, which stays true until setScrollble
 * changes it.
 */
package com.melvilia.io.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off with setScrollble(false); pages then change only
 * through setCurrentItem.
 */
public class NoRightScrollViewPager extends ViewPager {
    private boolean scrollble = true;

    public NoRightScrollViewPager(Context context) {
        super(context);
    }

    public NoRightScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, returning false leaves the touch with the child views, and the
        // short-circuit keeps ViewPager from tracking the drag at all.
        return scrollble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollble && super.onTouchEvent(ev);
    }
}
