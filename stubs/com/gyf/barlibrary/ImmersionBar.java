// Stand-in for ImmersionBar (com.gyf.barlibrary.ImmersionBar), written for this app: sets the status and
// navigation bars of an Activity's window. By default the status bar is see-through and the content is laid out
// beneath it (layouts reserve the space with a status-bar-high view); fitsSystemWindows(true) keeps the content
// below a status bar painted in statusBarColor instead.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private final Window window;
    private int statusBarColor = Color.TRANSPARENT;
    private Integer navigationBarColor;
    private boolean darkFont, fullScreen, fits, keyboardEnable;
    private View statusBarView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        this.window = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) { return new ImmersionBar(activity); }

    public static ImmersionBar with(Fragment fragment) { return new ImmersionBar(fragment.getActivity()); }

    public ImmersionBar statusBarColor(int colorRes) { return statusBarColorInt(ContextCompat.getColor(activity, colorRes)); }

    public ImmersionBar statusBarColorInt(int color) { statusBarColor = color; return this; }

    public ImmersionBar transparentStatusBar() { statusBarColor = Color.TRANSPARENT; return this; }

    /** Dark status bar icons and text (Android 6 and later). */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) { darkFont = isDarkFont; return this; }

    public ImmersionBar navigationBarColor(int colorRes) { return navigationBarColorInt(ContextCompat.getColor(activity, colorRes)); }

    public ImmersionBar navigationBarColorInt(int color) { navigationBarColor = color; return this; }

    /** true: the content also extends beneath the navigation bar. */
    public ImmersionBar fullScreen(boolean isFullScreen) { fullScreen = isFullScreen; return this; }

    public ImmersionBar fitsSystemWindows(boolean fitsSystemWindows) { fits = fitsSystemWindows; return this; }

    /** This view is made as high as the status bar (and painted in statusBarColor when one was given). */
    public ImmersionBar statusBarView(View view) { statusBarView = view; return this; }

    /** Keeps the content above the soft keyboard. */
    public ImmersionBar keyboardEnable(boolean enable) { keyboardEnable = enable; return this; }

    /** Applies the settings to the window. */
    public void init() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!fits) ui |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (fullScreen) ui |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(ui);
        window.setStatusBarColor(statusBarColor);
        if (navigationBarColor != null) window.setNavigationBarColor(navigationBarColor);
        else if (fullScreen) window.setNavigationBarColor(Color.TRANSPARENT);
        View root = contentRoot();
        if (fits && root != null) {
            root.setFitsSystemWindows(true);
            root.requestApplyInsets();
        }
        if (statusBarView != null) {
            ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
            if (lp != null) {
                lp.height = getStatusBarHeight(activity);
                statusBarView.setLayoutParams(lp);
            }
            if (statusBarColor != Color.TRANSPARENT) statusBarView.setBackgroundColor(statusBarColor);
        }
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (!fits && keyboardListener == null && root != null) addKeyboardListener(root);
        }
    }

    /** Stops following the keyboard. */
    public void destroy() {
        if (keyboardListener != null) {
            window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            keyboardListener = null;
        }
    }

    private View contentRoot() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }

    // With the content laid out under the bars the window is not resized for the keyboard, so the content root
    // gets bottom padding as high as the keyboard.
    private void addKeyboardListener(final View root) {
        final View decor = window.getDecorView();
        final int paddingBottom = root.getPaddingBottom();
        final int[] hiddenGap = {0};
        keyboardListener = () -> {
            Rect r = new Rect();
            decor.getWindowVisibleDisplayFrame(r);
            int gap = decor.getHeight() - r.bottom, keyboard = 0;
            if (gap < decor.getHeight() / 5) hiddenGap[0] = gap; // navigation bar only
            else keyboard = gap - (fullScreen ? 0 : hiddenGap[0]);
            if (root.getPaddingBottom() != paddingBottom + keyboard)
                root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), paddingBottom + keyboard);
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    public static int getStatusBarHeight(Activity activity) { return dimen(activity, "status_bar_height"); }

    /** The navigation bar height, or 0 when the device shows none. */
    public static int getNavigationBarHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics(), usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        boolean shown = real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
        return shown ? dimen(activity, "navigation_bar_height") : 0;
    }

    private static int dimen(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
