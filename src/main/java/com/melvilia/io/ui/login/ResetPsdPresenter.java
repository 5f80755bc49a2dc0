/*
 * Drives a password-reset screen: it reads the phone, SMS code and new password from the attached
 * RegisterView, validates them, and sends them through ApiUtils. getSms starts a 60-second
 * countdown on the code button and then requests the SMS. isRegister checks whether the phone is
 * registered and enables or disables that button to match. register posts the reset, and on
 * success it stores the returned user in UserManager, CacheProvider and shared preferences, then
 * opens IndexActivity and finishes the current screen. Each public method and each timer callback
 * returns early when no view is attached.
 */
package com.melvilia.io.ui.login;

import android.content.Intent;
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
import com.melvilia.io.entity.HasRegister;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.ui.index.IndexActivity;
import com.melvilia.io.utils.MD5Utils;
import com.melvilia.io.utils.RegexUtils;
import com.melvilia.io.utils.UserManager;
import com.melvilia.io.view.ToastUtil;
import com.melvilia.io.xf.UserData;

public class ResetPsdPresenter extends BasePresenter<RegisterView> {

    /**
     * Preferences file "userBaseInfo"; after a successful reset it holds the returned user
     * serialized as JSON under the key "autoCode".
     */
    private SPUtils mSharedPreferences;
    /**
     * Created on the first SMS request and reused afterwards; it is cancelled when the reset
     * succeeds.
     */
    private CountTimer countTimer;

    public ResetPsdPresenter(BaseActivity context) {
        super(context);
        mSharedPreferences = SPUtils.getInstance("userBaseInfo");
    }

    /**
     * 获取短信验证码
     */
    public void getSms() {
        if (!isViewAttached()) {
            return;
        }

        // An invalid number sends nothing and starts no countdown; the user only sees the
        // phone_error toast.
        String mPhone = getView().getRegisterPhone().getText().toString();
        if (RegexUtils.isMobileExact(mPhone)) {

            // The countdown starts before the request goes out, so the button stays locked for the
            // full 60 seconds even if the request then fails.
            currtDownTime();

            HttpParams params = new HttpParams();
            params.put("phone", mPhone, new boolean[0]);
            params.put("sms_type", "1", new boolean[0]);

            ApiUtils.getSms(params, new JsonCallback<LzyResponse<Void>>() {
                @Override
                public void onSuccess(Response<LzyResponse<Void>> response) {
                    showMsg(DJApplication.getResString(R.string.verify_code_got));
                }

                @Override
                public void onError(Response<LzyResponse<Void>> response) {
                    super.onError(response);
                    // Falls back to the exception's toString when its message is null, so the
                    // toast always has some text.
                    showMsg(response.getException().getMessage() != null ? response.getException().getMessage() : response.getException().toString());
                }
            }, "sendSms");

        } else {
            showMsg(mContext.getString(R.string.phone_error));
        }
    }

    /**
     * 判断手机号是否已经被注册
     */
    public boolean isRegister() {
        if (!isViewAttached()) {
            return false;
        }

        String mPhone = getView().getRegisterPhone().getText().toString();
        if (RegexUtils.isMobileExact(mPhone)) {

            HttpParams params = new HttpParams();
            params.put("phone", mPhone, new boolean[0]);

            ApiUtils.hasRegister(params, new JsonCallback<LzyResponse<HasRegister>>() {
                @Override
                public void onSuccess(Response<LzyResponse<HasRegister>> response) {
                    // With null data nothing changes: the button and RegisterActivity.isRegister
                    // keep their previous state.
                    if (response.body().data != null) {
                        // "0"--未注册   "1"--已注册
                        if ("0".equals(response.body().data.is_reg)){
                            // Only the exact string "0" counts as unregistered; any other value,
                            // null included, takes the else branch, which also disables the code
                            // button. RegisterActivity.isRegister is a static flag shared with
                            // that activity.
                            RegisterActivity.isRegister=false;
                            getView().getCodetext().setEnabled(true);
                        }else {
                            showMsg("该手机号已经注册!");
                            RegisterActivity.isRegister=true;
                            getView().getCodetext().setEnabled(false);
                        }
                    }
                }

                @Override
                public void onError(Response<LzyResponse<HasRegister>> response) {
                    super.onError(response);
                    showMsg(response.getException().getMessage() != null ? response.getException().getMessage() : response.getException().toString());
                }
            }, "isRegister");

        } else {
            showMsg(mContext.getString(R.string.phone_error));
        }

        return  false;
    }

