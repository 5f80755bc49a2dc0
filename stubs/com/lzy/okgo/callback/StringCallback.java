// Stand-in for OkGo 3.x (com.lzy.okgo.callback.StringCallback), written for this app: the body as text.
package com.lzy.okgo.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(Response response) throws Throwable {
        return response.body() == null ? null : response.body().string();
    }
}
