/*
 * Stand-in for Firebase Analytics (Google's service not reachable from this build). Each event is
 * logged under the tag "FirebaseAnalytics" with its parameters and their types.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private boolean enabled = true;

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        if (!enabled) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String key : new TreeSet<>(params.keySet())) {
            Object value = params.get(key);
            text.append(' ').append(key).append('=').append(value).append(':').append(value.getClass().getSimpleName());
        }
        Log.i(TAG, "logEvent " + name + text);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
        Log.i(TAG, "setAnalyticsCollectionEnabled " + enabled);
    }
}
