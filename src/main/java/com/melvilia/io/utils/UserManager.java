/*
 * Keeps the current user, the last fetched token and the image and video token strings in static
 * fields, filled by server callbacks from ApiUtils. It also merges two UserBean objects by
 * reflection and stores a first-run flag through MainApp preferences.
 */
package com.melvilia.io.utils;

import android.text.TextUtils;

import com.lzy.okgo.model.Response;
import com.melvilia.io.api.ApiUtils;
import com.melvilia.io.callback.JsonCallback;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.TokenBean;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.xf.MainApp;

import java.lang.reflect.Field;

public class UserManager {
    private static UserManager sUserManager;
    /**
     * Static, so every caller of getInstance sees the same user and token.
     */
    private static UserBean mUserBen;
    private static TokenBean mTokenBen;
    public static String mImgToken, mVideoToken;

    private boolean isAppFirstRun;
    //SharedPreferences中保存的Key
    private static final String IS_APP_FIRST_RUN = "isAppFirstRun";

    private UserManager() {

    }

    public static UserManager getInstance() {
        if (sUserManager == null) {
            sUserManager = new UserManager();
        }
        return sUserManager;
    }

    public UserBean getUserBen() {
        return mUserBen;
    }

    public void setUserBen(UserBean userBen) {
        mUserBen = userBen;
    }

    public String getUserAutoCode() {
        // Returns an empty string rather than null while no user is loaded.
        return mUserBen != null ? mUserBen.authcode : "";
    }

    public static TokenBean getmTokenBen() {
        return mTokenBen;
    }

    public void getUserInfo() {
        ApiUtils.getUser(new JsonCallback<LzyResponse<UserBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<UserBean>> response) {
                // A response without data leaves the previously stored user in place.
                if (response.body().data != null) {
                    mUserBen = response.body().data;
                }
            }
        }, "getUser");
    }

    /**
     * Returns whatever token the static field holds when the call returns; the callback overwrites
     * it only when the response arrives, with type 1 filling the image token and any other type
     * the video token.
     */
    public static synchronized String getToken(int type) {
        ApiUtils.getToken(type + "", new JsonCallback<LzyResponse<TokenBean>>() {
            @Override
            public void onSuccess(Response<LzyResponse<TokenBean>> response) {
                if (response.body().data != null) {
                    mTokenBen = response.body().data;
                    if (type == 1)
                        mImgToken = mTokenBen.token;
                    else
                        mVideoToken = mTokenBen.token;
                }
            }
        }, "getToken");
        return type == 1 ? mImgToken : mVideoToken;
    }


    /**
     * 内容合并，两个核心对象内容合并成一个(将obj1中不为NULL的内容复制到obj2中)
     */
    public UserBean combineSydwCore(UserBean obj1, UserBean obj2) {
        // Copies obj1's non-null field values into obj2, pairing fields by their index in the
        // declared-field list of obj1's class; e.g. obj1.authcode "abc" replaces obj2.authcode,
        // while a null authcode in obj1 keeps obj2's value.
        if (obj1 == null || obj2 == null) return null;
        Field[] srcFields = obj1.getClass().getDeclaredFields();
        Field[] targFields = obj1.getClass().getDeclaredFields();
        Field srcField, targField;
        for (int i = 0; i < srcFields.length; i++) {
            srcField = srcFields[i];
            targField = targFields[i];
            srcField.setAccessible(true);
            targField.setAccessible(true);
            try {
                Object obj = srcField.get(obj1);
                // serialVersionUID is skipped so the serialization constant is never written.
                if (obj != null && !"serialVersionUID".equals(srcField.getName().toString())) {
                    targField.set(obj2, srcField.get(obj1));
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return obj2;
    }

    public void setAppFirstRun(boolean isFirst){
        this.isAppFirstRun = isFirst;
        // Stored as the string "true" or "false", which isAppFirstRun parses back.
        MainApp.savePref(IS_APP_FIRST_RUN, String.valueOf(isFirst));
    }

    public boolean isAppFirstRun() {
        String firstRun = MainApp.getPref(IS_APP_FIRST_RUN, null);
        // A missing or empty preference means the flag was never saved, so the app counts as first
        // run; otherwise any stored value other than "true" (case ignored) reads as false.
        if (TextUtils.isEmpty(firstRun)) {
            isAppFirstRun = true;
            return true;
        } else {
            isAppFirstRun = Boolean.valueOf(firstRun);
            return isAppFirstRun;
        }
    }

}
