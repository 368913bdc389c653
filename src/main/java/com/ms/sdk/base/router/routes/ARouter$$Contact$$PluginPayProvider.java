/*
 * Dispatches the route methods of PluginPayProvider by name. Any other name is passed to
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
import com.ms.sdk.plugin.payment.ledou.frame.PluginPayProvider;

/**
 * Holds no state beyond the log tag, so one instance can serve any PluginPayProvider passed in.
 */
public class ARouter$$Contact$$PluginPayProvider implements IMethodContact{
    private static final String TAG = "PluginPayProvider Consts";

    /**
     * Every path returns null, and routerCallback goes to startPayByMethodId unchanged even when
     * null. A null method name throws NullPointerException at the comparison.
     */
    public Object contact(Context context, Object instance, String method, Uri methodUri, SDKRouterCallBack routerCallback) {
        PluginPayProvider innerInstance = (PluginPayProvider)instance;
        // Exact, case-sensitive match, so any other spelling is treated as an unknown name.
        if(method.equals("startPayByMethodId")) {
            Log.i(TAG, "consts: startPayByMethodId");
            innerInstance.startPayByMethodId(context, methodUri, routerCallback);
            // Returns null rather than any value from the pay call.
            return null;
        } else if(null != routerCallback) {
            // Only this fallback reads methodUri through getPath, so a null Uri throws here.
            Postcard postcard = new Postcard(context, MethodType.ASYNCHRONOUS, methodUri, methodUri.getPath(), "", method, routerCallback);
            ARouter.getInstance().navigation(DegradeService.class).onLost(context, postcard);
        }
        return null;
    }
}
