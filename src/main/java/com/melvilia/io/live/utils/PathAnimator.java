/*
 * Turns the curve from createPath into per-frame moves. A PathMeasure maps the animator's 0 to 1
 * fraction to a distance along the curve, and each frame puts the view's centre there while scale
 * and alpha follow the same fraction.
 */
package com.melvilia.io.live.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

/**
 * Moves the view along the path over animDuration: it grows in over the first tenth, then fades
 * out while it rises, and is removed from the parent at the end.
 */
public class PathAnimator extends AbstractPathAnimator {

    public PathAnimator(Config config) {
        super(config);
    }

    @Override
    public void start(final View child, final ViewGroup parent) {
        // The layout size fixes the view at heartWidth by heartHeight, which the centring below
        // relies on.
        parent.addView(child, new ViewGroup.LayoutParams(mConfig.heartWidth, mConfig.heartHeight));
        final PathMeasure pathMeasure = new PathMeasure(createPath(parent), false);
        final float[] position = new float[2];
        child.setRotation(randomRotation());
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(mConfig.animDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // With the linear interpolator, equal times cover equal distances: at fraction 0.5
                // the view is halfway along the curve.
                pathMeasure.getPosTan(pathMeasure.getLength() * fraction, position, null);
                // Shifts from centre to left edge: a point at x 100 with heartWidth 40 sets x to
                // 80.
                child.setX(position[0] - mConfig.heartWidth / 2f);
                child.setY(position[1] - mConfig.heartHeight / 2f);
                // Full size at fraction 0.1; at 0.05 the scale is 0.5.
                float scale = Math.min(1f, fraction * 10);
                child.setScaleX(scale);
                child.setScaleY(scale);
                child.setAlpha(1 - fraction);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(child);
            }
        });
        animator.start();
    }
}
