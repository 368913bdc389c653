/*
 * An immutable description of one routed call. ARouter.build creates it, and ARouter's navigation
 * chooses the provider from the Uri's path and the call from method.
 */
package com.ms.sdk.base.router.facade;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

/**
 * One routed call: the Uri /sdk/&lt;name&gt;/&lt;method&gt;, how it is called and its callback.
 */
public class Postcard {
    private final Context context;
    private final MethodType type;
    private final Uri uri;
    /**
     * The Uri's path, used in the route-lost log and in the failure message.
     */
    private final String path;
    /**
     * ARouter.build always sets this to the empty string.
     */
    private final String group;
    /**
     * The Uri's last path segment, or "" when the Uri has no path.
     */
    private final String method;
    /**
     * May be null; ARouter then logs a lost route without calling any DegradeService.
     */
    private final SDKRouterCallBack callback;

    public Postcard(Context context, MethodType type, Uri uri, String path, String group, String method, SDKRouterCallBack callback) {
        this.context = context;
        this.type = type;
        this.uri = uri;
        this.path = path;
        this.group = group;
        this.method = method;
        this.callback = callback;
    }

    /**
     * Requires ARouter.init to have run, because getInstance returns null until then.
     */
    public Object navigation() {
        return ARouter.getInstance().navigation(this);
    }

    public Context getContext() {
        return context;
    }

    public MethodType getType() {
        return type;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public String getGroup() {
        return group;
    }

    public String getMethod() {
        return method;
    }

    public SDKRouterCallBack getCallback() {
        return callback;
    }
}
