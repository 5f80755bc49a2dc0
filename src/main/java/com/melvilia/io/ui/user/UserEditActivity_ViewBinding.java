/*
 * Connects a UserEditActivity to its layout. The constructor looks up ten views by id and stores
 * them in the activity's fields. It also attaches debounced click listeners to nine views, and
 * each listener forwards to the activity's single onViewClicked handler, which must tell the views
 * apart by the clicked view. References to the clickable views are kept here so that unbind can
 * later detach their listeners and clear every field, leaving the activity holding no views. The
 * constructor throws if the layout lacks any required id, and unbind may be called only once.
 */
package com.melvilia.io.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;

public class UserEditActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private UserEditActivity target;

  /**
   * Each View field from here down holds a view that received a click listener, kept only so
   * unbind can remove that listener without a fresh lookup.
   */
  private View editFinishView;

  private View editBackView;

  private View editShowGenderView;

  private View editHeadView;

  private View editNameView;

  private View editGenderView;

  private View editBirthdayView;

  private View editAddressView;

  private View editMarkView;

  @UiThread
  public UserEditActivity_ViewBinding(UserEditActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEditActivity_ViewBinding(final UserEditActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the requested class; the quoted
    // description names the field in that error message.
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'mUserHead'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserNumber = Utils.findRequiredViewAsType(source, R.id.user_number, "field 'mUserNumber'", TextView.class);
    target.mUserGender = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'mUserGender'", TextView.class);
    target.mUserBirthday = Utils.findRequiredViewAsType(source, R.id.user_birthday, "field 'mUserBirthday'", TextView.class);
    target.mUserAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'mUserAddress'", TextView.class);
    target.mUserMark = Utils.findRequiredViewAsType(source, R.id.user_mark, "field 'mUserMark'", TextView.class);
    // editFinish is both a field and a click source, so one findRequiredView result is cast for
    // the field and also reused for the listener.
    view = Utils.findRequiredView(source, R.id.editFinish, "field 'mEditFinish' and method 'onViewClicked'");
    target.mEditFinish = Utils.castView(view, R.id.editFinish, "field 'mEditFinish'", TextView.class);
    editFinishView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGenderIcon = Utils.findRequiredViewAsType(source, R.id.gender_img, "field 'mGenderIcon'", ImageView.class);
    target.mShowGender = Utils.findRequiredViewAsType(source, R.id.show_gender, "field 'mShowGender'", TextView.class);
    // The remaining eight views are click sources only; the activity keeps no field for them and
    // must identify each by the id of the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.edit_back, "method 'onViewClicked'");
    editBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_show_gender, "method 'onViewClicked'");
    editShowGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_head, "method 'onViewClicked'");
    editHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_name, "method 'onViewClicked'");
    editNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_gender, "method 'onViewClicked'");
    editGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_birthday, "method 'onViewClicked'");
    editBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_address, "method 'onViewClicked'");
    editAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_mark, "method 'onViewClicked'");
    editMarkView = view;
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
    UserEditActivity target = this.target;
    // A second call throws because the fields below have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later call hits the check above.
    this.target = null;

    // Dropping the field references stops the activity from keeping these views alive after its
    // layout is gone.
    target.mUserHead = null;
    target.mUserName = null;
    target.mUserNumber = null;
    target.mUserGender = null;
    target.mUserBirthday = null;
    target.mUserAddress = null;
    target.mUserMark = null;
    target.mEditFinish = null;
    target.mGenderIcon = null;
    target.mShowGender = null;

    // Removing each listener breaks the link from the view back to the activity, because every
    // anonymous listener captures target.
    editFinishView.setOnClickListener(null);
    editFinishView = null;
    editBackView.setOnClickListener(null);
    editBackView = null;
    editShowGenderView.setOnClickListener(null);
    editShowGenderView = null;
    editHeadView.setOnClickListener(null);
    editHeadView = null;
    editNameView.setOnClickListener(null);
    editNameView = null;
    editGenderView.setOnClickListener(null);
    editGenderView = null;
    editBirthdayView.setOnClickListener(null);
    editBirthdayView = null;
    editAddressView.setOnClickListener(null);
    editAddressView = null;
    editMarkView.setOnClickListener(null);
    editMarkView = null;
  }
}
