/*
 * Shows the password-reset form and implements RegisterView, so a ResetPsdPresenter can read its
 * phone, code and password fields and drive its code label. Listeners on the phone, code and
 * password fields keep the submit button enabled only while all three fields hold text. Taps on
 * the bound views arrive at onViewClicked, which hands submit and code requests to the presenter.
 * The eye icon toggles password visibility using a "0"/"1" tag stored on the icon.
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
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.utils.KeyboardUtils;
import com.melvilia.io.utils.RegexUtils;

public class ResetPsdActivity extends BaseActivity<RegisterView, ResetPsdPresenter> implements RegisterView {
    @BindView(R.id.register_phone)
    EditText mRegisterPhone;
    @BindView(R.id.RegisterCode)
    EditText mRegisterCode;
    @BindView(R.id.RegisterPsd)
    EditText mRegisterPsd;
    @BindView(R.id.registerSubmit)
    TextView mRegisterSubmit;
    @BindView(R.id.RegisterCodeShow)
    TextView mRegisterCodeShow;
    @BindView(R.id.loginPsdShow)
    ImageView mLoginPsdShow;

    /**
     * Starts this screen from any Context with an empty intent.
     */
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, ResetPsdActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Public with a View parameter so it can serve as a click handler; it simply finishes this
     * screen.
     */
    public void goBack(View view) {
        finish();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_reset_psd;
    }

    @Override
    public void init() {
    }

    @Override
    public void initData() {
        // The submit view is forced visible; its enabled state is managed separately by
        // checkRegisterBtn.
        mRegisterSubmit.setVisibility(View.VISIBLE);
        // Tag "0" means the password is hidden, matching the default input state; showPsd relies
        // on this tag being set.
        mLoginPsdShow.setTag("0");
    }

    @Override
    public void initListener() {
        // Checks the phone only when the field loses focus. An invalid number shows a toast, and a
        // valid one re-evaluates the submit button.
        mRegisterPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!RegexUtils.isMobileExact(mRegisterPhone.getText().toString())) {
                        ToastUtils.showShortToast(ResetPsdActivity.this, "请输入正确的手机号");
                        mRegisterPhone.setFocusable(true);
                    } else {
                        checkRegisterBtn();
                    }
                }
            }
        });
        // Code and password changes re-evaluate the submit button on every keystroke; only
        // onTextChanged does work.
        mRegisterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkRegisterBtn();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mRegisterPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkRegisterBtn();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Enables submit only when phone, code and password are all non-empty. The phone's format is
     * not re-checked here; for example, "123" with a code and password still enables the button.
     */
    private void checkRegisterBtn() {
        String phone = mRegisterPhone.getText().toString();
        String verifyCode = mRegisterCode.getText().toString();
        String psd = mRegisterPsd.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(psd)) {
            mRegisterSubmit.setEnabled(false);
        } else {
            mRegisterSubmit.setEnabled(true);
        }
    }

    @Override
    protected ResetPsdPresenter createPresenter() {
        return new ResetPsdPresenter(this);
    }

    @Override
    public EditText getRegisterPhone() {
        return mRegisterPhone;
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

    /**
     * Always reports false for this screen.
     */
    @Override
    public boolean hasRegister() {
        return false;
    }

    /**
     * register_agreement is bound but has no case, so its clicks fall to default and do nothing.
     */
    @OnClick({R.id.loginDel, R.id.registerSubmit, R.id.register_agreement, R.id.RegisterCodeShow, R.id.loginPsdShow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginDel:
                cleanInput();
                break;
            case R.id.registerSubmit:
                mPresenter.register();
                break;
            case R.id.RegisterCodeShow:
                // Ignores taps while the label is disabled, which is how a running countdown
                // blocks repeat code requests.
                if (mRegisterCodeShow.isEnabled())
                    mPresenter.getSms();
                break;
            case R.id.loginPsdShow:
                showPsd();
                break;
            default:
                break;
        }
    }

    /**
     * Tag "1" switches back to masked input and sets the tag to "0". Any other tag reveals the
     * text and sets it to "1", so consecutive taps alternate between the two states.
     */
    private void showPsd() {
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
        // Puts the cursor back at the end of the password after the transformation is swapped.
        mRegisterPsd.setSelection(mRegisterPsd.length());
    }

    /**
     * Clears only the phone field, then re-evaluates submit, which ends up disabled because the
     * phone is now empty.
     */
    private void cleanInput() {
        if (mRegisterPhone != null) {
            mRegisterPhone.getText().clear();
        }
        checkRegisterBtn();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        KeyboardUtils.hideSoftInput(this);
    }
}
