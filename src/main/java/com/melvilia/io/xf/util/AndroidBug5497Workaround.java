/*
 * Resizes the activity's root content view to fit the window's visible area as the soft keyboard
 * shows or hides. The constructor, reached through assistActivity, takes the first child of the
 * content frame, reads the status and navigation bar heights, registers a global layout listener
 * and caches the child's layout params. On each layout pass the listener measures the visible
 * frame, and when its height has changed it rewrites the child's layout height and requests a new
 * layout. setChildOfContentHeight lets callers set that height directly.
 */
package com.melvilia.io.xf.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.melvilia.io.xf.Common;

/**
 * 功能/作用:    resolve adjustResize bug when softkeyboard shows
 */

public class AndroidBug5497Workaround {

    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    public static AndroidBug5497Workaround assistActivity (Activity activity) {
        // The listener registered in the constructor holds this instance, so the returned
        // reference only needs keeping to call setChildOfContentHeight.
        return new AndroidBug5497Workaround(activity);
    }


    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always computes a height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private int statusBarHeight;
    private int navigationBarHeight;
    private Activity activity;

    private AndroidBug5497Workaround(Activity activity) {
        navigationBarHeight = ImmersionBar.getNavigationBarHeight(activity);
        statusBarHeight = ImmersionBar.getStatusBarHeight(activity);
        this.activity = activity;
        FrameLayout content = this.activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    //rootview高度-键盘高度=实际内容高度
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap of more than a quarter of the root height is taken as the keyboard showing;
            // e.g. root 1920 and visible 1000 give 920 > 480, so the height becomes 1000, plus the
            // status bar height on API 19 and above.
            if (heightDifference > (usableHeightSansKeyboard/4)) {
                if (Build.VERSION.SDK_INT >= 19){
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference + statusBarHeight;
                }else {
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                }
            } else {
                // Otherwise the keyboard is treated as hidden and the height goes back to the
                // second value returned by Common.getScreenSpec.
                frameLayoutParams.height = (int) Common.getScreenSpec(activity)[1];
            }
            mChildOfContent.requestLayout();
            // Saving the height only after a change means later passes with the same visible
            // height leave the params alone.
            usableHeightPrevious = usableHeightNow;
        }
    }

    public void setChildOfContentHeight(int value){
        // This value holds only until the visible height next changes, when
        // possiblyResizeChildOfContent overwrites it.
        frameLayoutParams.height = value;
        mChildOfContent.requestLayout();
    }

    //窗口可见区域的高度
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
