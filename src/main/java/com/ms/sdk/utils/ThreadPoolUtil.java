/*
 * Hands every caller the same cached thread pool, created when the class loads, which starts
 * threads on demand and reuses idle ones.
 */
package com.ms.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's shared pool for background work.
 */
public final class ThreadPoolUtil {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private ThreadPoolUtil() {
    }

    public static ExecutorService get() {
        return POOL;
    }
}
