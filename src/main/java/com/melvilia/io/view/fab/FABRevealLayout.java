/*
 * Sets up its children in onFinishInflate and then switches between them on demand.
 * revealSecondaryView moves the button to the layout's centre along the points from
 * CurvedAnimator, interpolated by CurvedPathEvaluator. It then hides the button and runs a
 * circular reveal of the secondary view, and the main view is hidden only when that reveal ends.
 * revealMainView undoes this at once, with no animation, using the button position saved when the
 * last reveal started.
 */
package com.melvilia.io.view.fab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.RelativeLayout;

/**
 * Layout with a FloatingActionButton, a main view and a secondary view (the first two other
 * children). Tapping the button moves it along a curve to the centre and reveals the secondary
 * view in a growing circle from there; revealMainView brings back the main view and the button.
 * The listener hears which view has just appeared.
 */
public class FABRevealLayout extends RelativeLayout {
  private static final int DURATION = 400;
  private FloatingActionButton fab;
  private View mainView;
  private View secondaryView;
  private float fabX;
  private float fabY;
  private OnRevealChangeListener listener;

  public FABRevealLayout(Context context) {
    super(context);
  }

  public FABRevealLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Children are taken in order: the button may sit anywhere, the first other child becomes the
    // main view, the second becomes the secondary view, and any further children are ignored.
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child instanceof FloatingActionButton) {
        fab = (FloatingActionButton) child;
      } else if (mainView == null) {
        mainView = child;
      } else if (secondaryView == null) {
        secondaryView = child;
      }
    }
    if (fab == null || mainView == null || secondaryView == null) {
      throw new IllegalStateException("FABRevealLayout needs a FloatingActionButton, a main view and a secondary view");
    }
    // Invisible rather than gone, so it is laid out and ready to be revealed.
    secondaryView.setVisibility(INVISIBLE);
    // Keeps the button drawn above both views while it moves over them.
    fab.bringToFront();
    fab.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        revealSecondaryView();
      }
    });
  }

  public void setOnRevealChangeListener(OnRevealChangeListener listener) {
    this.listener = listener;
  }

  public void revealSecondaryView() {
    // Saved so that revealMainView can put the button back where it started.
    fabX = fab.getX();
    fabY = fab.getY();
    // The centred top-left position; for example, a 1080 px wide layout and a 168 px button give
    // endX = 456.
    float endX = (getWidth() - fab.getWidth()) / 2f;
    float endY = (getHeight() - fab.getHeight()) / 2f;
    ValueAnimator move = ValueAnimator.ofObject(new CurvedPathEvaluator(), new CurvedAnimator(fabX, fabY, endX, endY).getPoints());
    move.setDuration(DURATION);
    move.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        Point point = (Point) animation.getAnimatedValue();
        fab.setX(point.x);
        fab.setY(point.y);
      }
    });
    move.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        fab.setVisibility(INVISIBLE);
        secondaryView.setVisibility(VISIBLE);
        int cx = secondaryView.getWidth() / 2;
        int cy = secondaryView.getHeight() / 2;
        // The circle starts at the button's radius and grows to the distance from the centre to a
        // corner, so at the end it covers the whole view.
        Animator reveal = ViewAnimationUtils.createCircularReveal(secondaryView, cx, cy,
            fab.getWidth() / 2f, (float) Math.hypot(cx, cy));
        reveal.setDuration(DURATION);
        reveal.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            mainView.setVisibility(INVISIBLE);
            if (listener != null) {
              listener.onSecondaryViewAppeared(FABRevealLayout.this, secondaryView);
            }
          }
        });
        reveal.start();
      }
    });
    move.start();
  }

  public void revealMainView() {
    mainView.setVisibility(VISIBLE);
    secondaryView.setVisibility(INVISIBLE);
    fab.setX(fabX);
    fab.setY(fabY);
    fab.setVisibility(VISIBLE);
    // Called right away, because nothing is animated on this path.
    if (listener != null) {
      listener.onMainViewAppeared(this, mainView);
    }
  }
}
