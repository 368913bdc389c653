/*
 * Handles only the "login" name for MsLoginColumbusUIProvider, forwarding the context, URI and
 * callback and returning null, so the login outcome reaches the caller through the callback.
 * Unrecognised names go to DegradeService as a lost asynchronous postcard when a callback is
 * present, and are otherwise ignored.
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
import com.ms.sdk.plugin.login.ledou.columbus.ui.MsLoginColumbusUIProvider;

public class ARouter$$Contact$$MsLoginColumbusUIProvider implements IMethodContact{
    private static final String TAG = "MsLoginColumbusUIProvider Consts";

    public Object contact(Context context, Object instance, String method, Uri methodUri, SDKRouterCallBack routerCallback) {
        MsLoginColumbusUIProvider innerInstance = (MsLoginColumbusUIProvider)instance;
        if(method.equals("login")) {
            Log.i(TAG, "consts: login");
            innerInstance.login(context, methodUri, routerCallback);
            return null;
        } else if(null != routerCallback) {
            Postcard postcard = new Postcard(context, MethodType.ASYNCHRONOUS, methodUri, methodUri.getPath(), "", method, routerCallback);
            ARouter.getInstance().navigation(DegradeService.class).onLost(context, postcard);
        }
        return null;
    }
}
