/*
 * Forwards method names to MsGooglePayProvider. "pay" and "getPaymentParam" hand over the callback
 * and return null, whereas "isNeedQueryOrder" is answered synchronously by returning the
 * provider's result. Other names are reported to DegradeService as a lost asynchronous postcard
 * when a callback was passed, and ignored otherwise.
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
import com.ms.sdk.plugin.payment.ledou.google.MsGooglePayProvider;

public class ARouter$$Contact$$MsGooglePayProvider implements IMethodContact{
    private static final String TAG = "MsGooglePayProvider Consts";

    public Object contact(Context context, Object instance, String method, Uri methodUri, SDKRouterCallBack routerCallback) {
        // Calling equals on method requires a non-null name, and the cast requires the instance to
        // be a MsGooglePayProvider.
        MsGooglePayProvider innerInstance = (MsGooglePayProvider)instance;
        if(method.equals("pay")) {
            Log.i(TAG, "consts: pay");
            innerInstance.pay(context, methodUri, routerCallback);
            return null;
        } else if(method.equals("getPaymentParam")) {
            Log.i(TAG, "consts: getPaymentParam");
            innerInstance.getPaymentParam(context, methodUri, routerCallback);
            return null;
        } else if(method.equals("isNeedQueryOrder")) {
            Log.i(TAG, "consts: isNeedQueryOrder");
            // Callers use this return value directly; a null from contact means another branch ran
            // or the provider itself returned null.
            return innerInstance.isNeedQueryOrder(context, methodUri);
        } else if(null != routerCallback) {
            Postcard postcard = new Postcard(context, MethodType.ASYNCHRONOUS, methodUri, methodUri.getPath(), "", method, routerCallback);
            ARouter.getInstance().navigation(DegradeService.class).onLost(context, postcard);
        }
        return null;
    }
}
