package com.ms.sdk.core.callback;

/**
 * Generic result callback: onSuccess carries typed data, onFail an error code.
 */
public interface MSLDCallback<T> {
    void onSuccess(String msg, T data);

    void onFail(int code, String msg, Object data);
}
