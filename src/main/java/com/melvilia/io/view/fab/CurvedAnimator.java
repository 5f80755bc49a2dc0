/*
 * Builds a two-point list for a curved path: the start point, then an end point that also carries
 * four extra values computed from both ends.
 */
package com.melvilia.io.view.fab;

import java.util.ArrayList;
import java.util.List;

/**
 * 贝塞尔曲线动画
 */
public class CurvedAnimator {

  protected List<Point> points = new ArrayList<>();

  public CurvedAnimator(float x0, float y0, float xn, float yn) {
    points.add(new Point(x0, y0));
    // Example: from (100,200) to (300,400) the six values are 450, 300, 200, 900, 300, 400.
    points.add(new Point(Math.max(x0, xn) * 1.5f, (yn + y0) / 2f, (x0 + xn) / 2f, Math.max(y0, yn) * 2.25f, xn, yn));
  }

  public Object[] getPoints() {
    return points.toArray();
  }
}
