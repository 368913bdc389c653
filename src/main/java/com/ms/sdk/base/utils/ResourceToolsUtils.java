/*
 * Turns resource names into ids or values in the package of the Context held by ApplicationCache,
 * so ApplicationCache.set must have run before any call.
 */
package com.ms.sdk.base.utils;

import android.content.Context;

/**
 * Looks resources up by name in the application's package.
 */
public final class ResourceToolsUtils {
    private ResourceToolsUtils() {
    }

    private static int get(String name, String type) {
        Context context = ApplicationCache.get();
        // getIdentifier returns 0 when no resource has that name and type; getString and
        // getStringArray pass that 0 on, and the lookup then throws Resources.NotFoundException.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getid(String name) {
        return get(name, "id");
    }

    public static int getLayout(String name) {
        return get(name, "layout");
    }

    public static int getColor(String name) {
        return get(name, "color");
    }

    public static int getStyle(String name) {
        return get(name, "style");
    }

    public static String getString(String name) {
        return ApplicationCache.get().getString(get(name, "string"));
    }

    public static String[] getStringArray(String name) {
        return ApplicationCache.get().getResources().getStringArray(get(name, "array"));
    }
}
