/*
 * Keeps one start time per circle and works out each circle's size and alpha from its age at draw
 * time. The spawner runnable adds a time and posts itself again every SPAWN_INTERVAL while
 * running. onDraw drops circles older than duration and asks for another frame about every 16 ms
 * while any remain.
 */
package com.melvilia.io.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple around the record button: while started, a new circle appears every second at the
 * initial radius and grows to the edge of the view over the duration, fading out as it grows.
 */
public class WaveView extends View {
    private static final long SPAWN_INTERVAL = 1000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Spawn times in milliseconds, oldest first; with the defaults a circle lives 2000 ms and a
     * new one comes every 1000 ms, so about two are drawn at once.
     */
    private final List<Long> circles = new ArrayList<>();
    private long duration = 2000;
    private float initialRadius;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;

    private final Runnable spawner = new Runnable() {
        @Override
        public void run() {
            if (running) {
                circles.add(System.currentTimeMillis());
                invalidate();
                postDelayed(this, SPAWN_INTERVAL);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInitialRadius(float radius) {
        initialRadius = radius;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        // The guard keeps a second start from running a second spawner chain, which would double
        // the rate.
        if (!running) {
            running = true;
            spawner.run();
        }
    }

    /**
     * Stops at once and clears the circles on screen.
     */
    public void stopImmediately() {
        running = false;
        // Removing the queued spawner, as well as clearing running, leaves no pending post behind.
        removeCallbacks(spawner);
        circles.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long now = System.currentTimeMillis();
        int alpha = paint.getAlpha();
        Iterator<Long> it = circles.iterator();
        while (it.hasNext()) {
            // Example with duration 2000: a circle 500 ms old has fraction 0.25; with the linear
            // interpolator its alpha is 75% of the paint's, and its radius is a quarter of the way
            // from initialRadius to half the smaller side.
            float fraction = (now - it.next()) / (float) duration;
            if (fraction >= 1f) {
                it.remove();
                continue;
            }
            float value = interpolator.getInterpolation(fraction);
            paint.setAlpha((int) (alpha * (1f - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, initialRadius + (maxRadius - initialRadius) * value, paint);
        }
        // Restores the paint's own alpha, which the loop overwrote for each circle.
        paint.setAlpha(alpha);
        if (!circles.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the spawner when the view leaves the window, so it does not keep posting.
        stopImmediately();
    }
}
