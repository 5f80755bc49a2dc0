/*
 * Detects the soft keyboard for one activity by checking the height of the window's visible frame
 * on each global layout of the decor view, and reports changes to an optional listener. The first
 * layout sets a baseline height. Any later height smaller than the baseline counts as the keyboard
 * being shown, and the difference is its height. The tracked state decides whether showKeyBoard
 * and hideKeyBoard act, and both drive the InputMethodManager, using a 200 ms delay where needed.
 * enable and disable switch the window's soft input mode and, on API 19 and above, attach or
 * detach the layout listener.
 */
package com.melvilia.io.xf.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardManager {
    private Activity aty;
    public InputMethodManager imm;
    private boolean flag = false;
    private boolean mIsKeyboardShow;
    private View mDecorView;
    private View mContentView;
    private onKeyBordStateListener listener;
    private int mVisibleHeight;
    private int mFirstVisibleHeight;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            mDecorView.getWindowVisibleDisplayFrame(r);

            int visibleHeight = r.height();
            // A zero height means no baseline exists yet, so the first layout only records it and
            // reports nothing.
            if (mVisibleHeight == 0) {
                mVisibleHeight = visibleHeight;
                mFirstVisibleHeight = visibleHeight;
                return;
            }

            // Repeated layouts at the same height are ignored, so the listener hears each change
            // once.
            if (mVisibleHeight == visibleHeight) {
                return;
            }

            mVisibleHeight = visibleHeight;
            // Example: a baseline of 1920 and a new height of 1120 mark the keyboard as shown with
            // height 800; returning to 1920 reports it hidden.
            mIsKeyboardShow = mVisibleHeight < mFirstVisibleHeight;
            if (mIsKeyboardShow) {
                int softKeyBoardHeight = Math.abs(mVisibleHeight - mFirstVisibleHeight);
                if (listener != null) {
                    listener.onSoftKeyBoardShow(softKeyBoardHeight);
                }
            } else {
                if (listener != null) {
                    listener.onSoftKeyBoardHide();
                }
            }
        }
    };

    public KeyBoardManager(Activity aty) {
        this(aty, null);
    }

    public KeyBoardManager(Activity aty, onKeyBordStateListener listener) {
        this(aty, listener, aty.findViewById(android.R.id.content));
    }

    public KeyBoardManager(Activity aty, onKeyBordStateListener listener, View contentView) {
        this.aty = aty;
        imm = (InputMethodManager) aty.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.listener = listener;
        this.mDecorView = aty.getWindow().getDecorView();
        this.mContentView = contentView;
        if (contentView.equals(aty.findViewById(android.R.id.content))){
            flag = false;
        }else{
            flag = true;
        }
        // The listener is attached right away, so keyboard tracking starts without a call to
        // enable.
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * @param mIsKeyboardShow 软键盘是否处于显示状态
     */
    public void setIsKeyboardShow(boolean mIsKeyboardShow) {
        // Overrides the tracked state that showKeyBoard and hideKeyBoard check; the next height
        // change replaces it.
        this.mIsKeyboardShow = mIsKeyboardShow;
    }

    public void enable() {
        enable(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void enable(int mode) {
        aty.getWindow().setSoftInputMode(mode);
        // Removing before adding keeps the listener from being registered twice, because the
        // constructor has already added it.
        if (Build.VERSION.SDK_INT >= 19) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    public void disable() {
        disable(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void disable(int mode) {
        aty.getWindow().setSoftInputMode(mode);
        if (Build.VERSION.SDK_INT >= 19) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    public  void setOnKeyBordStateListener(onKeyBordStateListener listener) {
        this.listener = listener;
    }

    /**
     * 移除软键盘监听事件。
     */
    public void removeOnKeyBordStateListener() {
        if (mDecorView != null && mOnGlobalLayoutListener != null) {
            // Below API 16 only the older removeGlobalOnLayoutListener exists.
            if (Build.VERSION.SDK_INT < 16) {
                mDecorView.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
            } else {
                mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            }
        }
        if (listener != null) {
            listener = null;
        }
    }

    public boolean isShowKeyBoard(){
        return mIsKeyboardShow;
    }

    public interface onKeyBordStateListener {
        void onSoftKeyBoardShow(int softKeyBoardHeight);

        void onSoftKeyBoardHide();
    }

    public void hideKeyBoard(final EditText view) {
        // Relies on the tracked state, so nothing happens if the keyboard was never detected as
        // shown.
        if (!mIsKeyboardShow) {
            return;
        }
        boolean hide = false;
        try {
            if (view != null) {
                hide = imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } else {
                View currentFocus = aty.getCurrentFocus();
                if (currentFocus != null) {
                    hide = imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
            // hideSoftInputFromWindow returns false when it hid nothing, for example when no view
            // has focus, so a retry 200 ms later uses the decor view's window token instead.
            if (!hide) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imm.hideSoftInputFromWindow(aty.getWindow().getDecorView().getWindowToken(), 0);
                    }
                }, 200);
            }
        } catch (Exception e) {
            LogUtil.e("KeyBoardManager-hideKeyBoard-Exception-e>", e);
        }
    }

    public void showKeyBoard(final EditText view) {
        if (mIsKeyboardShow) {
            return;
        }
        // The work runs 200 ms later, so the mIsKeyboardShow check above reflects the state when
        // the method is called, not when the keyboard actually opens.
        aty.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (view != null) {
                        // The view is made visible and given focus first so the input method has a
                        // target to attach to.
                        if (view.getVisibility() != View.VISIBLE) {
                            view.setVisibility(View.VISIBLE);
                        }
                        if (!view.isFocused()) {
                            view.requestFocus();
                        }

                        imm.showSoftInput(view, 0);
                    } else {
                        // Without an edit text, the decor view is passed as the target.
                        imm.showSoftInput(aty.getWindow().getDecorView(), 0);
                    }
                } catch (Exception e) {
                    LogUtil.e("KeyBoardManager-showKeyBoard-Exception-e>", e);
                }
            }
        }, 200);

    }

}
