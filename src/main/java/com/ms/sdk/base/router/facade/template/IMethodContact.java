/*
 * Generated per provider class and named ARouter$$Contact$$ followed by that class's simple name.
 * It takes the provider, the method name, the Uri and the callback, and returns what the call
 * yields.
 */
package com.ms.sdk.base.router.facade.template;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

public interface IMethodContact {
    Object contact(Context context, Object provider, String method, Uri uri, SDKRouterCallBack callback);
}
