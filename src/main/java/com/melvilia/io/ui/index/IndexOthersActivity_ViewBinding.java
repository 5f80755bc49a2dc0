/*
 * Connects IndexOthersActivity's annotated fields to views in its layout. The constructor finds
 * each view by id, casts it to the field's type and assigns it into the activity's package-private
 * fields. It also routes back-button clicks to onViewClicked through a debouncing listener. unbind
 * nulls those fields and detaches the listener, and it may run only once.
 */
package com.melvilia.io.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;
import com.melvilia.io.ticker.TickerView;

public class IndexOthersActivity_ViewBinding implements Unbinder {
  private IndexOthersActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back button.
   */
  private View otherBackView;

  @UiThread
  public IndexOthersActivity_ViewBinding(IndexOthersActivity target) {
    // Searches the window's decor view, so this form needs the activity's content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexOthersActivity_ViewBinding(final IndexOthersActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used in the exception Butter Knife throws when the id is missing or
    // the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.other_back, "field 'other_back' and method 'onViewClicked'");
    target.other_back = Utils.castView(view, R.id.other_back, "field 'other_back'", ImageView.class);
    otherBackView = view;
    // Butter Knife's debouncing listener drops further clicks until it re-enables itself on the
    // next main-thread pass, so a double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.user_head = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'user_head'", ImageView.class);
    target.activity_index_other_nickname = Utils.findRequiredViewAsType(source, R.id.activity_index_other_nickname, "field 'activity_index_other_nickname'", TextView.class);
    target.user_content_out = Utils.findRequiredViewAsType(source, R.id.user_content_out, "field 'user_content_out'", RelativeLayout.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    target.activity_index_other_address = Utils.findRequiredViewAsType(source, R.id.activity_index_other_address, "field 'activity_index_other_address'", TextView.class);
    target.activity_index_other_distance = Utils.findRequiredViewAsType(source, R.id.activity_index_other_distance, "field 'activity_index_other_distance'", TextView.class);
    target.activity_index_other_cotext = Utils.findRequiredViewAsType(source, R.id.activity_index_other_cotext, "field 'activity_index_other_cotext'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.activity_index_other_pager_out = Utils.findRequiredViewAsType(source, R.id.activity_index_other_pager_out, "field 'activity_index_other_pager_out'", LinearLayout.class);
    target.activity_index_other_pager_size = Utils.findRequiredViewAsType(source, R.id.activity_index_other_pager_size, "field 'activity_index_other_pager_size'", TextView.class);
    target.tickerView = Utils.findRequiredViewAsType(source, R.id.ticker2, "field 'tickerView'", TickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexOthersActivity target = this.target;
    // A second unbind fails fast instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer references the activity even if a later step throws.
    this.target = null;

    target.other_back = null;
    target.user_head = null;
    target.activity_index_other_nickname = null;
    target.user_content_out = null;
    target.age = null;
    target.sex = null;
    target.activity_index_other_address = null;
    target.activity_index_other_distance = null;
    target.activity_index_other_cotext = null;
    target.viewPager = null;
    target.activity_index_other_pager_out = null;
    target.activity_index_other_pager_size = null;
    target.tickerView = null;

    // Detaching the listener stops the view from holding the binding and, through it, the
    // activity.
    otherBackView.setOnClickListener(null);
    otherBackView = null;
  }
}
