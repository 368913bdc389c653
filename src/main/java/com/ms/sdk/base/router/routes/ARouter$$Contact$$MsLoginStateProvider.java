/*
 * Dispatches the route methods of MsLoginStateProvider by name. Any other name is passed to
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
import com.ms.sdk.plugin.login.ledou.MsLoginStateProvider;

/**
 * Holds no state beyond the log tag, so one instance can dispatch for any MsLoginStateProvider
 * passed in.
 */
public class ARouter$$Contact$$MsLoginStateProvider implements IMethodContact{
    private static final String TAG = "MsLoginStateProvider Consts";

    /**
     * Both recognised calls return their value directly and ignore routerCallback. A null method
     * name throws NullPointerException at the first comparison.
     */
    public Object contact(Context context, Object instance, String method, Uri methodUri, SDKRouterCallBack routerCallback) {
        MsLoginStateProvider innerInstance = (MsLoginStateProvider)instance;
        // If isLogined returns null, the caller sees the same result as for an unknown name with
        // no callback.
        if(method.equals("isLogined")) {
            Log.i(TAG, "consts: isLogined");
            return innerInstance.isLogined(context, methodUri);
        } else if(method.equals("getPlayerId")) {
            Log.i(TAG, "consts: getPlayerId");
            return innerInstance.getPlayerId(context, methodUri);
        } else if(null != routerCallback) {
            // Only this path reads methodUri itself, through getPath, so a null Uri throws here;
            // the branches above pass it on unread.
            Postcard postcard = new Postcard(context, MethodType.ASYNCHRONOUS, methodUri, methodUri.getPath(), "", method, routerCallback);
            ARouter.getInstance().navigation(DegradeService.class).onLost(context, postcard);
        }
        return null;
    }
}
