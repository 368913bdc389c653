/*
 * Runs a Runnable on the main thread by posting it to one shared main-looper Handler.
 */
package com.ms.sdk.base.utils;

import android.os.Handler;
import android.os.Looper;

public final class MsThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MsThreadUtil() {
    }

    public static void postMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
