// Stand-in for OkGo 3.x (com.lzy.okgo.model.Progress), written for this app: state of an upload or download.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {
    public static final int NONE = 0, WAITING = 1, LOADING = 2, PAUSE = 3, ERROR = 4, FINISH = 5;

    public String tag, url, folder, filePath, fileName;
    /** 0..1, or 0 while the total size is unknown. */
    public float fraction;
    /** -1 while unknown. */
    public long totalSize = -1;
    public long currentSize;
    /** Bytes per second over the last report interval. */
    public long speed;
    public int status = NONE;
    public long date = System.currentTimeMillis();
    public Throwable exception;
    private transient long lastTime, lastSize;

    /** Counts n more bytes; true when a report is due (every 300 ms, and when the total is reached). */
    public boolean add(long n) {
        long now = System.currentTimeMillis();
        if (lastTime == 0) { lastTime = now; lastSize = currentSize; }
        currentSize += n;
        fraction = totalSize > 0 ? Math.min(1f, (float) currentSize / totalSize) : 0f;
        if (now - lastTime < 300 && currentSize != totalSize) return false;
        speed = (currentSize - lastSize) * 1000 / Math.max(1, now - lastTime);
        lastTime = now;
        lastSize = currentSize;
        return true;
    }

    /** A snapshot for handing to another thread. */
    public Progress copy() {
        Progress p = new Progress();
        p.tag = tag; p.url = url; p.folder = folder; p.filePath = filePath; p.fileName = fileName;
        p.fraction = fraction; p.totalSize = totalSize; p.currentSize = currentSize; p.speed = speed;
        p.status = status; p.date = date; p.exception = exception;
        return p;
    }

    /** The last path segment of a URL (query dropped), or "download" when there is none. */
    public static String nameFromUrl(String url) {
        String s = url == null ? "" : url.replaceAll("[?#].*$", "");
        s = s.substring(s.lastIndexOf('/') + 1);
        return s.isEmpty() ? "download" : s;
    }

    @Override
    public String toString() {
        return "Progress{tag=" + tag + ", status=" + status + ", fraction=" + fraction + ", currentSize=" + currentSize
                + ", totalSize=" + totalSize + ", speed=" + speed + ", filePath=" + filePath
                + (exception != null ? ", exception=" + exception : "") + "}";
    }
}
