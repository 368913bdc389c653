/*
 * Dispatches a method name from a router call to the matching FacebookShareProvider method,
 * passing the context, URI and callback through. "image" and "webpage" report through the
 * callback, so contact returns null for them, while "isInstall" returns the provider's result
 * directly. Any other name goes to the router's DegradeService as a lost asynchronous postcard,
 * but only when a callback exists.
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
import com.ms.sdk.plugin.share.facebook.FacebookShareProvider;

public class ARouter$$Contact$$FacebookShareProvider implements IMethodContact{
    private static final String TAG = "FacebookShareProvider Consts";

    public Object contact(Context context, Object instance, String method, Uri methodUri, SDKRouterCallBack routerCallback) {
        // The cast requires that the router passes a FacebookShareProvider; any other type throws
        // ClassCastException before any branch runs.
        FacebookShareProvider innerInstance = (FacebookShareProvider)instance;
        if(method.equals("image")) {
            Log.i(TAG, "consts: image");
            innerInstance.shareImage(context, methodUri, routerCallback);
            return null;
        } else if(method.equals("webpage")) {
            Log.i(TAG, "consts: webpage");
            innerInstance.shareUrl(context, methodUri, routerCallback);
            return null;
        } else if(method.equals("isInstall")) {
            Log.i(TAG, "consts: isInstall");
            return innerInstance.isInstall(context, methodUri);
        } else if (null != routerCallback) {
            Postcard postcard = new Postcard(context, MethodType.ASYNCHRONOUS, methodUri, methodUri.getPath(), "", method, routerCallback);
            ARouter.getInstance().navigation(DegradeService.class).onLost(context, postcard);
        }
        return null;
    }
}
