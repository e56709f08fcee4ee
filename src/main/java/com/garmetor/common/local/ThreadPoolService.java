/*
 * Process-wide singleton that runs tasks on a fixed pool with twice the CPU count in threads;
 * extra tasks wait in the pool's queue.
 */
package com.garmetor.common.local;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地异步任务线程池
 */
public class ThreadPoolService {

    private static final ThreadPoolService INSTANCE = new ThreadPoolService();

    private final ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);

    private ThreadPoolService() {
    }

    public static ThreadPoolService getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
