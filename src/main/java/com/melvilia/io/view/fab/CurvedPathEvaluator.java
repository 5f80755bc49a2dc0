/*
 * Computes a cubic Bézier position for Android property animation: the start value gives the first
 * anchor, and the end value gives both control points and the final anchor.
 */
package com.melvilia.io.view.fab;

import android.animation.TypeEvaluator;

/**
 * 贝塞尔曲线动画
 */
public class CurvedPathEvaluator implements TypeEvaluator<Point> {
  @Override
  public Point evaluate(float fraction, Point startValue, Point endValue) {
    // The four weights (1-f)^3, 3(1-f)^2 f, 3(1-f) f^2 and f^3 sum to 1, so f=0 returns the start
    // point exactly and f=1 the end point.
    float t = 1.0f - fraction;
    float tt = t * t;
    float ttt = tt * t;
    float fx = startValue.x * ttt;
    fx += 3 * tt * fraction * endValue.control0X;
    fx += 3 * t * fraction * fraction * endValue.control1X;
    fx += fraction * fraction * fraction * endValue.x;
    float fy = startValue.y * ttt;
    fy += 3 * tt * fraction * endValue.control0Y;
    fy += 3 * t * fraction * fraction * endValue.control1Y;
    fy += fraction * fraction * fraction * endValue.y;
    return new Point(fx, fy);
  }
}