    /**
     * 重置密码
     */
    public void register() {
        if (!isViewAttached()) {
            return;
        }
        String mPhone = getView().getRegisterPhone().getText().toString();
        String mCode = getView().getVerifyCode().getText().toString();
        String mPwd = getView().getLoginPsd().getText().toString();

        // Checks run in order and the first failure shows its message and returns without any
        // request. For example, a valid phone and code with the password "abc12" (5 characters)
        // stops at the length check.
        if (TextUtils.isEmpty(mPhone) || !RegexUtils.isMobileExact(mPhone)) {
            showMsg("请输出正确的手机号！");
            return;
        }
        if (TextUtils.isEmpty(mCode)) {
               showMsg("验证码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(mPwd)) {
            showMsg("密码不能为空！");
            return;
        }
        if (mPwd.length() < 6) {
            showMsg("密码长度最少6位！");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("phone", mPhone, new boolean[0]);
        params.put("sms_code", mCode, new boolean[0]);
        // The password is MD5-hashed and lowercased before it is added, so the raw password never
        // goes into the params.
        params.put("pass_word", MD5Utils.encode(mPwd).toLowerCase(), new boolean[0]);

        ApiUtils.resetPsd(params, new DialogCallback<LzyResponse<UserBean>>(mContext) {
            @Override
            public void onSuccess(Response<LzyResponse<UserBean>> response) {
                // countTimer is still null if getSms was never called on this presenter.
                if (countTimer!=null){
                    countTimer.cancel();
                }
                // Any exception while storing the user, including the JSON write to preferences,
                // shows the failure toast and returns before navigation, leaving the user on this
                // screen.
                try {
                    UserBean user = response.body().data;
                    //返回当前的用户资料，放入单例
                    UserManager.getInstance().setUserBen(user);
                    CacheProvider.put("video_user_info", user);
                    UserData.initLogin(mContext, user);
                    Log.e("app:", "注册存储用户数据成功");
                    //存入Sp

                    mSharedPreferences.put("autoCode", new Gson().toJson(response.body().data));

                    ToastUtil.getMyToast().ImageToastShow(mContext, null, "重置成功", R.mipmap.toast_ture_img,700);

                } catch (Exception e) {
                    Log.e("app:", "存储用户数据失败", e);
                    ToastUtil.getMyToast().ImageToastShow(mContext, null, "重置失败", R.mipmap.toast_false_img,700);
                    return;
                }

                    // Reached only when every storage step above succeeded.
                    mContext.startActivity(new Intent(mContext, IndexActivity.class));
                    mContext.finish();
            }

            @Override
            public void onError(Response<LzyResponse<UserBean>> response) {
                super.onError(response);
                ToastUtil.getMyToast().ImageToastShow(mContext, null, "重置失败", R.mipmap.toast_false_img,700);
            }
        });
    }

    /**
     * Each tick keeps the code button disabled and shows the whole seconds left. With 60000 ms and
     * a 1000 ms interval, a tick at 59400 ms shows "59". onFinish re-enables the button for
     * another request.
     */
    class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!isViewAttached()) {
                return;
            }
            getView().getCodetext().setEnabled(false);
            getView().getCodetext().setText(millisUntilFinished / 1000 + "");

        }

        @Override
        public void onFinish() {
            if (!isViewAttached()) {
                return;
            }
            getView().getCodetext().setEnabled(true);
            getView().getCodetext().setText("重新获取");

        }
    }

    /**
     * One CountTimer instance serves every SMS request made through this presenter.
     */
    private void currtDownTime() {
        // 开始60秒倒计时
        if (countTimer == null)
            countTimer = new CountTimer(60000, 1000);
        countTimer.start();
    }
}
