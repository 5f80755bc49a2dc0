// Stand-in for OkGo 3.x (com.lzy.okgo.convert.Converter), written for this app: turns a raw OkHttp response into T.
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {
    /** Runs on a background thread; a thrown exception becomes the error of the request. */
    T convertResponse(Response response) throws Throwable;
}
