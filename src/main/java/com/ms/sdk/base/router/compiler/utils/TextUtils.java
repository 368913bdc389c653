/*
 * An emptiness check that accepts null: true for null or zero length, while text made only of
 * spaces counts as not empty.
 */
package com.ms.sdk.base.router.compiler.utils;

public final class TextUtils {
    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
