/*
 * Binds IndexActivity's widgets: a NoRightScrollViewPager, three bottom buttons with ids b1, b2
 * and b3, a text badge, a chat background image and three line images. The three buttons share one
 * click path: each gets a debouncing listener that calls the activity's click method, which must
 * tell them apart by view id. The binder keeps its own references to those three views so unbind
 * can remove their listeners, after first nulling every activity field it set.
 */
package com.melvilia.io.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;
import com.melvilia.io.view.NoRightScrollViewPager;

public class IndexActivity_ViewBinding implements Unbinder {
  private IndexActivity target;

  private View chatButtonView;
  private View heartButtonView;
  private View mineButtonView;

  @UiThread
  public IndexActivity_ViewBinding(IndexActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be in
    // place when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexActivity_ViewBinding(final IndexActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.index_viewpager, "field 'mViewPager'", NoRightScrollViewPager.class);
    // The id and the field differ: b1 becomes chatButton, b2 heartButton and b3 mineButton. The
    // error text names both, so a missing id still points to the right field.
    view = Utils.findRequiredView(source, R.id.b1, "field 'b1' and method 'click'");
    // Casts to RelativeLayout, and b3 does the same, while b2 is cast to ImageView; changing a
    // widget type in the layout requires the same change here.
    target.chatButton = Utils.castView(view, R.id.b1, "field 'chatButton'", RelativeLayout.class);
    chatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.b1_circle = Utils.findRequiredViewAsType(source, R.id.b1_circle, "field 'b1_circle'", TextView.class);
    target.index_button_chat_background = Utils.findRequiredViewAsType(source, R.id.index_button_chat_background, "field 'index_button_chat_background'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.b2, "field 'b2' and method 'click'");
    target.heartButton = Utils.castView(view, R.id.b2, "field 'heartButton'", ImageView.class);
    heartButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.b3, "field 'b3' and method 'click'");
    target.mineButton = Utils.castView(view, R.id.b3, "field 'mineButton'", RelativeLayout.class);
    mineButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // These three line images carry no listeners, so unbind only needs to null their fields.
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", ImageView.class);
    target.linecenter = Utils.findRequiredViewAsType(source, R.id.linecenter, "field 'linecenter'", ImageView.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexActivity target = this.target;
    // A repeated unbind throws instead of silently passing. The target is dropped before its
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.chatButton = null;
    target.b1_circle = null;
    target.index_button_chat_background = null;
    target.heartButton = null;
    target.mineButton = null;
    target.line1 = null;
    target.linecenter = null;
    target.line3 = null;

    // Removes each listener before dropping the kept view, so the views cannot forward clicks to a
    // released activity.
    chatButtonView.setOnClickListener(null);
    chatButtonView = null;
    heartButtonView.setOnClickListener(null);
    heartButtonView = null;
    mineButtonView.setOnClickListener(null);
    mineButtonView = null;
  }
}
