package com.ms.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor();

    private ThreadUtils() {
    }

    /** One background thread, running its tasks in order. */
    public static ExecutorService getSinglePool() {
        return SINGLE;
    }
}
