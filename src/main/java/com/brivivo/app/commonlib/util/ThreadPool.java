package com.brivivo.app.commonlib.util;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One shared pool for background work (requests, reports): threads are made on demand and end
 * after a minute without work.
 */
public class ThreadPool {
    private static final int KEEP_ALIVE_SECONDS = 60;

    private static volatile ThreadPool sThreadPool;
    private final ThreadPoolExecutor mExecutor;

    private ThreadPool() {
        mExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "ThreadPool #" + mCount.getAndIncrement());
            }
        });
    }

    public static ThreadPool getInstance() {
        if (sThreadPool == null) {
            synchronized (ThreadPool.class) {
                if (sThreadPool == null) {
                    sThreadPool = new ThreadPool();
                }
            }
        }
        return sThreadPool;
    }

    public Executor getExecutor() {
        return mExecutor;
    }
}
