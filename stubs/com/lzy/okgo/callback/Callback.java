// Stand-in for OkGo 3.x (com.lzy.okgo.callback.Callback), written for this app. Every method except
// convertResponse runs on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {
    /** Before the request is sent; headers and params may still be changed here. */
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    /** After onSuccess or onError. */
    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);
}
