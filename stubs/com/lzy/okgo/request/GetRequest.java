// Stand-in for OkGo 3.x (com.lzy.okgo.request.GetRequest), written for this app: an HTTP GET whose params
// go into the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) { super(url); }

    @Override
    protected RequestBody generateRequestBody() { return null; }

    @Override
    protected okhttp3.Request.Builder generateRequestBuilder(RequestBody body) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("bad url: " + url);
        HttpUrl.Builder u = parsed.newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet())
            for (String v : e.getValue()) u.addQueryParameter(e.getKey(), v);
        return new okhttp3.Request.Builder().url(u.build()).get();
    }
}
