/*
 * Router-facing provider for the Firebase plugin. Each public method takes the router's Context,
 * Uri and callback and passes them unchanged to the shared MsFirebaseApiLogic instance. That
 * instance reads the query parameters and answers the callback.
 */
package com.ms.sdk.plugin.firebase;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

public class MsFirebaseProvider implements IProvider {

    private static final String TAG = "d5g-MsFirebaseProvider";

    /**
     * Only logs. No Firebase setup happens here, because each MsFirebaseApiLogic call gets the
     * FirebaseAnalytics or FirebaseMessaging instance itself.
     */
    @Override
    public void load(Context context) {
        MSLog.i(TAG, "load");

    }

    /**
     * 上报event
     *
     * @param context  上下文
     * @param uri      入参
     * @param callBack 回调
     */
    public void logevent(Context context, Uri uri, SDKRouterCallBack callBack) {
        MSLog.d(TAG, "===>logEvent");
        // Only this entry point logs on arrival; the other forwarders pass straight through.
        MsFirebaseApiLogic.getInstance().logEvent(context, uri, callBack);
    }

    /**
     * 设置是否启动自动上报
     *
     * @param context  上下文
     * @param uri      入参
     * @param callBack 回调
     */
    public void setAnalyticsCollectionEnabled(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsFirebaseApiLogic.getInstance().setAnalyticsCollectionEnabled(context, uri, callBack);
    }

    /**
     * 订阅firebase消息
     *
     * @param context  上下文
     * @param uri      入参
     * @param callBack 回调
     */
    public void subscribeToTopic(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsFirebaseApiLogic.getInstance().subscribeToTopic(context, uri, callBack);
    }

    /**
     * 取消订阅firebase消息
     *
     * @param context  上下文
     * @param uri      入参
     * @param callBack 回调
     */
    public void unsubscribeFromTopic(Context context, Uri uri, SDKRouterCallBack callBack) {
        MsFirebaseApiLogic.getInstance().unsubscribeFromTopic(context, uri, callBack);
    }
}
