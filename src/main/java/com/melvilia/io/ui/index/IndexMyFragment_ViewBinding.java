/*
 * Connects IndexMyFragment's annotated fields to views in an inflated layout and routes clicks on
 * the settings icon and the head background to onViewClicked. The constructor fills each field
 * from the source view, and unbind clears them along with both click listeners. The fields
 * view2131297117 and view2131297107 hold the two clickable views so that unbind can detach their
 * listeners.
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

public class IndexMyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private IndexMyFragment target;

  private View view2131297117;

  private View view2131297107;

  @UiThread
  public IndexMyFragment_ViewBinding(final IndexMyFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with a message naming the field if the view is missing or has another
    // type.
    target.other_back = Utils.findRequiredViewAsType(source, R.id.other_back, "field 'other_back'", ImageView.class);
    target.user_head = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'user_head'", ImageView.class);
    target.activity_index_other_nickname = Utils.findRequiredViewAsType(source, R.id.activity_index_other_nickname, "field 'activity_index_other_nickname'", TextView.class);
    target.user_content_out = Utils.findRequiredViewAsType(source, R.id.user_content_out, "field 'user_content_out'", RelativeLayout.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    // user_setting is both a field and a click target, so it is found once, cast, then kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.user_setting, "field 'user_setting' and method 'onViewClicked'");
    target.user_setting = Utils.castView(view, R.id.user_setting, "field 'user_setting'", ImageView.class);
    view2131297117 = view;
    // DebouncingOnClickListener ignores a click that follows another before it re-enables on the
    // next main-thread post, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activity_index_other_address = Utils.findRequiredViewAsType(source, R.id.activity_index_other_address, "field 'activity_index_other_address'", TextView.class);
    target.activity_index_other_cotext = Utils.findRequiredViewAsType(source, R.id.activity_index_other_cotext, "field 'activity_index_other_cotext'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.activity_index_other_pager_out = Utils.findRequiredViewAsType(source, R.id.activity_index_other_pager_out, "field 'activity_index_other_pager_out'", LinearLayout.class);
    target.activity_index_other_pager_size = Utils.findRequiredViewAsType(source, R.id.activity_index_other_pager_size, "field 'activity_index_other_pager_size'", TextView.class);
    target.tickerView = Utils.findRequiredViewAsType(source, R.id.ticker2, "field 'tickerView'", TickerView.class);
    // user_head_bg has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.user_head_bg, "method 'onViewClicked'");
    view2131297107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexMyFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views are released so the fragment stops holding the old layout after unbind.
    target.other_back = null;
    target.user_head = null;
    target.activity_index_other_nickname = null;
    target.user_content_out = null;
    target.age = null;
    target.sex = null;
    target.user_setting = null;
    target.activity_index_other_address = null;
    target.activity_index_other_cotext = null;
    target.viewPager = null;
    target.activity_index_other_pager_out = null;
    target.activity_index_other_pager_size = null;
    target.tickerView = null;

    // Each listener references target, so it is removed from the view itself as well as the view
    // field being cleared.
    view2131297117.setOnClickListener(null);
    view2131297117 = null;
    view2131297107.setOnClickListener(null);
    view2131297107 = null;
  }
}
