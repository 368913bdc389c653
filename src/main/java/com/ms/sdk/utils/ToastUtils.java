/*
 * Shows toasts from any thread: showShort and showLong only choose the duration, and show posts
 * the Toast to the main thread through MsThreadUtil, built with the application context from
 * ApplicationCache.
 */
package com.ms.sdk.utils;

import android.widget.Toast;

import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.MsThreadUtil;

public final class ToastUtils {
    private ToastUtils() {
    }

    private static void show(final CharSequence text, final int duration) {
        MsThreadUtil.postMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ApplicationCache.get(), text, duration).show();
            }
        });
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }
}
