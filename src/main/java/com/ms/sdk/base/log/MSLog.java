/*
 * A thin pass-through to android.util.Log with one method per level, so SDK code logs through a
 * single class; tags and messages are passed unchanged.
 */
package com.ms.sdk.base.log;

import android.util.Log;

/**
 * SDK 日志
 */
public final class MSLog {
    private MSLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
