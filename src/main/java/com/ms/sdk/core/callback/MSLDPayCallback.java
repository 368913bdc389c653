package com.ms.sdk.core.callback;

/**
 * Outcome of a payment: completed, cancelled, or failed with a type and message.
 */
public interface MSLDPayCallback {
    void onComplete();

    void onCancel();

    void onFail(int type, String message);
}
