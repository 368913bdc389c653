/*
 * Routes four method names to the same-named MsGDPRProvider methods, showProtocolConfirmation,
 * showProtocolContent, launchGDPR and deleteAccount, each forwarded with the context, URI and
 * callback. contact returns null for all of them, so the provider reports through the callback.
 * Any other name is passed to DegradeService.onLost inside an asynchronous Postcard, provided a
 * callback exists.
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
import com.ms.sdk.plugin.gdpr.MsGDPRProvider;

public class ARouter$$Contact$$MsGDPRProvider implements IMethodContact{
    private static final String TAG = "MsGDPRProvider Consts";

    public Object contact(Context context, Object instance, String method, Uri methodUri, SDKRouterCallBack routerCallback) {
        // The instance must be a MsGDPRProvider; the cast fails with ClassCastException otherwise,
        // before any branch runs.
        MsGDPRProvider innerInstance = (MsGDPRProvider)instance;
        if(method.equals("showProtocolConfirmation")) {
            Log.i(TAG, "consts: showProtocolConfirmation");
            innerInstance.showProtocolConfirmation(context, methodUri, routerCallback);
            return null;
        } else if(method.equals("showProtocolContent")) {
            Log.i(TAG, "consts: showProtocolContent");
            innerInstance.showProtocolContent(context, methodUri, routerCallback);
            return null;
        } else if(method.equals("launchGDPR")) {
            Log.i(TAG, "consts: launchGDPR");
            innerInstance.launchGDPR(context, methodUri, routerCallback);
            return null;
        }else if(method.equals("deleteAccount")) {
            Log.i(TAG, "consts: deleteAccount");
            innerInstance.deleteAccount(context, methodUri, routerCallback);
            return null;
        }else if(null != routerCallback) {
            Postcard postcard = new Postcard(context, MethodType.ASYNCHRONOUS, methodUri, methodUri.getPath(), "", method, routerCallback);
            ARouter.getInstance().navigation(DegradeService.class).onLost(context, postcard);
        }
        return null;
    }
}
