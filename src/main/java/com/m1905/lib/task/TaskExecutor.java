/*
 * Thread pool whose core and maximum sizes are kept equal, so it runs at most poolSize tasks at
 * once. Further tasks wait in an unbounded queue.
 */
package com.m1905.lib.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs each task on one of poolSize background threads; further tasks wait in order. */
public class TaskExecutor extends ThreadPoolExecutor {

    public TaskExecutor(int poolSize) {
        super(poolSize, poolSize, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Lets idle core threads end after the 30-second keep-alive, so an unused pool holds no
        // threads.
        allowCoreThreadTimeOut(true);
    }

    public void setPoolSize(int poolSize) {
        // The order keeps core from ever exceeding maximum, which ThreadPoolExecutor rejects:
        // growing from 2 to 4 raises the maximum first, and shrinking from 4 to 2 lowers the core
        // first.
        if (poolSize > getMaximumPoolSize()) {
            setMaximumPoolSize(poolSize);
            setCorePoolSize(poolSize);
        } else {
            setCorePoolSize(poolSize);
            setMaximumPoolSize(poolSize);
        }
    }
}
