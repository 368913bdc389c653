/*
 * Receives the result of the router's post-deletion account action and only logs success or
 * failure under the request callback tag; neither outcome reaches the caller.
 */
package com.ms.sdk.plugin.gdpr.function.account;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.callback.BaseRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

/**
 * 删除账号成功后路由调用的回调
 */
class DeleteAccountAfterCallback implements SDKRouterCallBack {

    final DeleteAccountConfirmCallback callback ;

    DeleteAccountAfterCallback(DeleteAccountConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String message, Object data) {
        MSLog.d(BaseRequestCallback.TAG, "after delete account success");
    }

    @Override
    public void onFail(int code, String message, Object data) {
        // The caller was already told of success before this action started, so a failure here is
        // only logged.
        MSLog.d(BaseRequestCallback.TAG, "after delete account fail");
    }
}
