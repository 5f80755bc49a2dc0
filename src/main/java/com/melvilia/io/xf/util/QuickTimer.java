/*
 * The pending Runnable is the only state. start replaces it, run clears it before firing, and stop
 * cancels it.
 */
package com.melvilia.io.xf.util;

import android.os.Handler;
import android.os.Looper;

/**
 * One-shot timer that calls its listener on the main thread after a delay.
 */
public class QuickTimer {

    public interface OnTimeListener {
        void onTimer();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;

    public void start(final OnTimeListener listener, long delayMillis) {
        // Restarting cancels the earlier task, so only the last start fires.
        stop();
        task = new Runnable() {
            @Override
            public void run() {
                // Cleared before the listener runs, so the listener may call start again without
                // stop removing the new task.
                task = null;
                listener.onTimer();
            }
        };
        handler.postDelayed(task, delayMillis);
    }

    public void stop() {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
    }
}
