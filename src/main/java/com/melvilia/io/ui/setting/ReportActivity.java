/*
 * Shows a screen of six selectable rows, each paired with an indicator image, and closes when a
 * row or the back control is tapped. ReportActivity_ViewBinding looks up the six re_m indicator
 * fields and attaches click listeners before onViewClicked can run. Each row handler first makes
 * its own indicator the only visible one and then finishes the activity.
 */
package com.melvilia.io.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;

public class ReportActivity extends BaseActivity {
    /**
     * Launches this screen with a plain explicit intent. The context is cast to Activity, so
     * passing an application or service context throws ClassCastException before anything starts.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ReportActivity.class);
        ((Activity) context).startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        // The layout must contain every id bound below, or binding throws when the screen is
        // created.
        return R.layout.activity_setting_show_gender2;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null, so this screen runs without a presenter object.
        return null;
    }

    @Override
    public void initData() {

    }

    /**
     * Ends the activity without setting a result; the view argument is not read.
     */
    public void loginOut(final View view) {
        finish();
    }


    /**
     * One indicator image per row; after any row click exactly one of the six is VISIBLE and the
     * other five are GONE.
     */
    @BindView(R.id.re_m1)
    ImageView re_m1;
    @BindView(R.id.re_m2)
    ImageView re_m2;
    @BindView(R.id.re_m3)
    ImageView re_m3;
    @BindView(R.id.re_m4)
    ImageView re_m4;
    @BindView(R.id.re_m5)
    ImageView re_m5;
    @BindView(R.id.re_m6)
    ImageView re_m6;

    @OnClick({R.id.edit_back, R.id.re_i1, R.id.re_i2, R.id.re_i3, R.id.re_i4, R.id.re_i5, R.id.re_i6})
    public void onViewClicked(View view) {
        // Only the seven ids listed in @OnClick are wired to this method, so the switch has no
        // default branch.
        switch (view.getId()) {
            case R.id.edit_back:
                finish();
                break;
            case R.id.re_i1:
                // Row i1 shows indicator 1 and hides the other five. The other row cases follow
                // the same pattern: tapping re_i3 leaves only re_m3 visible. Each case then calls
                // finish() in the same click, so no result is set for the caller.
                re_m1.setVisibility(View.VISIBLE);
                re_m2.setVisibility(View.GONE);
                re_m3.setVisibility(View.GONE);
                re_m4.setVisibility(View.GONE);
                re_m5.setVisibility(View.GONE);
                re_m6.setVisibility(View.GONE);
                finish();
                break;
            case R.id.re_i2:
                re_m1.setVisibility(View.GONE);
                re_m2.setVisibility(View.VISIBLE);
                re_m3.setVisibility(View.GONE);
                re_m4.setVisibility(View.GONE);
                re_m5.setVisibility(View.GONE);
                re_m6.setVisibility(View.GONE);
                finish();
                break;
            case R.id.re_i3:
                re_m1.setVisibility(View.GONE);
                re_m2.setVisibility(View.GONE);
                re_m3.setVisibility(View.VISIBLE);
                re_m4.setVisibility(View.GONE);
                re_m5.setVisibility(View.GONE);
                re_m6.setVisibility(View.GONE);
                finish();
                break;
            case R.id.re_i4:
                re_m1.setVisibility(View.GONE);
                re_m2.setVisibility(View.GONE);
                re_m3.setVisibility(View.GONE);
                re_m4.setVisibility(View.VISIBLE);
                re_m5.setVisibility(View.GONE);
                re_m6.setVisibility(View.GONE);
                finish();
                break;
            case R.id.re_i5:
                re_m1.setVisibility(View.GONE);
                re_m2.setVisibility(View.GONE);
                re_m3.setVisibility(View.GONE);
                re_m4.setVisibility(View.GONE);
                re_m5.setVisibility(View.VISIBLE);
                re_m6.setVisibility(View.GONE);
                finish();
                break;
            case R.id.re_i6:
                re_m1.setVisibility(View.GONE);
                re_m2.setVisibility(View.GONE);
                re_m3.setVisibility(View.GONE);
                re_m4.setVisibility(View.GONE);
                re_m5.setVisibility(View.GONE);
                re_m6.setVisibility(View.VISIBLE);
                finish();
                break;
        }
    }
}
