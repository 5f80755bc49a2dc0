/*
 * Shows three switches tied to the stored IMData notification settings and writes each change
 * straight back, with no presenter in between. initView finds the views, initData loads the saved
 * values, and initListener attaches the handlers that save them. Turning the main switch off only
 * greys out the sound and vibration switches, so their saved values survive and return when it is
 * turned on again.
 */
package com.melvilia.io.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;

import com.melvilia.io.R;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.tim.IMData;

/**
 * New-message notification settings: notify at all, with sound, with vibration. They are kept by
 * IMData (saved in the sys_setting preferences) and read by NotifyHelper; sound and vibration
 * only matter while notifications are on.
 */
public class SettingNoticeActivity extends BaseActivity {

    private Toolbar mToolbar;
    private SwitchCompat mSwitchNotify, mSwitchSound, mSwitchVibrate;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingNoticeActivity.class));
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_setting_notice;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is needed because every read and write goes directly through IMData.
        return null;
    }

    @Override
    public void initView() {
        mToolbar = findViewById(R.id.toolbar);
        mSwitchNotify = findViewById(R.id.switch_notify);
        mSwitchSound = findViewById(R.id.switch_sound);
        mSwitchVibrate = findViewById(R.id.switch_vibrate);
    }

    @Override
    public void initData() {
        IMData data = IMData.getInstance();
        mSwitchNotify.setChecked(data.getSettingNotify());
        mSwitchSound.setChecked(data.getSettingMsgSound());
        mSwitchVibrate.setChecked(data.getSettingMsgVibrate());
        // The detail switches follow the stored notify flag from the start, so they open greyed
        // out when notifications are off.
        enableDetails(data.getSettingNotify());
    }

    @Override
    public void initListener() {
        mToolbar.setNavigationOnClickListener(v -> finish());
        mSwitchNotify.setOnCheckedChangeListener((button, checked) -> {
            IMData.getInstance().saveSettingNotify(checked);
            // Only enables or disables the detail switches; their checked state and saved values
            // are left as they were.
            enableDetails(checked);
        });
        mSwitchSound.setOnCheckedChangeListener((button, checked) -> IMData.getInstance().saveSettingMsgSound(checked));
        mSwitchVibrate.setOnCheckedChangeListener((button, checked) -> IMData.getInstance().saveSettingMsgVibrate(checked));
    }

    private void enableDetails(boolean enabled) {
        mSwitchSound.setEnabled(enabled);
        mSwitchVibrate.setEnabled(enabled);
    }
}
