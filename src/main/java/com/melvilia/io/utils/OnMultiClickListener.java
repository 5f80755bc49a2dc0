/*
 * Runs onMultiClick only when at least one second has passed since the last accepted click; the
 * timestamp is static, so every subclass instance shares one throttle.
 */
package com.melvilia.io.utils;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // A click 999 ms after the last accepted one is dropped; at 1000 ms it is accepted and
        // becomes the new reference time.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }
}
