/*
 * Dispatches the route methods of MsShareProvider by name. Any other name is passed to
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
import com.ms.sdk.plugin.share.MsShareProvider;

/**
 * Holds no state beyond the log tag, so one instance can serve any MsShareProvider passed in.
 */
public class ARouter$$Contact$$MsShareProvider implements IMethodContact{
    private static final String TAG = "MsShareProvider Consts";

    /**
     * Both recognised names forward routerCallback to the provider and then return null, so
     * contact never yields a share result directly.
     */
    public Object contact(Context context, Object instance, String method, Uri methodUri, SDKRouterCallBack routerCallback) {
        MsShareProvider innerInstance = (MsShareProvider)instance;
        // Names are matched exactly, so "Image" or "webPage" falls through to the fallback branch.
        if(method.equals("image")) {
            Log.i(TAG, "consts: image");
            innerInstance.image(context, methodUri, routerCallback);
            return null;
        } else if(method.equals("webpage")) {
            Log.i(TAG, "consts: webpage");
            innerInstance.webpage(context, methodUri, routerCallback);
            return null;
        } else if(null != routerCallback) {
            // Only this path calls getPath on methodUri, so a null Uri throws here and not in the
            // share branches.
            Postcard postcard = new Postcard(context, MethodType.ASYNCHRONOUS, methodUri, methodUri.getPath(), "", method, routerCallback);
            ARouter.getInstance().navigation(DegradeService.class).onLost(context, postcard);
        }
        return null;
    }
}
