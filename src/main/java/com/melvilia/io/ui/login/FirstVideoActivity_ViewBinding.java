/*
 * Connects FirstVideoActivity's fields and click handler to views found under a root view. Each
 * required view is looked up, cast to its field's type and stored on the target, and the three
 * clickable views get a debouncing listener that forwards to onViewClicked. The one-argument
 * constructor uses the window's decor view as that root. unbind clears the target's fields and
 * detaches the listeners, and may run only once.
 */
package com.melvilia.io.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;
import com.melvilia.io.view.MLImageView;

public class FirstVideoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled at the start of unbind; finding it null is how a second
     * unbind is detected.
     */
    private FirstVideoActivity target;

    /**
     * Clickable views are kept so unbind can detach their listeners after the target's fields are
     * cleared.
     */
    private View view2131296678;
    private View view2131296547;
    private View view2131296546;

    @UiThread
    public FirstVideoActivity_ViewBinding(FirstVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FirstVideoActivity_ViewBinding(final FirstVideoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout; the message text names
        // the field and method for that error.
        view = Utils.findRequiredView(source, R.id.loginSubmit, "field 'loginSubmit' and method 'onViewClicked'");
        target.loginSubmit = Utils.castView(view, R.id.loginSubmit, "field 'loginSubmit'", TextView.class);
        view2131296678 = view;
        // The debouncing listener drops a click arriving in quick succession after another, so
        // rapid taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.first_img_out, "field 'first_img_out' and method 'onViewClicked'");
        target.first_img_out = Utils.castView(view, R.id.first_img_out, "field 'first_img_out'", RelativeLayout.class);
        view2131296547 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.first_img, "field 'first_img' and method 'onViewClicked'");
        target.first_img = Utils.castView(view, R.id.first_img, "field 'first_img'", MLImageView.class);
        view2131296546 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // title has no click handler, so it is found and cast in one call and no view reference is
        // kept for it.
        target.title = Utils.findRequiredViewAsType(source, R.id.activity_firstvideo_title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FirstVideoActivity target = this.target;
        // A second unbind throws here instead of touching already cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginSubmit = null;
        target.first_img_out = null;
        target.first_img = null;
        target.title = null;

        // Listeners are removed so these views no longer forward clicks to the released activity.
        view2131296678.setOnClickListener(null);
        view2131296678 = null;
        view2131296547.setOnClickListener(null);
        view2131296547 = null;
        view2131296546.setOnClickListener(null);
        view2131296546 = null;
    }
}
