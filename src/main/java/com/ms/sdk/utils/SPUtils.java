/*
 * Keeps string sets in the private "ms_sdk_sp" preferences file of the context held by
 * ApplicationCache, through one shared instance. Each call fetches the preferences again from
 * ApplicationCache, so a context must be cached there before the first read or write. Reads hand
 * back copies and writes let the caller choose between a blocking or a background save.
 */
package com.ms.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ms.sdk.base.utils.ApplicationCache;

import java.util.HashSet;
import java.util.Set;

/**
 * The SDK's own preferences.
 */
public final class SPUtils {
    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return ApplicationCache.get().getSharedPreferences("ms_sdk_sp", Context.MODE_PRIVATE);
    }

    /** The set kept under key, or an empty set. */
    public Set<String> getStringSet(String key) {
        return getStringSet(key, new HashSet<String>());
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        Set<String> value = preferences().getStringSet(key, null);
        // A stored set is copied into a new HashSet, so a caller's changes never reach the set the
        // preferences returned; a missing key gives back defaultValue itself, not a copy.
        return value == null ? defaultValue : new HashSet<>(value);
    }

    public void put(String key, Set<String> value, boolean commit) {
        SharedPreferences.Editor editor = preferences().edit().putStringSet(key, value);
        // commit writes to disk before returning (its result is not used here); apply returns at
        // once and writes in the background.
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
