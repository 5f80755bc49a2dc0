/*
 * Lazily creates one instance around a cached thread pool. Each task runs on an idle thread or a
 * new one, so tasks never wait behind each other.
 */
package com.melvilia.io.xf.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background threads for IM data work and notifications.
 */
public class ThreadPool {

    private static ThreadPool instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized ThreadPool getInstance() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
