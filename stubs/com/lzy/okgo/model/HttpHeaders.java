// Stand-in for OkGo 3.x (com.lzy.okgo.model.HttpHeaders), written for this app: request headers in order.
package com.lzy.okgo.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class HttpHeaders implements Serializable {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public HttpHeaders() {}

    public HttpHeaders(String key, String value) { put(key, value); }

    /** A null key or value is ignored; a repeated key replaces the older value. */
    public void put(String key, String value) {
        if (key != null && value != null) headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        if (headers != null) headersMap.putAll(headers.headersMap);
    }

    public String get(String key) { return headersMap.get(key); }

    public String remove(String key) { return headersMap.remove(key); }

    public void clear() { headersMap.clear(); }

    @Override
    public String toString() { return headersMap.toString(); }
}
