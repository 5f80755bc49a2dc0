// Stand-in for OkServer 2.x (com.lzy.okserver.download.DownloadTask), written for this app: downloads one url
// into folder/fileName on the OkDownload thread pool, with pause/resume, and tells its listeners on the main thread.
package com.lzy.okserver.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class DownloadTask implements Runnable {
    public final Progress progress = new Progress();
    private final Request<File, ? extends Request> request;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private volatile Call call;

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        this.request = request;
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
        progress.fileName = Progress.nameFromUrl(progress.url);
    }

    public DownloadTask folder(String folder) { progress.folder = folder; return this; }

    public DownloadTask fileName(String fileName) { progress.fileName = fileName; return this; }

    /** Keeps the task in OkDownload under its tag (for getTask and a later request with the same tag). */
    public DownloadTask save() { OkDownload.getInstance().addTask(this); return this; }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) synchronized (listeners) { listeners.put(listener.tag, listener); }
        return this;
    }

    public void unRegister(DownloadListener listener) { if (listener != null) unRegister(listener.tag); }

    public void unRegister(Object tag) { synchronized (listeners) { listeners.remove(tag); } }

    /** Queues the download unless it is already waiting or running; after a pause or error it goes on where it stopped. */
    public void start() {
        // This stub does not check that save() ran first. OkServer throws IllegalStateException
        // when start() is called on a task that was never saved.
        synchronized (this) {
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
            if (progress.status != Progress.PAUSE && progress.status != Progress.ERROR) progress.currentSize = 0;
            progress.status = Progress.WAITING;
            progress.exception = null;
            progress.filePath = new File(progress.folder, progress.fileName).getAbsolutePath();
        }
        final Progress s = progress.copy();
        tell(l -> l.onStart(s));
        OkDownload.getInstance().getThreadPool().execute(this);
    }

    public void pause() {
        synchronized (this) {
            if (progress.status != Progress.WAITING && progress.status != Progress.LOADING) return;
            progress.status = Progress.PAUSE;
        }
        OkDownload.getInstance().getThreadPool().remove(this);
        Call c = call;
        if (c != null) c.cancel();
        final Progress s = progress.copy();
        tell(l -> l.onProgress(s));
    }

    /** Stops the download, forgets the task and deletes the file when asked. */
    public DownloadTask remove(boolean deleteFile) {
        pause();
        OkDownload.getInstance().removeTask(progress.tag);
        if (deleteFile && progress.filePath != null) new File(progress.filePath).delete();
        synchronized (this) { progress.status = Progress.NONE; progress.currentSize = 0; progress.fraction = 0; }
        final Progress s = progress.copy();
        tell(l -> l.onRemove(s));
        return this;
    }

    public DownloadTask remove() { return remove(false); }

    /** Starts again from the first byte. */
    public void restart() {
        pause();
        synchronized (this) { progress.status = Progress.NONE; progress.currentSize = 0; progress.fraction = 0; }
        start();
    }

    @Override
    public void run() {
        synchronized (this) {
            if (progress.status != Progress.WAITING) return;
            progress.status = Progress.LOADING;
        }
        // When the partial file is missing or has another length, this stub starts again from byte
        // 0. OkServer reports an error when the file of a resumed task no longer exists.
        File file = new File(progress.filePath);
        try {
            file.getParentFile().mkdirs();
            // Only bytes this task wrote itself (before a pause or error) are resumed; any other file is overwritten.
            long start = progress.currentSize > 0 && file.length() == progress.currentSize ? progress.currentSize : 0;
            okhttp3.Request req = request.generateRequest();
            if (start > 0) req = req.newBuilder().header("Range", "bytes=" + start + "-").build();
            call = OkGo.getInstance().getOkHttpClient().newCall(req);
            try (Response resp = call.execute()) {
                if (!resp.isSuccessful()) throw new IOException("HTTP " + resp.code() + " " + resp.message());
                boolean append = start > 0 && resp.code() == 206;
                long length = resp.body().contentLength();
                progress.currentSize = append ? start : 0;
                progress.totalSize = length < 0 ? -1 : progress.currentSize + length;
                try (InputStream in = resp.body().byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        if (progress.status != Progress.LOADING) return;
                        out.write(buf, 0, n);
                        if (progress.add(n)) {
                            final Progress s = progress.copy();
                            tell(l -> l.onProgress(s));
                        }
                    }
                }
            }
            synchronized (this) {
                if (progress.status != Progress.LOADING) return;
                progress.status = Progress.FINISH;
                progress.fraction = 1f;
                progress.totalSize = progress.currentSize;
            }
            final Progress s = progress.copy();
            tell(l -> { l.onProgress(s); l.onFinish(file, s); });
        } catch (Exception e) {
            synchronized (this) {
                if (progress.status != Progress.LOADING) return; // paused or removed meanwhile
                progress.status = Progress.ERROR;
                progress.exception = e;
            }
            final Progress s = progress.copy();
            tell(l -> l.onError(s));
        } finally {
            call = null;
        }
    }

    private interface Event { void on(DownloadListener l); }

    private void tell(final Event event) {
        OkGo.runOnMain(() -> {
            ArrayList<DownloadListener> copy;
            synchronized (listeners) { copy = new ArrayList<>(listeners.values()); }
            for (DownloadListener l : copy) event.on(l);
        });
    }
}
