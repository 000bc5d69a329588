package com.google.android.apps.pixelmigrate.gmscore.common.concurrent;

import android.os.Process;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A pool of at most the given number of threads, which run at the given Android thread priority
 * and end when they have been idle for a minute.
 */
public final class BoundedThreadPool extends ThreadPoolExecutor {
    private static final AtomicInteger poolCount = new AtomicInteger();

    public BoundedThreadPool(int maxThreads, int priority) {
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
        // past maxThreads; extra tasks wait in the queue.
        super(maxThreads, maxThreads, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // Lets even core threads end after 60 idle seconds, so an idle pool holds no threads.
        allowCoreThreadTimeOut(true);
        int pool = poolCount.getAndIncrement();
        AtomicInteger threadCount = new AtomicInteger();
        // The priority is set on the new thread itself, before it runs work. The second thread of
        // the first pool is named bounded-pool-0-1.
        setThreadFactory(runnable -> new Thread(() -> {
            Process.setThreadPriority(priority);
            runnable.run();
        }, "bounded-pool-" + pool + "-" + threadCount.getAndIncrement()));
    }
}
