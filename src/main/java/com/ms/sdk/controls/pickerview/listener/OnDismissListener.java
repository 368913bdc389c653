/*
 * Dismiss notice carrying an untyped Object that receivers must cast themselves.
 */
package com.ms.sdk.controls.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
