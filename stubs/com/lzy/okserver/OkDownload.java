// Stand-in for OkServer 2.x (com.lzy.okserver.OkDownload), written for this app: the download manager that
// keeps tasks by tag, the default folder and the thread pool they run on.
package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private String folder = Environment.getExternalStorageDirectory() + File.separator + "download" + File.separator;
    // Queued tasks wait in the unbounded queue, so the core size is the number of parallel downloads.
    private final ThreadPoolExecutor threadPool =
            new ThreadPoolExecutor(3, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final Map<String, DownloadTask> taskMap = new LinkedHashMap<>();

    public static OkDownload getInstance() { return INSTANCE; }

    /** The kept task with this tag, or a new task for the request. */
    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        DownloadTask task = INSTANCE.getTask(tag);
        return task != null ? task : new DownloadTask(tag, request);
    }

    /** New tasks save into this folder; callers join it with file names directly, so keep the trailing separator. */
    public OkDownload setFolder(String folder) {
        this.folder = folder;
        new File(folder).mkdirs();
        return this;
    }

    public String getFolder() { return folder; }

    public ThreadPoolExecutor getThreadPool() { return threadPool; }

    public synchronized DownloadTask getTask(String tag) { return taskMap.get(tag); }

    public synchronized boolean hasTask(String tag) { return taskMap.containsKey(tag); }

    public synchronized Map<String, DownloadTask> getTaskMap() { return new LinkedHashMap<>(taskMap); }

    public synchronized void addTask(DownloadTask task) { taskMap.put(task.progress.tag, task); }

    public synchronized DownloadTask removeTask(String tag) { return taskMap.remove(tag); }

    public void pauseAll() { for (DownloadTask t : getTaskMap().values()) t.pause(); }
}
