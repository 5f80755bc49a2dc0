/*
 * A one-second gate for one key: check returns false and records the time when over 1000 ms passed
 * since the last accepted call, otherwise true.
 */
package com.melvilia.io.utils;

import java.util.Calendar;

public class ClickUtil {
    private long lastClickTime = 0;

    private String methodName;

    public ClickUtil(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    public boolean check() {
        long time = Calendar.getInstance().getTimeInMillis();
        // The gap must exceed 1000: calls at t and t+1000 give false then true; the first call
        // passes because lastClickTime starts at 0.
        if (time - lastClickTime > 1000) {
            lastClickTime = time;
            return false;
        }
        return true;
    }
}
