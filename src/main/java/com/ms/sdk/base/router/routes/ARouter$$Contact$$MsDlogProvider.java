/*
 * Dispatches the route methods of MsDlogProvider by name. Any other name is passed to
 * DegradeService.onLost inside an asynchronous Postcard, provided a callback exists.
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
import com.ms.sdk.plugin.dlog.MsDlogProvider;

/**
 * Holds no state beyond the log tag, so one instance can serve any MsDlogProvider passed in.
 */
public class ARouter$$Contact$$MsDlogProvider implements IMethodContact{
    private static final String TAG = "MsDlogProvider Consts";

    /**
     * Every path returns null, and routerCallback is handed to the provider unchanged even when it
     * is null. A null method name throws NullPointerException at the comparison.
     */
    public Object contact(Context context, Object instance, String method, Uri methodUri, SDKRouterCallBack routerCallback) {
        // Casting first means a wrong instance type throws ClassCastException before the name is
        // examined.
        MsDlogProvider innerInstance = (MsDlogProvider)instance;
        if(method.equals("sdkCustomEventFlow")) {
            Log.i(TAG, "consts: sdkCustomEventFlow");
            innerInstance.sdkCustomEventFlow(context, methodUri, routerCallback);
            // Returns null instead of any value from the provider call, so callers get no
            // synchronous result from this route.
            return null;
        } else if(null != routerCallback) {
            Postcard postcard = new Postcard(context, MethodType.ASYNCHRONOUS, methodUri, methodUri.getPath(), "", method, routerCallback);
            ARouter.getInstance().navigation(DegradeService.class).onLost(context, postcard);
        }
        return null;
    }
}
