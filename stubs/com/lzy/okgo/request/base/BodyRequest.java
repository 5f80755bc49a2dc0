// Stand-in for OkGo 3.x (com.lzy.okgo.request.base.BodyRequest), written for this app: a request with a
// form body, or a multipart/form-data body when it carries files.
package com.lzy.okgo.request.base;

import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private boolean isMultipart;

    public BodyRequest(String url) { super(url); }

    /** Sends multipart/form-data even without files. */
    public R isMultipart(boolean isMultipart) { this.isMultipart = isMultipart; return (R) this; }

    public R params(String key, File file) { params.put(key, file); return (R) this; }

    public R params(String key, File file, String fileName) { params.put(key, file, fileName); return (R) this; }

    @Override
    protected RequestBody generateRequestBody() {
        // With isMultipart set but no fields or files, this stub sends an empty form body. OkGo
        // builds a multipart body in that case, and OkHttp refuses a multipart body with no parts.
        if (params.fileParamsMap.isEmpty() && (!isMultipart || params.urlParamsMap.isEmpty())) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet())
                for (String v : e.getValue()) form.add(e.getKey(), v);
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet())
            for (String v : e.getValue()) multi.addFormDataPart(e.getKey(), v);
        for (Map.Entry<String, List<HttpParams.FileWrapper>> e : params.fileParamsMap.entrySet())
            for (HttpParams.FileWrapper f : e.getValue())
                multi.addFormDataPart(e.getKey(), f.fileName, RequestBody.create(MediaType.parse(f.contentType), f.file));
        return multi.build();
    }
}
