/*
 * Dispatches method names to MsGoogleLoginProvider in the same shape as the Facebook login
 * contact: "init" and "login" forward the callback and return null, and "isLoggedIn" returns the
 * provider's answer directly. Unmatched names with a callback become a lost asynchronous postcard
 * sent to DegradeService; without one they are ignored.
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
import com.ms.sdk.plugin.login.google.MsGoogleLoginProvider;

public class ARouter$$Contact$$MsGoogleLoginProvider implements IMethodContact{
    private static final String TAG = "MsGoogleLoginProvider Consts";

    public Object contact(Context context, Object instance, String method, Uri methodUri, SDKRouterCallBack routerCallback) {
        MsGoogleLoginProvider innerInstance = (MsGoogleLoginProvider)instance;
        if(method.equals("init")) {
            Log.i(TAG, "consts: init");
            innerInstance.init(context, methodUri, routerCallback);
            return null;
        } else if(method.equals("login")) {
            Log.i(TAG, "consts: login");
            innerInstance.login(context, methodUri, routerCallback);
            return null;
        } else if(method.equals("isLoggedIn")) {
            Log.i(TAG, "consts: isLoggedIn");
            // isLoggedIn receives no callback, so its result is only available as the return value
            // of contact.
            return innerInstance.isLoggedIn(context, methodUri);
        } else if(null != routerCallback) {
            // The postcard's path comes from methodUri, so methodUri must be non-null on this
            // branch.
            Postcard postcard = new Postcard(context, MethodType.ASYNCHRONOUS, methodUri, methodUri.getPath(), "", method, routerCallback);
            ARouter.getInstance().navigation(DegradeService.class).onLost(context, postcard);
        }
        return null;
    }
}
