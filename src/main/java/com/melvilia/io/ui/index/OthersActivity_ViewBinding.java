/*
 * Connects OthersActivity's annotated fields to views found under a root view and routes
 * back-arrow clicks to onViewClicked. Each lookup throws if the id is missing or the view has the
 * wrong type, so the layout must contain every bound id. unbind undoes the work: it clears every
 * field and removes the click listener, and it may run only once.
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

public class OthersActivity_ViewBinding implements Unbinder {
  private OthersActivity target;

  private View userBackView;

  @UiThread
  public OthersActivity_ViewBinding(OthersActivity target) {
    // The whole window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OthersActivity_ViewBinding(final OthersActivity target, View source) {
    this.target = target;

    View view;
    // user_back is both a field and a click source, so it is found once, cast for the field, and
    // kept in userBackView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.user_back, "field 'mUserBack' and method 'onViewClicked'");
    target.mUserBack = Utils.castView(view, R.id.user_back, "field 'mUserBack'", ImageView.class);
    userBackView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'mUserHead'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserAge = Utils.findRequiredViewAsType(source, R.id.user_age, "field 'mUserAge'", TextView.class);
    target.mUserGender = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'mUserGender'", ImageView.class);
    target.mUserGenderBg = Utils.findRequiredViewAsType(source, R.id.user_gender_bg, "field 'mUserGenderBg'", ImageView.class);
    target.mUserAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'mUserAddress'", TextView.class);
    target.mUserMark = Utils.findRequiredViewAsType(source, R.id.user_mark, "field 'mUserMark'", TextView.class);
    target.mID = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'mID'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.genderEmpty = Utils.findRequiredViewAsType(source, R.id.user_gender_empty, "field 'genderEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OthersActivity target = this.target;
    // A second call to unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserBack = null;
    target.mUserHead = null;
    target.mUserName = null;
    target.mUserAge = null;
    target.mUserGender = null;
    target.mUserGenderBg = null;
    target.mUserAddress = null;
    target.mUserMark = null;
    target.mID = null;
    target.mViewPager = null;
    target.genderEmpty = null;

    // Removing the listener stops the view from keeping a reference to the activity.
    userBackView.setOnClickListener(null);
    userBackView = null;
  }
}
