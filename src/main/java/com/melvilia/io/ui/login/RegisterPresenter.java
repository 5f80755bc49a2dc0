/*
 * Drives the phone-registration screen through a RegisterView: it reads the phone, code and
 * password fields, validates them, and sends requests through ApiUtils. getSms requests a
 * verification code and starts a 60-second countdown that locks the code label. isRegister asks
 * the server whether the phone is already taken and enables or disables that label. register posts
 * the credentials with optional location. On success it stores the returned user in several local
 * stores, opens PerfectInfoActivity and closes the screen. Every entry point returns early when no
 * view is attached.
 */
package com.melvilia.io.ui.login;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.melvilia.io.DJApplication;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.callback.DialogCallback;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.Answer;
import com.melvilia.io.entity.HasRegister;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.utils.LBSManager;
import com.melvilia.io.utils.MD5Utils;
import com.melvilia.io.utils.RegexUtils;
import com.melvilia.io.utils.UserManager;
import com.melvilia.io.view.ToastUtil;
import com.melvilia.io.xf.UserData;

import java.util.List;

/**
 * Holds one countdown timer for the code label across repeated requests, and a preferences handle
 * used only after a successful registration.
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    /**
     * Created lazily by currtDownTime and reused afterwards; cancelled when registration succeeds
     * so the label stops counting.
     */
    private CountTimer countTimer;
    private SPUtils mSharedPreferences;

    public RegisterPresenter(BaseActivity context) {
        super(context);
        // Preferences file "userBaseInfo" receives the keys "userPhone" and "autoCode" in
        // register's success path.
        mSharedPreferences = SPUtils.getInstance("userBaseInfo");
    }


    /**
     * The countdown starts before the request is sent, so the label stays locked for the full
     * minute even if the request fails.
     */
    public void getSms() {
        if (!isViewAttached()) {
            return;
        }
        String phone = getView().getRegisterPhone().getText().toString();
        if (RegexUtils.isMobileExact(phone)) {
            currtDownTime();
            HttpParams params = new HttpParams();
            params.put("phone", phone);
            params.put("sms_type", "1");
            ApiUtils.getSms(params, new JsonCallback<LzyResponse<Void>>() {
                @Override
                public void onSuccess(Response<LzyResponse<Void>> response) {
                    showMsg(DJApplication.getResString(R.string.verify_code_got));
                }

                @Override
                public void onError(Response<LzyResponse<Void>> response) {
                    super.onError(response);
                    // String.valueOf turns a null exception message into the text "null" instead
                    // of failing inside showMsg.
                    showMsg(String.valueOf(response.getException().getMessage()));
                }
            },"sendSms");
        } else {
            showMsg(mContext.getString(R.string.phone_error));
        }
    }

    /**
     * The server lookup is asynchronous, so its outcome is written to RegisterActivity.isRegister
     * and to the code label's enabled state rather than returned; the method itself returns false
     * on every path.
     */
    public boolean isRegister(){
        if (!isViewAttached()) {
            return false;
        }
        String phone = getView().getRegisterPhone().getText().toString();
        if (RegexUtils.isMobileExact(phone)) {
            HttpParams params = new HttpParams();
            params.put("phone", phone);
            ApiUtils.hasRegister(params, new JsonCallback<LzyResponse<HasRegister>>() {
                @Override
                public void onSuccess(Response<LzyResponse<HasRegister>> response) {
                    if (response.body().data != null) {
                        // An is_reg of "0" marks the number as free and enables the code label.
                        // Any other value shows the already-registered message and disables the
                        // label. When data is null, neither the flag nor the label changes.
                        if ("0".equals(response.body().data.is_reg)) {
                            RegisterActivity.isRegister = false;
                            getView().getCodetext().setEnabled(true);
                        }else {
                            showMsg("该手机号已经注册!");
                            RegisterActivity.isRegister = true;
                            getView().getCodetext().setEnabled(false);
                        }
                    }
                }

                @Override
                public void onError(Response<LzyResponse<HasRegister>> response) {
                    super.onError(response);
                    showMsg(String.valueOf(response.getException().getMessage()));
                }
            },"isRegister");
        } else {
            showMsg(mContext.getString(R.string.phone_error));
        }
        return false;
    }

    /**
     * Validation runs in a fixed order: phone format, non-empty code, non-empty password, then
     * length. The first failure shows its message and stops, so only one problem is reported per
     * tap.
     */
    public void register() {
        if (!isViewAttached()) {
            return;
        }
        String phone = getView().getRegisterPhone().getText().toString();
        String code = getView().getVerifyCode().getText().toString();
        String password = getView().getLoginPsd().getText().toString();
        if (TextUtils.isEmpty(phone) || !RegexUtils.isMobileExact(phone)) {
            showMsg("请输出正确的手机号！");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showMsg("验证码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showMsg("密码不能为空！");
            return;
        }
        // Passwords shorter than six characters are rejected. For example, "12345" has length 5
        // and stops here, while "123456" passes.
        if (password.length() < 6) {
            showMsg("密码长度最少6位！");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("sms_code", code);
        // Only the lower-cased MD5 digest of the password is sent, never the typed text.
        params.put("pass_word", MD5Utils.encode(password).toLowerCase());
        // The four location fields are added only when LBSManager already holds a location;
        // otherwise the request carries just phone, code and password.
        if (LBSManager.getInstance().getMapLocation() != null) {
            params.put("longitude", LBSManager.getInstance().getMapLocation().getLongitude());
            params.put("latitude", LBSManager.getInstance().getMapLocation().getLatitude());
            params.put("user_address", LBSManager.getInstance().getMapLocation().getAddress());
            params.put("area_id", LBSManager.getInstance().getMapLocation().getAdCode());
        }
        ApiUtils.register(params, new DialogCallback<LzyResponse<UserBean>>(mContext) {
            @Override
            public void onSuccess(Response<LzyResponse<UserBean>> response) {

                // Stops the code countdown so its ticks no longer touch a screen that is about to
                // close.
                if (countTimer != null) {
                    countTimer.cancel();
                }

                // 注册成功存储到本地
                try {
                    // Any exception from here through the answer-list request skips the finish
                    // below, shows the failure toast, and leaves the screen open.
                    UserBean mUserBen = response.body().data;
                    UserManager.getInstance().setUserBen(mUserBen);
                    CacheProvider.put("video_user_info", mUserBen);
                    UserData.initLogin(mContext, mUserBen);

                    Log.e("app:", "注册存储用户数据成功");
                    mSharedPreferences.put("userPhone", phone);
                    // "autoCode" holds the Gson JSON of the same UserBean that was just cached.
                    mSharedPreferences.put("autoCode", new Gson().toJson(response.body().data));
                    UserManager.getInstance().setAppFirstRun(false);
                    PerfectInfoActivity.startActivity(mContext);
                    ToastUtil.getMyToast().ImageToastShow(mContext, null, "注册成功", R.mipmap.toast_ture_img, 700);
                    // The answer list is requested without waiting; DJApplication.answers is
                    // replaced only when the response status is 200, and errors are not reported
                    // here.
                    ApiUtils.getAnswerList(new JsonCallback<LzyResponse<List<Answer>>>() {
                        @Override
                        public void onSuccess(Response<LzyResponse<List<Answer>>> response) {
                            if (response.body().status == 200) {
                                DJApplication.answers = response.body().data;
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e("app:", "注册存储用户数据失败", e);
                    ToastUtil.getMyToast().ImageToastShow(mContext, null, "注册失败", R.mipmap.toast_false_img, 700);
                    return;
                }
                // Reached only when every storage step above succeeded.
                DJApplication.welcomePageFinish = true;
                mContext.finish();

            }

            @Override
            public void onError(Response<LzyResponse<UserBean>> response) {
                super.onError(response);
                ToastUtil.getMyToast().ImageToastShow(mContext, null, "注册失败", R.mipmap.toast_false_img, 700);
            }
        },"register");
    }

    /**
     * Inner class so it can reach the presenter's view; every callback checks that a view is still
     * attached before touching the label.
     */
    class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            if (!isViewAttached()) {
                return;
            }
            getView().getCodetext().setEnabled(false);
            // Shows whole seconds left by integer division, e.g. 59 400 ms remaining displays
            // "59".
            getView().getCodetext().setText(l / 1000 + "");
        }

        @Override
        public void onFinish() {
            if (!isViewAttached()) {
                return;
            }
            // Re-enables the label and shows the retry text once the countdown ends.
            getView().getCodetext().setEnabled(true);
            getView().getCodetext().setText("重新获取");
        }
    }

    /**
     * Builds a 60 000 ms timer ticking every 1 000 ms on first use, then restarts that same
     * instance on each call.
     */
    private void currtDownTime() {
        if (countTimer == null) {
            countTimer = new CountTimer(1 * 60 * 1000, 1000);
        }
        countTimer.start();
    }


}
