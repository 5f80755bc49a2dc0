// Stand-in for OkGo 3.x (com.lzy.okgo.model.Response), written for this app: the outcome handed to a callback.
package com.lzy.okgo.model;

import okhttp3.Call;
import okhttp3.Headers;

public final class Response<T> {
    private T body;
    private Throwable throwable;
    private Call rawCall;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, Call call, okhttp3.Response raw) {
        Response<T> r = new Response<>();
        r.body = body;
        r.rawCall = call;
        r.rawResponse = raw;
        return r;
    }

    public static <T> Response<T> error(Call call, okhttp3.Response raw, Throwable t) {
        Response<T> r = new Response<>();
        r.throwable = t;
        r.rawCall = call;
        r.rawResponse = raw;
        return r;
    }

    /** The HTTP status, or -1 when no response arrived. */
    public int code() { return rawResponse == null ? -1 : rawResponse.code(); }

    public String message() { return rawResponse == null ? null : rawResponse.message(); }

    public Headers headers() { return rawResponse == null ? null : rawResponse.headers(); }

    public boolean isSuccessful() { return throwable == null; }

    public T body() { return body; }

    public void setBody(T body) { this.body = body; }

    public Throwable getException() { return throwable; }

    public void setException(Throwable t) { throwable = t; }

    public Call getRawCall() { return rawCall; }

    public okhttp3.Response getRawResponse() { return rawResponse; }
}
