/*
 * Connects an EditMarkActivity to its layout: the constructor looks up three views in the source
 * view, stores them in the activity's fields, and routes clicks on R.id.editFinish to onMyClick
 * through a debouncing listener. unbind reverses this by nulling the fields and detaching the
 * listener, and it may run only once.
 */
package com.melvilia.io.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;

public class EditMarkActivity_ViewBinding implements Unbinder {
  private EditMarkActivity target;

  private View view2131296492;

  @UiThread
  public EditMarkActivity_ViewBinding(EditMarkActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMarkActivity_ViewBinding(final EditMarkActivity target, View source) {
    this.target = target;

    View view;
    target.mEditMark = Utils.findRequiredViewAsType(source, R.id.editName, "field 'mEditMark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.editFinish, "field 'mFinish' and method 'onMyClick'");
    target.mFinish = Utils.castView(view, R.id.editFinish, "field 'mFinish'", TextView.class);
    view2131296492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick();
      }
    });
    target.mTextNumber = Utils.findRequiredViewAsType(source, R.id.editNumber, "field 'mTextNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMarkActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditMark = null;
    target.mFinish = null;
    target.mTextNumber = null;

    view2131296492.setOnClickListener(null);
    view2131296492 = null;
  }
}
