/*
 * Adds the one route of group "sdkpluginappsflyer" to the atlas, mapping its path to
 * MsAppsFlyerProvider as a PROVIDER route.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.plugin.appsflyer.MsAppsFlyerProvider;

import java.util.Map;

public class ARouter$$Group$$sdkpluginappsflyerpluginappsflyer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the stored path are identical, already lowercase; the last argument equals
    // Integer.MIN_VALUE.
    atlas.put("/sdkpluginappsflyer/appsflyer", RouteMeta.build(RouteType.PROVIDER, MsAppsFlyerProvider.class, "/sdkpluginappsflyer/appsflyer", "sdkpluginappsflyer", null, -1, -2147483648));
  }
}
