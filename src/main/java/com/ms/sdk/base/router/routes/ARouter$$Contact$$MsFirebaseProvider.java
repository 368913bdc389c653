/*
 * Dispatches four method names to MsFirebaseProvider, each forwarding the context, URI and
 * callback and returning null, so any outcome arrives through the callback. The checks run in
 * order and compare the exact string, so "logEvent" matches but "logevent" does not. Names outside
 * the four fall through to DegradeService as a lost asynchronous postcard when a callback exists,
 * and are otherwise ignored.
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
import com.ms.sdk.plugin.firebase.MsFirebaseProvider;

public class ARouter$$Contact$$MsFirebaseProvider implements IMethodContact{
    private static final String TAG = "MsFirebaseProvider Consts";

    public Object contact(Context context, Object instance, String method, Uri methodUri, SDKRouterCallBack routerCallback) {
        MsFirebaseProvider innerInstance = (MsFirebaseProvider)instance;
        // The router-facing name "logEvent" is bound to the provider method logevent; renaming
        // either side breaks this link.
        if(method.equals("logEvent")) {
            Log.i(TAG, "consts: logEvent");
            innerInstance.logevent(context, methodUri, routerCallback);
            return null;
        } else if(method.equals("setAnalyticsCollectionEnabled")) {
            Log.i(TAG, "consts: setAnalyticsCollectionEnabled");
            innerInstance.setAnalyticsCollectionEnabled(context, methodUri, routerCallback);
            return null;
        } else if(method.equals("subscribeToTopic")) {
            Log.i(TAG, "consts: subscribeToTopic");
            innerInstance.subscribeToTopic(context, methodUri, routerCallback);
            return null;
        }else if(method.equals("unsubscribeFromTopic")) {
            Log.i(TAG, "consts: unsubscribeFromTopic");
            innerInstance.unsubscribeFromTopic(context, methodUri, routerCallback);
            return null;
        } else if(null != routerCallback) {
            Postcard postcard = new Postcard(context, MethodType.ASYNCHRONOUS, methodUri, methodUri.getPath(), "", method, routerCallback);
            ARouter.getInstance().navigation(DegradeService.class).onLost(context, postcard);
        }
        return null;
    }
}
