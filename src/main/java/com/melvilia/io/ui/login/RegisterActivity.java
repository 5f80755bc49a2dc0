/*
 * Runs the registration screen: phone, SMS code and password inputs, a code button, a submit
 * button, a password visibility toggle and an agreement link. Field watchers keep submit enabled
 * only while all three inputs are non-empty, and leaving the phone field with a valid number asks
 * the presenter to check it. The static isRegister flag gates the code and submit actions; this
 * class resets it on entry and on each phone edit, and exposes it to the presenter through
 * hasRegister. RegisterPresenter does the network work, reading inputs through the RegisterView
 * getters.
 */
package com.melvilia.io.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiData;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.ui.WebActivity;
import com.melvilia.io.utils.KeyboardUtils;
import com.melvilia.io.utils.RegexUtils;

public class RegisterActivity extends BaseActivity<RegisterView, RegisterPresenter> implements RegisterView {
    @BindView(R.id.register_phone)
    EditText mRegisterPhone;
    @BindView(R.id.RegisterCode)
    EditText mRegisterCode;
    @BindView(R.id.RegisterPsd)
    EditText mRegisterPsd;
    @BindView(R.id.loginDel)
    ImageView mLoginDel;
    @BindView(R.id.registerSubmit)
    TextView mRegisterSubmit;
    @BindView(R.id.RegisterCodeShow)
    TextView mRegisterCodeShow;
    @BindView(R.id.loginPsdShow)
    ImageView mLoginPsdShow;

    /**
     * Static, so one value is shared by every instance and outlives any single one; initData
     * resets it to false on each start.
     */
    public static  boolean isRegister = false;
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);

    }
    public void goBack(View view){
        finish();
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    public void init() {


    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public void initData() {
        isRegister = false;
        mRegisterSubmit.setVisibility(View.VISIBLE);
        // Tag "0" means the password is hidden; showPsd flips it between "0" and "1".
        mLoginPsdShow.setTag("0");


    }

    @Override
    public void initListener() {
        mRegisterPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validation runs only when focus leaves the phone field; an invalid number shows
                // a toast and skips the presenter check.
                if (!hasFocus) {
                    if (!RegexUtils.isMobileExact(mRegisterPhone.getText().toString())){
                        ToastUtils.showShortToast(RegisterActivity.this,"请输入正确的手机号");
                        mRegisterPhone.setFocusable(true);
                    }else {
                        mPresenter.isRegister();
                        checkRegisterBtn();
                    }

                }
            }
        });
        mRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the phone clears the flag, re-enabling the code and submit actions
                // until it is set again.
                isRegister = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRegisterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkRegisterBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRegisterPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkRegisterBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Enables submit only when phone, code and password are all non-empty; whitespace counts as
     * content because the text is not trimmed. Example: phone and password filled with code empty
     * leaves submit disabled.
     */
    private void checkRegisterBtn() {
        String phone = mRegisterPhone.getText().toString();
        String code = mRegisterCode.getText().toString();
        String password = mRegisterPsd.getText().toString();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(password)) {
            mRegisterSubmit.setEnabled(true);
        } else {
            mRegisterSubmit.setEnabled(false);
        }
    }

    @Override
    public EditText getRegisterPhone() {
        return mRegisterPhone;
    }

    @Override
    public boolean hasRegister() {
        // Lets the presenter read the shared flag.
        return isRegister;
    }

    @Override
    public EditText getVerifyCode() {
        return mRegisterCode;
    }

    @Override
    public EditText getLoginPsd() {
        return mRegisterPsd;
    }


    @Override
    public TextView getCodetext() {
        return mRegisterCodeShow;
    }

    @OnClick({R.id.loginDel, R.id.registerSubmit, R.id.register_agreement, R.id.RegisterCodeShow,R.id.loginPsdShow})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.RegisterCodeShow:
                // A code is requested only while the flag is false and the button is enabled.
                if (!isRegister) {
                    if (mRegisterCodeShow.isEnabled()){
                        //获取验证码
                        mPresenter.getSms();
                    }

                }
                break;
            case R.id.loginDel:
                cleanInput();
                break;
            case R.id.registerSubmit:
                // Registration is sent only while the flag is false.
                if (!isRegister)
                mPresenter.register();
                break;
            case R.id.register_agreement:
                WebActivity.runActivity(RegisterActivity.this,"用户使用协议", ApiData.HTML_AGREEMENT);
                break;
            case R.id.loginPsdShow:
                showPsd();
                break;
            default:
                break;
        }
    }
    private void showPsd() {

        // Relies on the tag set in initData, since toString runs before the null test.
        String tag = mLoginPsdShow.getTag().toString();

        if (tag != null && tag.equals("1")) {
            mLoginPsdShow.setImageResource(R.mipmap.ic_pwd_hide);
            mLoginPsdShow.setTag("0");
            mRegisterPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mLoginPsdShow.setTag("1");
            mLoginPsdShow.setImageResource(R.mipmap.ic_pwd_show);
            mRegisterPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Places the cursor at the end of the text after the transformation change.
        mRegisterPsd.setSelection(mRegisterPsd.length());
    }

    private void cleanInput() {
        // Only the phone field is cleared; submit is then re-evaluated, which disables it.
        if (mRegisterPhone != null) mRegisterPhone.getText().clear();
        checkRegisterBtn();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        KeyboardUtils.hideSoftInput(this);
    }
}
