/*
 * A routed service; ARouter creates each provider class once and calls load with the application
 * right away.
 */
package com.ms.sdk.base.router.facade.template;

import android.content.Context;

public interface IProvider {
    void load(Context context);
}
