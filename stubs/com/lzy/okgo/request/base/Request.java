// Stand-in for OkGo 3.x (com.lzy.okgo.request.base.Request), written for this app: collects url, tag,
// headers and params, then sends the request through OkHttp and reports to a Callback on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected int retryCount;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();

    public Request(String url) {
        this.url = url;
        OkGo okGo = OkGo.getInstance();
        retryCount = okGo.getRetryCount();
        params.put(okGo.getCommonParams());
        headers.put(okGo.getCommonHeaders());
    }

    public R tag(Object tag) { this.tag = tag; return (R) this; }

    public R retryCount(int count) { retryCount = Math.max(0, count); return (R) this; }

    public R headers(HttpHeaders headers) { this.headers.put(headers); return (R) this; }

    public R headers(String key, String value) { headers.put(key, value); return (R) this; }

    public R params(HttpParams params) { this.params.put(params); return (R) this; }

    public R params(String key, String value, boolean... isReplace) { params.put(key, value, isReplace); return (R) this; }

    public R params(String key, int value, boolean... isReplace) { params.put(key, value, isReplace); return (R) this; }

    public R params(String key, long value, boolean... isReplace) { params.put(key, value, isReplace); return (R) this; }

    public R params(String key, float value, boolean... isReplace) { params.put(key, value, isReplace); return (R) this; }

    public R params(String key, double value, boolean... isReplace) { params.put(key, value, isReplace); return (R) this; }

    public R params(String key, boolean value, boolean... isReplace) { params.put(key, value, isReplace); return (R) this; }

    public String getUrl() { return url; }

    public Object getTag() { return tag; }

    public HttpParams getParams() { return params; }

    public HttpHeaders getHeaders() { return headers; }

    /** The body to send, or null for a method without one. */
    protected abstract RequestBody generateRequestBody();

    /** A builder carrying the method, the full url and the body. */
    protected abstract okhttp3.Request.Builder generateRequestBuilder(RequestBody body);

    /** The OkHttp request as it would be sent now (headers and tag included). */
    public okhttp3.Request generateRequest() { return build(generateRequestBody()); }

    private okhttp3.Request build(RequestBody body) {
        okhttp3.Request.Builder b = generateRequestBuilder(body);
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) b.header(e.getKey(), e.getValue());
        if (tag != null) b.tag(tag);
        return b.build();
    }

    /** Sends the request on the calling thread. */
    public okhttp3.Response execute() throws IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).execute();
    }

    /**
     * Sends the request asynchronously. onStart runs first on the main thread (it may still add headers), the body
     * is converted by the callback on an OkHttp thread, then onSuccess or onError and finally onFinish run on the
     * main thread. A non-2xx status is an error; network failures are retried retryCount times.
     */
    public void execute(final Callback<T> callback) {
        OkGo.runOnMain(() -> {
            callback.onStart(this);
            final Call call;
            try {
                RequestBody body = generateRequestBody();
                call = OkGo.getInstance().getOkHttpClient().newCall(build(body == null ? null : new ProgressBody(body, callback)));
            } catch (Exception e) {
                deliverError(callback, null, null, e);
                return;
            }
            call.enqueue(new okhttp3.Callback() {
                private int tries;

                @Override
                public void onFailure(Call c, IOException e) {
                    if (!c.isCanceled() && tries++ < retryCount) c.clone().enqueue(this);
                    else deliverError(callback, c, null, e);
                }

                @Override
                public void onResponse(Call c, okhttp3.Response raw) {
                    if (!raw.isSuccessful()) {
                        raw.close();
                        deliverError(callback, c, raw, new IOException("HTTP " + raw.code() + " " + raw.message()));
                        return;
                    }
                    try {
                        final T data = callback.convertResponse(raw);
                        OkGo.runOnMain(() -> {
                            callback.onSuccess(Response.success(data, c, raw));
                            callback.onFinish();
                        });
                    } catch (Throwable t) {
                        raw.close();
                        deliverError(callback, c, raw, t);
                    }
                }
            });
        });
    }

    private static <T> void deliverError(final Callback<T> callback, final Call call, final okhttp3.Response raw, final Throwable t) {
        OkGo.runOnMain(() -> {
            callback.onError(Response.<T>error(call, raw, t));
            callback.onFinish();
        });
    }

    /** Wraps a body to report its upload progress to the callback on the main thread. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final Callback<?> callback;

        ProgressBody(RequestBody body, Callback<?> callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() { return body.contentType(); }

        @Override
        public long contentLength() throws IOException { return body.contentLength(); }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final Progress p = new Progress();
            p.totalSize = contentLength();
            p.status = Progress.LOADING;
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    if (p.add(byteCount)) {
                        final Progress s = p.copy();
                        OkGo.runOnMain(() -> callback.uploadProgress(s));
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
