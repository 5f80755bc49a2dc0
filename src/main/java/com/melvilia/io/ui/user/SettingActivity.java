/*
 * Settings screen with a toolbar back arrow and entries that open the ID and general settings
 * screens or start logout. initData installs the toolbar as the support action bar, and a tap on
 * its navigation icon finishes the screen. Logout first asks for confirmation, then clears the
 * cached user and hands the activity to SettingPresenter.logOut.
 */
package com.melvilia.io.ui.user;

import android.content.DialogInterface;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.ui.setting.SettingIDActivity;
import com.melvilia.io.ui.setting.SettingNormalActivity;

public class SettingActivity extends BaseActivity<SettingView,SettingPresenter> {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void initData() {
        super.initData();
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow is enabled only when a bar exists.
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Sets up the inherited mImmersionBar with a status bar placeholder view, the primary
        // colour for the navigation bar and keyboard handling, then applies it with init().
        mImmersionBar
                .statusBarView(findViewById(R.id.status_bar_view))
                .navigationBarColor(R.color.colorPrimary)
                .keyboardEnable(true)
                .init();
    }

    private void logOut(){
        new AlertDialog.Builder(this).setMessage("是否确认退出？").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cached user is deleted here before the presenter runs its own logout.
                CacheProvider.delete("video_user_info");
                mPresenter.logOut(SettingActivity.this);
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }


    @OnClick({R.id.settingAccount, R.id.settingLogout, R.id.setting_id, R.id.setting_normal})
    public void onViewClicked(View view) {
        // R.id.settingAccount is bound to this handler but matches no case, so tapping it does
        // nothing.
        switch (view.getId()) {
            case R.id.setting_id:
                SettingIDActivity.startActivity(this);
                break;
            case R.id.setting_normal:
                SettingNormalActivity.startActivity(this);
                break;
            case R.id.settingLogout:
                logOut();
                break;
        }
    }
}
