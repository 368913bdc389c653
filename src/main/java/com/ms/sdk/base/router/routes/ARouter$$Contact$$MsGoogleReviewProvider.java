/*
 * Routes the single name "launchReviewFlow" to MsGoogleReviewProvider, forwarding the context, URI
 * and callback and returning null. Every other name is reported to DegradeService through onLost
 * as an asynchronous postcard built from the URI, its path and the callback; if the callback is
 * null the call does nothing and still returns null.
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
import com.ms.sdk.plugin.google.review.MsGoogleReviewProvider;

public class ARouter$$Contact$$MsGoogleReviewProvider implements IMethodContact{
    private static final String TAG = "MsGoogleReviewProvider Consts";

    public Object contact(Context context, Object instance, String method, Uri methodUri, SDKRouterCallBack routerCallback) {
        MsGoogleReviewProvider innerInstance = (MsGoogleReviewProvider)instance;
        // Only the exact name "launchReviewFlow" matches; any other spelling or case goes to the
        // fallback.
        if(method.equals("launchReviewFlow")) {
            Log.i(TAG, "consts: launchReviewFlow");
            innerInstance.launchReviewFlow(context, methodUri, routerCallback);
            return null;
        } else if(null != routerCallback) {
            Postcard postcard = new Postcard(context, MethodType.ASYNCHRONOUS, methodUri, methodUri.getPath(), "", method, routerCallback);
            ARouter.getInstance().navigation(DegradeService.class).onLost(context, postcard);
        }
        return null;
    }
}
