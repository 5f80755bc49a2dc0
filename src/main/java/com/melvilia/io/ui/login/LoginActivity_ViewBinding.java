/*
 * Binds LoginActivity to its layout: the phone and password fields and the visibility icon are
 * looked up, cast and stored on the activity, and five views get debouncing click listeners that
 * all forward to onViewClicked. Four of those, submit, forget, register and delete, are only
 * listened to and not stored on the activity, so their kept references exist solely for unbind.
 * unbind clears the three fields, detaches all five listeners and throws if called a second time.
 */
package com.melvilia.io.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first in unbind, which makes null the sign that bindings
     * are already gone.
     */
    private LoginActivity target;

    /**
     * Each kept view belongs to one click binding and is released in unbind.
     */
    private View view2131296676;
    private View view2131296678;
    private View view2131296674;
    private View view2131296677;
    private View view2131296673;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Plain fields are found and cast in one call; a missing id or wrong widget type throws
        // here, before any listener is attached.
        target.mLoginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'mLoginPhone'", EditText.class);
        target.mLoginPsd = Utils.findRequiredViewAsType(source, R.id.loginPsd, "field 'mLoginPsd'", EditText.class);
        // loginPsdShow is both a field and a click target, so the same found view is cast, stored
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.loginPsdShow, "field 'loginPsdShow' and method 'onViewClicked'");
        target.loginPsdShow = Utils.castView(view, R.id.loginPsdShow, "field 'loginPsdShow'", ImageView.class);
        view2131296676 = view;
        // Debouncing drops a tap arriving in quick succession after another, so a fast double tap
        // on submit reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Method-only binding: the view is needed only to attach the listener, so it is never
        // cast.
        view = Utils.findRequiredView(source, R.id.loginSubmit, "method 'onViewClicked'");
        view2131296678 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.loginForgetPsd, "method 'onViewClicked'");
        view2131296674 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.loginRegister, "method 'onViewClicked'");
        view2131296677 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.loginDel, "method 'onViewClicked'");
        view2131296673 = view;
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
        LoginActivity target = this.target;
        // A second unbind throws here instead of touching already cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoginPhone = null;
        target.mLoginPsd = null;
        target.loginPsdShow = null;

        // Listeners are detached so these views no longer forward clicks to the released activity.
        view2131296676.setOnClickListener(null);
        view2131296676 = null;
        view2131296678.setOnClickListener(null);
        view2131296678 = null;
        view2131296674.setOnClickListener(null);
        view2131296674 = null;
        view2131296677.setOnClickListener(null);
        view2131296677 = null;
        view2131296673.setOnClickListener(null);
        view2131296673 = null;
    }
}
