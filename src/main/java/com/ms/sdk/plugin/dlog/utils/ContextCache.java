package com.ms.sdk.plugin.dlog.utils;

import android.content.Context;

/**
 * The context the report log plugin was loaded with.
 */
public final class ContextCache {
    private static Context context;

    private ContextCache() {
    }

    public static void set(Context value) {
        context = value;
    }

    public static Context get() {
        return context;
    }
}
