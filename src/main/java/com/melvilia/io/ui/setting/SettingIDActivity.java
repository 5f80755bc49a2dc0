/*
 * Shows the signed-in user's account number and phone, taken from UserManager, under a toolbar,
 * and links to the password screen. init caches the user bean. initData installs the toolbar as
 * the action bar and fills the two text views. initListener makes the toolbar's navigation icon
 * close the screen.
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
import com.melvilia.io.utils.UserManager;

public class SettingIDActivity extends BaseActivity {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingIDActivity.class));
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_setting_account;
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
    public void init() {
        // The bean is cached for initData. It may be null, and initData then leaves both text
        // views as the layout sets them.
        userBean = UserManager.getInstance().getUserBen();
    }

    @Override
    public void initData() {
        super.initData();
        // Makes the toolbar the action bar, so the up arrow enabled just below appears on it. The
        // null check covers the case where no action bar is returned.
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Fills the views only when init found a user bean.
        if (userBean != null) {
            mUserId.setText(userBean.user_number);
            mUserPhone.setText(userBean.phone);//手机号
        }
    }

    @Override
    public void initListener() {
        // The up arrow's click is handled directly on the toolbar rather than through the options
        // menu, and it closes the screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.edit_psd)
    public void onViewClicked() {
        SettingPsdActivity.startActivity(this);
    }
}
