/*
 * Presenter contract: setListener stores the result callback and returns T for chaining, and
 * showView opens the view on the given context.
 */
package com.ms.sdk.plugin.gdpr.base;

import android.content.Context;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

public interface IMsBasePresenter<T> {
    void showView(Context context);
    T setListener(SDKRouterCallBack dCallback);
}
