/*
 * Connects an EditNameActivity to its layout: it stores the R.id.editName and R.id.editFinish
 * views in the activity's fields. It wires debounced clicks on editFinish to onMyClick and on
 * R.id.editNumber to onViewClicked. Both clicked views are kept in fields so that unbind can
 * detach their listeners after nulling the activity's fields; unbind is allowed once.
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

public class EditNameActivity_ViewBinding implements Unbinder {
  private EditNameActivity target;

  private View view2131296492;

  private View view2131296494;

  @UiThread
  public EditNameActivity_ViewBinding(EditNameActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNameActivity_ViewBinding(final EditNameActivity target, View source) {
    this.target = target;

    View view;
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'mEditName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.editFinish, "field 'mFinish' and method 'onMyClick'");
    target.mFinish = Utils.castView(view, R.id.editFinish, "field 'mFinish'", TextView.class);
    view2131296492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick();
      }
    });
    // editNumber is looked up only for its click handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.editNumber, "method 'onViewClicked'");
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNameActivity target = this.target;
    // Throws on a repeated unbind, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditName = null;
    target.mFinish = null;

    view2131296492.setOnClickListener(null);
    view2131296492 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
  }
}
