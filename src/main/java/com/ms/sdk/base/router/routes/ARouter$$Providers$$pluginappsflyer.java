/*
 * Maps the fully qualified name of MsAppsFlyerProvider to its RouteMeta in the providers map,
 * keyed by class name rather than path.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IProviderGroup;
import com.ms.sdk.plugin.appsflyer.MsAppsFlyerProvider;

import java.util.Map;

public class ARouter$$Providers$$pluginappsflyer implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The RouteMeta repeats the path and group used by the matching sdkpluginappsflyer group
    // registration.
    providers.put("com.ms.sdk.plugin.appsflyer.MsAppsFlyerProvider", RouteMeta.build(RouteType.PROVIDER, MsAppsFlyerProvider.class, "/sdkpluginappsflyer/appsflyer", "sdkpluginappsflyer", null, -1, -2147483648));
  }
}
