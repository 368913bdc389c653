/*
 * Maps four method names onto MsFacebookAnalyticsProvider calls of the same name, each forwarding
 * the context, URI and callback and returning null, so results travel only through the callback. A
 * name that matches none of them is reported to DegradeService via onLost, wrapped in a Postcard
 * marked ASYNCHRONOUS that carries the URI, its path, an empty string, the method name and the
 * callback.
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
import com.ms.sdk.plugin.analytics.facebook.MsFacebookAnalyticsProvider;

public class ARouter$$Contact$$MsFacebookAnalyticsProvider implements IMethodContact{
    private static final String TAG = "MsFacebookAnalyticsProvider Consts";

    public Object contact(Context context, Object instance, String method, Uri methodUri, SDKRouterCallBack routerCallback) {
        MsFacebookAnalyticsProvider innerInstance = (MsFacebookAnalyticsProvider)instance;
        if(method.equals("init")) {
            Log.i(TAG, "consts: init");
            innerInstance.init(context, methodUri, routerCallback);
            return null;
        } else if(method.equals("customEvents")) {
            Log.i(TAG, "consts: customEvents");
            innerInstance.customEvents(context, methodUri, routerCallback);
            return null;
        } else if(method.equals("setAutoLogAppEventsEnabled")) {
            Log.i(TAG, "consts: setAutoLogAppEventsEnabled");
            innerInstance.setAutoLogAppEventsEnabled(context, methodUri, routerCallback);
            return null;
        }else if(method.equals("setAdvertiserIDCollectionEnabled")) {
            Log.i(TAG, "consts: setAdvertiserIDCollectionEnabled");
            innerInstance.setAdvertiserIDCollectionEnabled(context, methodUri, routerCallback);
            return null;
        } else if(null != routerCallback) {
            // methodUri must be non-null here, since its path is read to fill the postcard.
            Postcard postcard = new Postcard(context, MethodType.ASYNCHRONOUS, methodUri, methodUri.getPath(), "", method, routerCallback);
            ARouter.getInstance().navigation(DegradeService.class).onLost(context, postcard);
        }
        return null;
    }
}
