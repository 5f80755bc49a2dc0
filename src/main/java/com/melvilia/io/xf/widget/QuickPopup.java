/*
 * Wraps an Android PopupWindow: setters store size, animation style, dismiss behaviour and
 * listeners, and create() builds a new window from those values and asks the PopListener for its
 * content view. Settings are read only inside create(), so they must be set before it is called.
 * isShowing, showAsDropDown, showAtLocation and cancel all act on the window that create() built,
 * so create() must have returned true first.
 */
package com.melvilia.io.xf.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class QuickPopup {
    private Context context;
    private PopupWindow mPopupWindow;
    private int animStyleId;
    private int mHeight;
    private int mWidth;
    private boolean isCancel;
    private PopListener listener;
    /**
     * Passed to the window only inside create(), so a listener set after create() does not reach
     * the window already built.
     */
    private PopupWindow.OnDismissListener dismissListener;

    public QuickPopup(Context context) {
        this.context = context;
        // Popups are dismissible by default until setCancel(false) is called.
        isCancel = true;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public void setAnimStyleId(int animStyleId) {
        this.animStyleId = animStyleId;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setViewListener(PopListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false and builds nothing when no PopListener has been set. Otherwise each call makes
     * a fresh PopupWindow and replaces the previous reference.
     */
    public boolean create() {
        if (listener != null) {
            mPopupWindow = new PopupWindow(context);
            mPopupWindow.setOnDismissListener(dismissListener);
            mPopupWindow.setWidth(mWidth);
            // A height of 0 means wrap the content. Width has no such fallback and is passed
            // through as stored.
            if (mHeight != 0) {
                mPopupWindow.setHeight(mHeight);
            } else {
                mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (animStyleId != -1)
                mPopupWindow.setAnimationStyle(animStyleId);
            // When cancelable, outside touches and focus are enabled so the popup can be dismissed
            // from outside. Both branches install a transparent ColorDrawable(0) as the
            // background.
            if (isCancel) {
                mPopupWindow.setOutsideTouchable(isCancel);
                mPopupWindow.setFocusable(isCancel);
                ColorDrawable colorDrawable = new ColorDrawable(0);
                mPopupWindow.setBackgroundDrawable(colorDrawable);
            } else {
                mPopupWindow.setOutsideTouchable(isCancel);
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
                mPopupWindow.setFocusable(isCancel);
            }
            // The content view is requested at build time, so each create() call gets a new view
            // from the listener.
            mPopupWindow.setContentView(listener.createContentView());
            return true;
        }
        return false;

    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        mPopupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void showAtLocation(View parent,int gravity,int x,int y){
        mPopupWindow.showAtLocation(parent,gravity,x,y);
    }

    public void cancel() {
        mPopupWindow.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface PopListener {
        View createContentView();
    }
}
