/*
 * Connects IndexUserFragment's annotated fields to views under the root view the caller passes in.
 * It finds and casts each view, and sends clicks on both the avatar and the settings button to
 * onViewClicked through debouncing listeners. unbind nulls the fields and detaches both listeners,
 * and it may be called only once.
 */
package com.melvilia.io.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;

public class IndexUserFragment_ViewBinding implements Unbinder {
  private IndexUserFragment target;

  /**
   * Kept only so unbind can detach the avatar's click listener.
   */
  private View userHeadView;

  /**
   * The settings button has a listener but no field, so only this reference to it is kept.
   */
  private View userSettingView;

  /**
   * The fragment supplies its inflated root as the source; unlike the activity binding, there is
   * no form that takes only the target.
   */
  @UiThread
  public IndexUserFragment_ViewBinding(final IndexUserFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user_head, "field 'mUserHead' and method 'onViewClicked'");
    target.mUserHead = Utils.castView(view, R.id.user_head, "field 'mUserHead'", ImageView.class);
    userHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserNumber = Utils.findRequiredViewAsType(source, R.id.user_number, "field 'mUserNumber'", TextView.class);
    target.mUserAge = Utils.findRequiredViewAsType(source, R.id.user_age, "field 'mUserAge'", TextView.class);
    target.mUserGender = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'mUserGender'", ImageView.class);
    target.mUserGenderBg = Utils.findRequiredViewAsType(source, R.id.user_gender_bg, "field 'mUserGenderBg'", ImageView.class);
    target.mUserAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'mUserAddress'", TextView.class);
    target.mUserMark = Utils.findRequiredViewAsType(source, R.id.user_mark, "field 'mUserMark'", TextView.class);
    target.mID = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'mID'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.genderEmpty = Utils.findRequiredViewAsType(source, R.id.user_gender_empty, "field 'genderEmpty'", TextView.class);
    // The description names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.user_setting, "method 'onViewClicked'");
    userSettingView = view;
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
    IndexUserFragment target = this.target;
    // Calling unbind twice throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHead = null;
    target.mUserName = null;
    target.mUserNumber = null;
    target.mUserAge = null;
    target.mUserGender = null;
    target.mUserGenderBg = null;
    target.mUserAddress = null;
    target.mUserMark = null;
    target.mID = null;
    target.mViewPager = null;
    target.genderEmpty = null;

    // Both listeners are detached so the views stop holding the binding and the fragment.
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    userSettingView.setOnClickListener(null);
    userSettingView = null;
  }
}
