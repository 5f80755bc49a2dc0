/*
 * Builds and shows a focusable PopupWindow and can dim the host Activity while it is up.
 * PopupWindowBuilder writes straight into the private fields of one CustomPopWindow, and create
 * calls build, which makes the PopupWindow from those fields; popupWindow is null until then, so
 * showAtLocation needs create first. The dim is the Activity window's alpha, which the whole
 * screen shares: showAtLocation lowers it, and both dissmiss and the dismiss listener set it back
 * to 1.
 */
package com.melvilia.io.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow made with a builder: content view, size (wrap content if not given), animation
 * style, and optionally a darkened screen behind it (the Activity window's alpha is set to the
 * given value while the popup shows). A tap outside closes it.
 */
public class CustomPopWindow {
    private final Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * -1 means no style was given, so build leaves the PopupWindow's default animation in place.
     */
    private int animationStyle = -1;
    private boolean backgroundDark;
    /**
     * Used only when backgroundDark is on; 1 leaves the screen as it is, while 0.5, for example,
     * halves the Activity window's opacity.
     */
    private float bgDarkAlpha = 1f;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // With darkening off, setWindowAlpha does nothing, so the 1f branch never touches the
        // window.
        setWindowAlpha(backgroundDark ? bgDarkAlpha : 1f);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // dismiss already fires the listener that resets the alpha; this call also covers the case
        // where build never ran and there was no popup.
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        // A context that is not an Activity, such as an application context, has no window here to
        // dim, so nothing changes.
        if (backgroundDark && context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    private CustomPopWindow build() {
        // The focusable flag lets the popup take key events, such as back, while it shows.
        popupWindow = new PopupWindow(contentView, width, height, true);
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Also restores the screen when the popup closes by itself (outside tap, back key).
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        return this;
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow window;

        public PopupWindowBuilder(Context context) {
            window = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            window.contentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            window.width = width;
            window.height = height;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            window.animationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            window.backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            window.bgDarkAlpha = alpha;
            return this;
        }

        /**
         * Each call makes a fresh PopupWindow on the same instance and replaces the one made
         * before.
         */
        public CustomPopWindow create() {
            return window.build();
        }
    }
}
