package com.ms.sdk.base.utils;

import android.content.Context;

/**
 * Holds the Application, set by MSLDSDK.App when the process starts.
 */
public final class ApplicationCache {
    private static Context sContext;

    private ApplicationCache() {
    }

    public static void set(Context context) {
        sContext = context;
    }

    public static Context get() {
        return sContext;
    }
}
