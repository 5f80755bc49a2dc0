/*
 * Wires a PerfectInfoActivity's views into its fields and routes clicks on the head image, gender,
 * birthday and submit views to its single onViewClicked method. The constructor looks up each view
 * by id, casts it where a field is assigned, and keeps each clicked view so unbind can later
 * detach its listener. unbind is meant to run once after construction; it clears the activity's
 * fields and listeners so the view tree no longer references the activity.
 */
package com.melvilia.io.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;

public class PerfectInfoActivity_ViewBinding implements Unbinder {
    private PerfectInfoActivity target;

    private View editHeadView;
    private View tvGenderView;
    private View tvBirthdayView;
    private View tvSubmitView;

    @UiThread
    public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set on
        // the activity before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PerfectInfoActivity_ViewBinding(final PerfectInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, so a layout without edit_head fails here
        // rather than later with a null field; the quoted text names the field and method in that
        // error.
        view = Utils.findRequiredView(source, R.id.edit_head, "field 'mHeadImg' and method 'onViewClicked'");
        target.mHeadImg = Utils.castView(view, R.id.edit_head, "field 'mHeadImg'", ImageView.class);
        editHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gender, "field 'mTvGender' and method 'onViewClicked'");
        target.mTvGender = Utils.castView(view, R.id.tv_gender, "field 'mTvGender'", TextView.class);
        tvGenderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday' and method 'onViewClicked'");
        target.mTvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        tvBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The nickname field is looked up under register_phone, so the layout must give the nick
        // input that id.
        target.mEdNick = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'mEdNick'", EditText.class);
        // Submit gets a listener but no field, so only its view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        tvSubmitView = view;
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
        PerfectInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadImg = null;
        target.mTvGender = null;
        target.mTvBirthday = null;
        target.mEdNick = null;

        editHeadView.setOnClickListener(null);
        editHeadView = null;
        tvGenderView.setOnClickListener(null);
        tvGenderView = null;
        tvBirthdayView.setOnClickListener(null);
        tvBirthdayView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
