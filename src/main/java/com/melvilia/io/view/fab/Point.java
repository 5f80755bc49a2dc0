package com.melvilia.io.view.fab;

/**
 * A point of the FAB's curved path. For a cubic Bezier segment that ends here, control0 and
 * control1 are the two control points.
 */
public class Point {
  public float x;
  public float y;
  public float control0X;
  public float control0Y;
  public float control1X;
  public float control1Y;

  public Point(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public Point(float control0X, float control0Y, float control1X, float control1Y, float x, float y) {
    this(x, y);
    this.control0X = control0X;
    this.control0Y = control0Y;
    this.control1X = control1X;
    this.control1Y = control1Y;
  }
}
