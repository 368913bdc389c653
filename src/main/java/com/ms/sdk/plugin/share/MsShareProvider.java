package com.ms.sdk.plugin.share;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

import java.util.HashMap;

/**
 * The share routes: each call goes on to the share plugin of its scene (facebook to
 * facebookShare) with the same parameters and callback.
 */
public class MsShareProvider implements IProvider {

    @Override
    public void load(Context context) {
    }

    /** The share plugin's route for a scene: "facebook" is served by facebookShare. */
    static String route(String scene) {
        return scene + "Share";
    }

    private void forward(Context context, String method, Uri uri, SDKRouterCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        SDKRouter.getInstance().action(context, route(uri.getQueryParameter("scene")) + "/" + method, params, callBack);
    }

    public void image(Context context, Uri uri, SDKRouterCallBack callBack) {
        forward(context, "image", uri, callBack);
    }

    public void webpage(Context context, Uri uri, SDKRouterCallBack callBack) {
        forward(context, "webpage", uri, callBack);
    }
}
