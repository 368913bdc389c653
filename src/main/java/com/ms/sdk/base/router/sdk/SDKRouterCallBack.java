/*
 * Route call result: onSuccess with message and data, onFail with an error code.
 */
package com.ms.sdk.base.router.sdk;

/**
 * 路由调用结果回调
 */
public interface SDKRouterCallBack<T> {
    void onSuccess(String msg, T data);

    void onFail(int code, String msg, Object data);
}
