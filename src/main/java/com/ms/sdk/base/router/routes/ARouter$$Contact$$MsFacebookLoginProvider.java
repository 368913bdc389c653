/*
 * Translates a method name into a call on MsFacebookLoginProvider. "init" and "login" take the
 * callback and return null, while "isLoggedIn" takes no callback and its return value becomes the
 * result of contact, so callers read it synchronously. Unknown names reach DegradeService as a
 * lost asynchronous postcard only when a callback was supplied.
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
import com.ms.sdk.plugin.login.facebook.MsFacebookLoginProvider;

public class ARouter$$Contact$$MsFacebookLoginProvider implements IMethodContact{
    private static final String TAG = "MsFacebookLoginProvider Consts";

    public Object contact(Context context, Object instance, String method, Uri methodUri, SDKRouterCallBack routerCallback) {
        // The instance must be a MsFacebookLoginProvider, or the cast throws ClassCastException.
        MsFacebookLoginProvider innerInstance = (MsFacebookLoginProvider)instance;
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
            // This is the only branch that can return something other than null; a caller checking
            // login state gets whatever isLoggedIn returns.
            return innerInstance.isLoggedIn(context, methodUri);
        } else if(null != routerCallback) {
            Postcard postcard = new Postcard(context, MethodType.ASYNCHRONOUS, methodUri, methodUri.getPath(), "", method, routerCallback);
            ARouter.getInstance().navigation(DegradeService.class).onLost(context, postcard);
        }
        return null;
    }
}
