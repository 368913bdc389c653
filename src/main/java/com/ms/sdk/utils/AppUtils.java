/*
 * Reads the app's display label through the cached application context, which ApplicationCache
 * must already hold.
 */
package com.ms.sdk.utils;

import android.content.Context;

import com.ms.sdk.base.utils.ApplicationCache;

public final class AppUtils {
    private AppUtils() {
    }

    /** The app's label. */
    public static String getAppName() {
        Context context = ApplicationCache.get();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
