/*
 * The fallback ARouter calls when a Postcard's route or contact is not found; a provider
 * implementing it replaces the built-in fallback.
 */
package com.ms.sdk.base.router.facade.service;

import android.content.Context;

import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.template.IProvider;

/**
 * 路由丢失时的降级处理
 */
public interface DegradeService extends IProvider {
    void onLost(Context context, Postcard postcard);
}
