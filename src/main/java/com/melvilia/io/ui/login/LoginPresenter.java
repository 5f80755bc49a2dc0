/*
 * Runs the login request for LoginView: it reads phone and password from the view, rejects empty
 * or malformed input with a message, and posts the phone with the lowercased MD5 of the password.
 * A reply carrying user data stores the user in several places, toasts success, opens the index
 * screen and closes the login screen; an error reply toasts failure. The phone saved under
 * userBaseInfo is what LoginActivity prefills next time.
 */
package com.melvilia.io.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.melvilia.io.R;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.base.BaseActivity;
import com.melvilia.io.base.BasePresenter;
import com.melvilia.io.cache.CacheProvider;
import com.melvilia.io.callback.DialogCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.ui.index.IndexActivity;
import com.melvilia.io.utils.MD5Utils;
import com.melvilia.io.utils.RegexUtils;
import com.melvilia.io.utils.UserManager;
import com.melvilia.io.view.ToastUtil;
import com.melvilia.io.xf.UserData;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * The same preferences file LoginActivity reads userPhone from.
     */
    private SPUtils mSharedPreferences;

    public LoginPresenter(BaseActivity context) {
        super(context);
        mSharedPreferences = SPUtils.getInstance("userBaseInfo");
    }

    public void Login() {

        // Returns silently when no view is attached, so a call after the screen is gone does
        // nothing.
        if (!isViewAttached()) {
            return;
        }
        String phone = getView().getLoginPhone().getText().toString();
        String psd = getView().getLoginPsd().getText().toString();
        // Checks run in order, empty phone, empty password, then phone format, and the first
        // failure stops with its own message.
        if (TextUtils.isEmpty(phone)) {
            showMsg("手机号码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(psd)) {
            showMsg("密码不能为空！");
            return;
        }

        if (!RegexUtils.isMobileExact(phone)) {
            showMsg("手机号格式不正确！");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("phone", phone);
        // The raw password is not sent; only its MD5 digest, lowercased, goes in pass_word.
        params.put("pass_word", MD5Utils.encode(psd).toLowerCase());

        ApiUtils.login(params, new DialogCallback<LzyResponse<UserBean>>(mContext) {
            @Override
            public void onSuccess(Response<LzyResponse<UserBean>> response) {
                UserBean data = response.body().data;
                // A successful reply without data does nothing: no toast, no navigation.
                if (data != null) {
                    UserData.initLogin(mContext, data);
                    String json = new Gson().toJson(response.body().data);
                    UserManager.getInstance().setUserBen(data);
                    CacheProvider.put("video_user_info", data);
                    Log.e("MAIN", "存储成功");
                    // The phone is saved for prefill and the whole user as JSON under autoCode;
                    // the "" + concatenation stores the phone as text whatever its field type.
                    mSharedPreferences.put("userPhone", "" + response.body().data.phone);
                    mSharedPreferences.put("autoCode", json);
                    ToastUtil.getMyToast().ImageToastShow(mContext, null,
                            "登录成功", R.mipmap.toast_ture_img, 700);
                    mContext.startActivity(new Intent(mContext,
                            IndexActivity.class));
                    // Finishing closes the login screen, so back from the index does not return to
                    // it.
                    mContext.finish();
                    // The first run is marked done only after a login that returned user data.
                    UserManager.getInstance().setAppFirstRun(false);
                }
            }

            @Override
            public void onError(Response<LzyResponse<UserBean>> response) {
                // Calls super first so the base callback's error handling still runs, then shows
                // the failure toast.
                super.onError(response);
                ToastUtil.getMyToast().ImageToastShow(mContext, null,
                        "登录失败", R.mipmap.toast_false_img, 700);
            }
        }, "login");
    }


}
