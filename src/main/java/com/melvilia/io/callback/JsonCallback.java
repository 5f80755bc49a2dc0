/*
 * Base OkGo callback that sends the stored login code as a request header and turns each response
 * into a T by handing it to JsonConvert. The target type comes from the constructor argument or,
 * failing that, from the type argument a subclass gives JsonCallback; it is resolved once and kept
 * in type.
 */
package com.melvilia.io.callback;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;
import com.melvilia.io.entity.UserBean;
import com.melvilia.io.utils.UserManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type type;
    private Class<T> clazz;

    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        UserManager.getInstance().getUserBen();
        // The "autoCode" entry of the "userBaseInfo" preferences holds a UserBean as JSON; only
        // its authcode is sent, and no header is added when the entry is empty or missing.
        String infoAutoCode = SPUtils.getInstance("userBaseInfo").getString("autoCode");

        if (!TextUtils.isEmpty(infoAutoCode)) {
            UserBean bean = new Gson().fromJson(infoAutoCode,UserBean.class);
            request.headers("authcode", bean.authcode);
        }
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                // Works only when called on a subclass that names T, e.g. new
                // JsonCallback<LzyResponse<UserBean>>(){...} yields LzyResponse<UserBean>; a raw
                // subclass makes this cast fail.
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                return new JsonConvert<T>(type).convertResponse(response);
            } else return new JsonConvert<T>(clazz).convertResponse(response);
        }
        return new JsonConvert<T>(type).convertResponse(response);
    }
}
