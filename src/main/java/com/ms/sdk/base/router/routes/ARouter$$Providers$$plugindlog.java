/*
 * Adds one PROVIDER route to the caller's providers map, keyed by the provider's fully qualified
 * class name.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IProviderGroup;
import com.ms.sdk.plugin.dlog.MsDlogProvider;

import java.util.Map;

public class ARouter$$Providers$$plugindlog implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.ms.sdk.plugin.dlog.MsDlogProvider", RouteMeta.build(RouteType.PROVIDER, MsDlogProvider.class, "/sdkplugindlog/dlog", "sdkplugindlog", null, -1, -2147483648));
  }
}
