/*
 * Turns an OkHttp response body into T, chosen by the resolved target type: plain text or org.json
 * objects for String, JSONObject and JSONArray, and streamed JSON through Convert.fromJson
 * otherwise. For LzyResponse envelopes it also checks the server status and throws when it is not
 * a success, so a failed call never yields data. Each parse path closes the response once it has
 * read it.
 */
package com.melvilia.io.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.melvilia.io.entity.LzyResponse;
import com.melvilia.io.entity.SimpleResponse;
import com.melvilia.io.utils.Convert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {

    private Type type;
    private Class<T> clazz;

    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // An explicit type beats an explicit class; with neither, T is read from a subclass's
        // declared type argument, so the no-arg constructor needs JsonConvert to be created
        // through such a subclass.
        if (type == null) {
            if (clazz == null) {
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else return parseClass(response, clazz);
        }
        // Generic types such as LzyResponse<UserBean> get envelope handling, plain classes the
        // text or bean path, and any other Type kind, such as an array or wildcard type, a direct
        // parse.
        if (type instanceof ParameterizedType) return parseParameterizedType(response, (ParameterizedType) type);
        else if (type instanceof Class) return parseClass(response, (Class<?>) type);
        else return parseType(response, type);
    }

    @SuppressWarnings("unchecked")
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        // A null class or a response without a body gives null instead of an error.
        if (rawType == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        if (rawType == String.class) {
            //noinspection unchecked
            return (T) body.string();
        } else if (rawType == JSONObject.class) {
            //noinspection unchecked
            return (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            //noinspection unchecked
            return (T) new JSONArray(body.string());
        } else {
            // Closing in finally releases the response even when parsing throws.
            Object data;
            try {
                data = Convert.fromJson(jsonReader, rawType);
            } finally {
                response.close();
            }
            return (T) data;
        }
    }

    @SuppressWarnings("unchecked")
    private T parseType(Response response, Type type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());

        T data = Convert.fromJson(jsonReader, type);
        response.close();
        return data;
    }

    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());

        Type rawType = type.getRawType();                    //获取第一层实体,如果有
        Type typeArgument = type.getActualTypeArguments()[0];//获取第一层实体类型

        // For example, List<UserBean> skips the status check and is parsed as is, while
        // LzyResponse<UserBean> goes through it.
        if (rawType != LzyResponse.class) {
            //无数据头格式
            T data = Convert.fromJson(jsonReader, type);
            response.close();
            return data;
        } else {
            // LzyResponse<Void> is read with the resultcode and reason field names and is returned
            // without the status check below.
            if (typeArgument == Void.class) {
                //无数据类型,重新解析
                SimpleResponse SimpleResponse = Convert.fromJson(jsonReader, SimpleResponse.class);
                response.close();
                return (T) SimpleResponse.toLzyResponse();
            }
        }

        //有数据类型,继续往下走
        LzyResponse<T> LzyResponse;
        try {
            LzyResponse = Convert.fromJson(jsonReader, type);
        } finally {
            response.close();
        }
        int code = LzyResponse.status;
        // Status 200 or 0 counts as success; any other status, including 901 and 902, throws
        // IllegalStateException with the server's info text as its message.
        if (code == 200 || code == 0) {
            //返回自己组的实体
            return (T) LzyResponse;
        } else if (code == 901) {
            throw new IllegalStateException(LzyResponse.info);
        } else if (code == 902) {
            throw new IllegalStateException(LzyResponse.info);
        } else {
            throw new IllegalStateException(LzyResponse.info);
        }
    }
}
