// Stand-in for OkGo 3.x (com.lzy.okgo.OkGo), written for this app: builds requests and hands them on to OkHttp 3.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private static Handler mainHandler;
    private Application context;
    private OkHttpClient client;
    private int retryCount;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();

    public static OkGo getInstance() { return INSTANCE; }

    public static <T> GetRequest<T> get(String url) { return new GetRequest<>(url); }

    public static <T> PostRequest<T> post(String url) { return new PostRequest<>(url); }

    public OkGo init(Application app) { context = app; return this; }

    public Context getContext() { return context; }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) { client = okHttpClient; return this; }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
        return client;
    }

    /** How many times a request is sent again after a network failure (not after an HTTP error). */
    public OkGo setRetryCount(int count) { retryCount = Math.max(0, count); return this; }

    public int getRetryCount() { return retryCount; }

    public OkGo addCommonHeaders(HttpHeaders headers) { commonHeaders.put(headers); return this; }

    public HttpHeaders getCommonHeaders() { return commonHeaders; }

    public OkGo addCommonParams(HttpParams params) { commonParams.put(params); return this; }

    public HttpParams getCommonParams() { return commonParams; }

    /** Cancels every queued or running call whose request carries this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        Dispatcher d = getOkHttpClient().dispatcher();
        for (Call c : d.queuedCalls()) if (tag.equals(c.request().tag())) c.cancel();
        for (Call c : d.runningCalls()) if (tag.equals(c.request().tag())) c.cancel();
    }

    public void cancelAll() { getOkHttpClient().dispatcher().cancelAll(); }

    /** Runs r on the main thread: at once when already there, else posted to the main looper. */
    public static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) { r.run(); return; }
        synchronized (OkGo.class) { if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper()); }
        mainHandler.post(r);
    }
}
