/*
 * Shows the phone-and-password login form and hands submit to LoginPresenter, which reads both
 * fields back through the LoginView getters. On start it configures share platforms and the
 * location manager, shows any message from the launching intent in a blocking dialog, prefills the
 * phone saved under userBaseInfo and starts location, which onDestroy stops. Editing the phone
 * clears the password, and leaving the phone field runs a format check and then a server lookup
 * that toasts when the number is not registered. Other buttons open registration or password
 * reset, toggle password visibility, or clear the phone.
 */
package com.melvilia.io.ui.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.HasRegister;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.utils.KeyboardUtils;
import com.melvilia.io.utils.LBSManager;
import com.melvilia.io.utils.RegexUtils;

/**
 * @desc 登陆页面
 */
public class LoginActivity extends
        BaseActivity<LoginView, LoginPresenter> implements LoginView {
    /**
     * Cleared to false in onDestroy; no code in this class sets it to true.
     */
    public static boolean LOCK_LOGINACT;
    @BindView(R.id.login_phone)
    EditText mLoginPhone;
    @BindView(R.id.loginPsd)
    EditText mLoginPsd;
    @BindView(R.id.loginPsdShow)
    ImageView loginPsdShow;
    /**
     * The same preferences file the presenter writes userPhone into after a successful login.
     */
    private SPUtils mSharedPreferences;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        UMConfigure.setLogEnabled(true);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");
        LBSManager.getInstance().init(this);

        // Opened in init so that initData and onResume can prefill the phone; both still check it
        // for null.
        mSharedPreferences = SPUtils.getInstance("userBaseInfo");
    }





    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public EditText getLoginPhone() {
        return mLoginPhone;
    }

    @Override
    public EditText getLoginPsd() {
        return mLoginPsd;
    }

    @Override
    public void initData() {

        // The tag records visibility: "0" means masked, matching the default password field, and
        // showPsd flips it.
        loginPsdShow.setTag("0");
        KeyboardUtils.showSoftInput(this);
        Intent intent = getIntent();
        String errMsg = intent.getStringExtra("msg");
        intent.getIntExtra("status", 0);
        // A non-empty msg extra is shown in a dialog that only its button can close, since
        // cancelling and outside touches are both disabled.
        if (!TextUtils.isEmpty(errMsg)) {
            AlertDialog pushDialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle("提示")
                    .setMessage(errMsg)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            pushDialog.setCanceledOnTouchOutside(false);
            pushDialog.show();
        }
        // Resets the shared re-login status to 0 each time this screen loads its data.
        DJApplication.single.setAgainLoginStatus(0);
        if (mSharedPreferences != null) {
            // Prefills the phone saved by the last successful login, or an empty string when none
            // is stored.
            mLoginPhone.setText(mSharedPreferences.getString("userPhone", ""));
        }
        //设置光标位置
        Editable modifText = mLoginPhone.getText();
        // Puts the cursor after the prefilled number so typing appends to it.
        if (modifText instanceof Spannable) {
            Spannable spanText = modifText;
            Selection.setSelection(spanText, modifText.length());
        }
        LBSManager.getInstance().startLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refills only when the field is empty, so text the user typed survives a pause and
        // resume.
        if (mSharedPreferences != null && TextUtils.isEmpty(mLoginPhone.getText())) {
            mLoginPhone.setText(mSharedPreferences.getString("userPhone", ""));
            if (mLoginPhone.getText() != null) {
                mLoginPhone.setSelection(mLoginPhone.getText().length());
            }
        }
    }

    @OnClick({R.id.loginSubmit, R.id.loginForgetPsd, R.id.loginRegister, R.id.loginPsdShow, R.id.loginDel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginSubmit:
                KeyboardUtils.hideSoftInput(this);
                // Validation, hashing and the request all happen in the presenter, which reads the
                // fields back through the view getters.
                mPresenter.Login();
                break;
            case R.id.loginRegister:
                KeyboardUtils.hideSoftInput(this);
                RegisterActivity.startActivity(this);
                break;
            case R.id.loginForgetPsd:
                KeyboardUtils.hideSoftInput(this);
                ResetPsdActivity.startActivity(this);
                break;
            case R.id.loginPsdShow:
                showPsd();
                break;
            case R.id.loginDel:
                // Clearing the phone also clears the password, through the text watcher set in
                // initListener.
                mLoginPhone.setText("");
            default:
                break;
        }
    }

    public void goBack(View view) {
        finish();
    }

    private void showPsd() {
        Object showTag = loginPsdShow.getTag();
        // Toggles on the tag: "1" (shown) goes back to masked with the hide icon; anything else,
        // including null, switches to plain text with the show icon.
        if (showTag != null && showTag.toString().equals("1")) {
            loginPsdShow.setImageResource(R.mipmap.ic_pwd_hide);
            loginPsdShow.setTag("0");
            mLoginPsd.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        } else {
            loginPsdShow.setTag("1");
            loginPsdShow.setImageResource(R.mipmap.ic_pwd_show);
            mLoginPsd.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        }
        // Changing the transformation can move the cursor, so it is put back at the end of the
        // password.
        mLoginPsd.setSelection(mLoginPsd.length());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LOCK_LOGINACT = false;
        // Pairs with startLocation in initData.
        LBSManager.getInstance().stopLocation();
    }

    @Override
    public void initListener() {
        mLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any change to the phone, including the programmatic prefill and the delete
                // button, wipes the password so it never stays paired with a different number.
                mLoginPsd.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mLoginPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Runs only when focus leaves the field; b is true while the field holds focus.
                if (!b) {
                    // A number that fails the mobile pattern gets a toast and returns before the
                    // registration lookup.
                    if (!RegexUtils.isMobileExact(mLoginPhone.getText().toString())) {
                        ToastUtils.showShortToast(LoginActivity.this, "请输入正确的手机号");
                        mLoginPhone.setFocusable(true);
                        return;
                    }
                    isRegister();
                }
            }
        });
    }

    /**
     * 判断是否已注册
     */
    public boolean isRegister() {
        // The request is asynchronous and the method returns before the reply, so its result does
        // not carry the answer; the toast appears only when the reply's data is non-null and
        // is_reg is "0".
        String phone = mLoginPhone.getText().toString();
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        ApiUtils.hasRegister(params, new JsonCallback<LzyResponse<HasRegister>>() {
            @Override
            public void onSuccess(Response<LzyResponse<HasRegister>> response) {
                if (response.body().data != null && "0".equals(response.body().data.is_reg)) {
                    ToastUtils.showShortToast(LoginActivity.this, "账号不存在");
                }
            }
        }, "isRegister");
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, since initData shows it.
        KeyboardUtils.hideSoftInput(this);
    }
}
