/*
 * Dispatches the route methods of OnlineConfigProvider by name. Any other name is passed to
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
import com.ms.sdk.core.provider.OnlineConfigProvider;

/**
 * Holds no state beyond the log tag, so one instance can dispatch for any OnlineConfigProvider
 * passed in.
 */
public class ARouter$$Contact$$OnlineConfigProvider implements IMethodContact{
    private static final String TAG = "OnlineConfigProvider Consts";

    /**
     * Each of the three recognised names returns the provider's value directly and ignores
     * routerCallback. A null method name throws NullPointerException at the first comparison.
     */
    public Object contact(Context context, Object instance, String method, Uri methodUri, SDKRouterCallBack routerCallback) {
        OnlineConfigProvider innerInstance = (OnlineConfigProvider)instance;
        // If a provider check returns null, the caller gets the same null that an unknown name
        // with no callback produces.
        if(method.equals("isWechatPayH5")) {
            Log.i(TAG, "consts: isWechatPayH5");
            return innerInstance.isWechatPayH5(context, methodUri);
        } else if(method.equals("isAliPayH5")) {
            Log.i(TAG, "consts: isAliPayH5");
            return innerInstance.isAliPayH5(context, methodUri);
        } else if(method.equals("isUnionPay")) {
            Log.i(TAG, "consts: isUnionPay");
            return innerInstance.isUnionPay(context, methodUri);
        } else if(null != routerCallback) {
            // Only this fallback calls getPath on methodUri, so a null Uri throws here but not in
            // the three check branches above.
            Postcard postcard = new Postcard(context, MethodType.ASYNCHRONOUS, methodUri, methodUri.getPath(), "", method, routerCallback);
            ARouter.getInstance().navigation(DegradeService.class).onLost(context, postcard);
        }
        return null;
    }
}
