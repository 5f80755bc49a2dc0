/*
 * Displays a settings screen with a toolbar whose up arrow closes it and a row that opens
 * SettingNoticeActivity. initData installs the toolbar as the action bar with the up indicator,
 * and initListener routes the toolbar's navigation click to finish.
 */
package com.melvilia.io.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.entity.UserBean;

public class SettingNormalActivity extends BaseActivity {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingNormalActivity.class));
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_setting_normal;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.user_id)
    TextView mUserId;
    @BindView(R.id.user_phone)
    TextView mUserPhone;

    /**
     * The empty override means the base class's version does not run for this screen.
     */
    @Override
    protected void initImmersionBar() {
    }

    private UserBean userBean;

    @Override
    public void initData() {
        super.initData();
        // The toolbar must be set as the action bar before getSupportActionBar returns it. The
        // null check covers the case where no bar is returned.
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void initListener() {
        // Handles the up arrow directly on the toolbar and closes the screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @OnClick(R.id.edit_pic)
    public void onViewClicked() {
        SettingNoticeActivity.startActivity(this);
    }
}
