/*
 * The router entry point for UI login. login posts work to the main thread, opens the common login
 * panel, and turns the panel's PluginResultBean into a success or failure call on the router
 * callback. load is empty, so nothing needs to be set up before login.
 */
package com.ms.sdk.plugin.login.ledou.columbus.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.ledou.bean.PluginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;

public class MsLoginColumbusUIProvider implements IProvider {
    private static final String TAG = "d5g-" + MsLoginColumbusUIProvider.class.getSimpleName();
    /**
     * login posts to this shared handler, and showCommonLoginPanel posts again to its own main
     * handler, so the panel is built two message-loop turns after login returns.
     */
    static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    public void login(Context context, Uri uri, SDKRouterCallBack sdkBack) {
        MSLog.i(TAG, "login --> start");
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // 调用本地登录逻辑
                MsLoginColumbusUILogic.getInstance().showCommonLoginPanel(context, new IResultHandler() {
                    @Override
                    public void onFinish(PluginResultBean resultBean) {
                        MSLog.i(TAG, "onFinish: " + resultBean);
                        // Code 0 is treated as success and forwards the message and data. Any
                        // other code, for example -1, goes to onFail with the same message and
                        // data.
                        if (resultBean.getCode() == 0) {
                            sdkBack.onSuccess(resultBean.getMessage(), resultBean.getData());
                        } else {
                            sdkBack.onFail(resultBean.getCode(), resultBean.getMessage(), resultBean.getData());
                        }
                    }
                });
            }
        };
        MAIN_HANDLER.post(task);
    }


    @Override
    public void load(Context context) {

    }
}
