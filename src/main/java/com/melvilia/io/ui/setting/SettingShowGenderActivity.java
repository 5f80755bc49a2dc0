/*
 * Lets the user pick one of three gender filters and returns the choice to the caller as an
 * activity result. startActivity passes the current choice in the showGender extra. initData reads
 * that extra and shows the matching check image. A row tap marks that row, puts its label in the
 * show_gender extra with result code 404, and finishes. Labels are matched as the exact strings
 * 全部, 男生 and 女生 in both directions.
 */
package com.melvilia.io.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;

public class SettingShowGenderActivity extends BaseActivity {
    /**
     * Casts context to Activity, so the caller must be an Activity. Its onActivityResult receives
     * request code 404 and, when a row is picked, result code 404.
     */
    public static void startActivity(Context context, String showGender) {
        Intent intent = new Intent(context, SettingShowGenderActivity.class);
        intent.putExtra("showGender", showGender);
        ((Activity) context).startActivityForResult(intent,404);
    }

    /**
     * The current label from the launching intent; only initData reads it.
     */
    String gender;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_setting_show_gender;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // This is null when the launching intent has no showGender extra.
        gender = getIntent().getStringExtra("showGender");


        // An empty or missing value is treated like 全部, so the all row starts checked; for
        // example, launching with null shows only mShowAll.
        if (TextUtils.isEmpty(gender) || "全部".equals(gender)) {
            mShowAll.setVisibility(View.VISIBLE);
            mShowMan.setVisibility(View.GONE);
            mShowWoman.setVisibility(View.GONE);
        } else if ("男生".equals(gender)) {
            mShowAll.setVisibility(View.GONE);
            mShowMan.setVisibility(View.VISIBLE);
            mShowWoman.setVisibility(View.GONE);
        } else if ("女生".equals(gender)) {
            mShowAll.setVisibility(View.GONE);
            mShowMan.setVisibility(View.GONE);
            mShowWoman.setVisibility(View.VISIBLE);
        }

    }

    @BindView(R.id.show_all)
    ImageView mShowAll;
    @BindView(R.id.show_man)
    ImageView mShowMan;
    @BindView(R.id.show_woman)
    ImageView mShowWoman;
    @BindView(R.id.edit_back)
    ImageView mEditBack;

    @OnClick({R.id.edit_back, R.id.show_all_rl, R.id.show_man_rl, R.id.show_woman_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_back:
                // Back finishes without calling setResult, so the caller gets RESULT_CANCELED and
                // no data.
                finish();
                break;
            case R.id.show_all_rl:
                mShowAll.setVisibility(View.VISIBLE);
                mShowMan.setVisibility(View.GONE);
                mShowWoman.setVisibility(View.GONE);
                // Each pick returns result code 404, not RESULT_OK, so the caller must compare
                // against 404. The result key show_gender differs from the launch key showGender.
                Intent intent1 = new Intent();
                intent1.putExtra("show_gender", "全部");
                setResult(404, intent1);
                finish();
                break;
            case R.id.show_man_rl:
                mShowAll.setVisibility(View.GONE);
                mShowMan.setVisibility(View.VISIBLE);
                mShowWoman.setVisibility(View.GONE);
                Intent intent2 = new Intent();
                // Same pattern for the man row, with the label 男生.
                intent2.putExtra("show_gender", "男生");
                setResult(404, intent2);
                finish();
                break;
            case R.id.show_woman_rl:
                mShowAll.setVisibility(View.GONE);
                mShowMan.setVisibility(View.GONE);
                mShowWoman.setVisibility(View.VISIBLE);
                Intent intent3 = new Intent();
                // Same pattern for the woman row, with the label 女生.
                intent3.putExtra("show_gender", "女生");
                setResult(404, intent3);
                finish();
                break;
        }
    }


}
