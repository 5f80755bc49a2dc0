/*
 * Shows a password screen with the user's phone number from UserManager, three password inputs, a
 * finish button and a forgot-password link. init caches the user bean. initData installs the
 * toolbar and shows the phone number. initListener closes the screen from the up arrow, and
 * onViewClicked handles the two buttons.
 */
package com.melvilia.io.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.utils.UserManager;

public class SettingPsdActivity extends BaseActivity {
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingPsdActivity.class));
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_setting_psd;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.edit_phone)
    TextView mEditPhone;
    @BindView(R.id.user_old_psd)
    EditText mUserOldPsd;
    @BindView(R.id.user_new_psd)
    EditText mUserNewPsd;
    @BindView(R.id.user_new_psd_again)
    EditText mUserNewPsdAgain;

    /**
     * The empty override means the base class's version does not run for this screen.
     */
    @Override
    protected void initImmersionBar() {
    }

    private UserBean userBean;

    @Override
    public void init() {
        // The bean is cached for initData and may be null.
        userBean = UserManager.getInstance().getUserBen();
    }

    @Override
    public void initData() {
        super.initData();
        // Sets the toolbar as the action bar before asking for it, so that the up indicator
        // appears on this toolbar.
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (userBean != null) {
            // The phone number is shown only when a user bean exists; otherwise the view keeps its
            // layout text.
            mEditPhone.setText(userBean.phone);//手机号
        }
    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.editFinish, R.id.user_forget_psd})
    public void onViewClicked(View view) {
        // Dispatches on the two ids registered in @OnClick.
        switch (view.getId()) {
            case R.id.editFinish:
                // Closes the screen without setting a result.
                finish();
                break;
            case R.id.user_forget_psd:
                // Shows a long toast and stays on this screen.
                Toast.makeText(this, "暂无UI", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
