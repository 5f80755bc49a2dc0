/*
 * Runs conversation post-processing on one background thread. When a user is logged in, each
 * process call first cancels any stored jobs, then submits a new job that sorts the conversation
 * list, optionally saves it, and optionally notifies the UI. Jobs are keyed by an increasing
 * counter in a shared map, and a job notifies the UI only if its key is still in that map when it
 * finishes.
 */
package com.melvilia.io.tim;

import com.melvilia.io.xf.UserData;
import com.melvilia.io.xf.util.LogUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MessageResultManager {
    private static MessageResultManager instance = null;
    private ExecutorService processPool = null;
    /**
     * Maps each job number to its Future; an empty-string value marks a number whose Future has
     * not been stored yet.
     */
    private ConcurrentHashMap<Integer, Object> processPool_rs = null;
    private volatile int taskCount;

    public synchronized static MessageResultManager getInstance() {
        if (instance == null) {
            instance = new MessageResultManager();
        }
        return instance;
    }

    private MessageResultManager() {
        processPool = Executors.newSingleThreadExecutor();
        processPool_rs = new ConcurrentHashMap<>();
    }

    public void process(final boolean save, final boolean notifyUI) {
        if (UserData.isLogin()) {
            cancelPoolTask();
            taskCount++;
            final int index = taskCount;
            // The placeholder makes the key exist before submit returns, and cancelPoolTask skips
            // it because it is not a Future.
            processPool_rs.put(index, "");
            processPool_rs.put(index, processPool.submit(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("腾讯IM-处理消息结果-线程池任务-成功-" + index);
                    List list = IMData.getInstance().getConversation();
                    if (list != null) {
                        // Sorting under the list's own monitor keeps other code that locks the
                        // same list from seeing it half-sorted.
                        synchronized (list) {
                            Collections.sort(list);
                        }
                    }
                    if (save) {
                        IMData.saveConversation(IMData.getInstance().getConversation());
                    }
                    // A cancelled job has had its key removed, so it may still have sorted and
                    // saved but it skips the UI notification.
                    if (processPool_rs.containsKey(index)) {
                        processPool_rs.remove(index);
                        LogUtil.d("腾讯IM-处理消息结果-结束-" + index);
                        if (notifyUI) {
                            IMData.getInstance().notifyUIByConversation();
                            IMData.getInstance().notifyUIByUnReaderNumChange();
                        }
                    }
                }
            }));
        }
    }

    public void cancelPoolTask() {
        for (Integer key : processPool_rs.keySet()) {
            Object obj = processPool_rs.get(key);
            if (obj instanceof Future<?>) {
                LogUtil.d("腾讯IM-处理消息结果-取消线程池任务-" + key);
                ((Future<?>) obj).cancel(true);
                processPool_rs.remove(key);
            }
        }
    }
}
