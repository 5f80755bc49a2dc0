// Stand-in for OkGo 3.x (com.lzy.okgo.model.HttpParams), written for this app: form/query fields and files.
package com.lzy.okgo.model;

import java.io.File;
import java.io.Serializable;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams implements Serializable {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<FileWrapper>> fileParamsMap = new LinkedHashMap<>();

    public HttpParams() {}

    public HttpParams(String key, String value) { put(key, value); }

    public void put(HttpParams params) {
        if (params == null) return;
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) urlParamsMap.put(e.getKey(), new ArrayList<>(e.getValue()));
        for (Map.Entry<String, List<FileWrapper>> e : params.fileParamsMap.entrySet()) fileParamsMap.put(e.getKey(), new ArrayList<>(e.getValue()));
    }

    /** isReplace (default true): the value replaces earlier values of the key, else it is added beside them. A null value is skipped. */
    public void put(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return;
        List<String> values = urlParamsMap.get(key);
        if (values == null || isReplace == null || isReplace.length == 0 || isReplace[0]) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }

    public void put(String key, int value, boolean... isReplace) { put(key, String.valueOf(value), isReplace); }

    public void put(String key, long value, boolean... isReplace) { put(key, String.valueOf(value), isReplace); }

    public void put(String key, float value, boolean... isReplace) { put(key, String.valueOf(value), isReplace); }

    public void put(String key, double value, boolean... isReplace) { put(key, String.valueOf(value), isReplace); }

    public void put(String key, char value, boolean... isReplace) { put(key, String.valueOf(value), isReplace); }

    public void put(String key, boolean value, boolean... isReplace) { put(key, String.valueOf(value), isReplace); }

    public void put(String key, File file) { put(key, file, file == null ? null : file.getName()); }

    /** Adds a file part; a request carrying files is sent as multipart/form-data. */
    public void put(String key, File file, String fileName) {
        if (key == null || file == null) return;
        List<FileWrapper> files = fileParamsMap.get(key);
        if (files == null) fileParamsMap.put(key, files = new ArrayList<>());
        files.add(new FileWrapper(file, fileName == null ? file.getName() : fileName));
    }

    public void remove(String key) {
        urlParamsMap.remove(key);
        fileParamsMap.remove(key);
    }

    public void clear() {
        urlParamsMap.clear();
        fileParamsMap.clear();
    }

    @Override
    public String toString() { return urlParamsMap + (fileParamsMap.isEmpty() ? "" : " files=" + fileParamsMap); }

    public static class FileWrapper implements Serializable {
        public final File file;
        public final String fileName;
        public final String contentType;

        public FileWrapper(File file, String fileName) {
            this.file = file;
            this.fileName = fileName;
            String type = URLConnection.guessContentTypeFromName(fileName);
            this.contentType = type != null ? type : "application/octet-stream";
        }

        @Override
        public String toString() { return fileName; }
    }
}
