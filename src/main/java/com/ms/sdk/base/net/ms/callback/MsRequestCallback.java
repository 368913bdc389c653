package com.ms.sdk.base.net.ms.callback;

/**
 * The answer of an SDK server request, on the main thread. The envelope's code 0 is a success:
 * data is then parsed into T with Gson, or handed on as its JSON text when T is not given. Any
 * other code, or a request that could not be made, is a failure.
 */
public abstract class MsRequestCallback<T> extends BaseRequestCallback {
    public abstract void onSuccess(int code, String msg, T data);

    public abstract void onFailure(int code, String msg, Object data);
}
