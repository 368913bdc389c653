package com.ms.sdk.base.net.ms.callback;

/**
 * Base of the SDK's request callbacks.
 */
public abstract class BaseRequestCallback {
    public static final String TAG = "MS-SDK:Request";
}
