/*
 * One shared instance holds a single Activity reference; setActivity replaces it, and getActivity
 * returns null until it has been set.
 */
package com.ms.sdk.core;

import android.app.Activity;

/**
 * Holds the game's current Activity.
 */
public final class _SdkCore {
    private static final _SdkCore INSTANCE = new _SdkCore();
    private Activity activity;

    private _SdkCore() {
    }

    public static _SdkCore get() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
