/*
 * Routes a method name to MsAppsFlyerProvider: "logEvent" and "start" are forwarded with the
 * context, URI and callback, and contact returns null, leaving any result to the callback.
 * Unmatched names are handed to DegradeService as a lost asynchronous postcard built from the URI
 * path; with no callback they are dropped without a trace.
 */
package com.ms.sdk.base.router.routes;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.service.DegradeService;
import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.appsflyer.MsAppsFlyerProvider;

public class ARouter$$Contact$$MsAppsFlyerProvider implements IMethodContact{
    private static final String TAG = "MsAppsFlyerProvider Consts";

    public Object contact(Context context, Object instance, String method, Uri methodUri, SDKRouterCallBack routerCallback) {
        MsAppsFlyerProvider innerInstance = (MsAppsFlyerProvider)instance;
        // Matching is exact and case-sensitive, and method must not be null because equals is
        // called on it.
        if(method.equals("logEvent")) {
            Log.i(TAG, "consts: logEvent");
            innerInstance.logEvent(context, methodUri, routerCallback);
            return null;
        } else if(method.equals("start")) {
            Log.i(TAG, "consts: start");
            innerInstance.start(context, methodUri, routerCallback);
            return null;
        } else if(null != routerCallback) {
            Postcard postcard = new Postcard(context, MethodType.ASYNCHRONOUS, methodUri, methodUri.getPath(), "", method, routerCallback);
            ARouter.getInstance().navigation(DegradeService.class).onLost(context, postcard);
        }
        return null;
    }
}
