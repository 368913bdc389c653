/*
 * Puts the single route of group "sdkpluginanalyticsfacebook", for MsFacebookAnalyticsProvider,
 * into the atlas map, keyed by path.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.plugin.analytics.facebook.MsFacebookAnalyticsProvider;

import java.util.Map;

public class ARouter$$Group$$sdkpluginanalyticsfacebookpluginanalyticsfacebook implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps "facebookAnalytics" in mixed case, while the stored path is lowercased to
    // "facebookanalytics".
    atlas.put("/sdkpluginanalyticsfacebook/facebookAnalytics", RouteMeta.build(RouteType.PROVIDER, MsFacebookAnalyticsProvider.class, "/sdkpluginanalyticsfacebook/facebookanalytics", "sdkpluginanalyticsfacebook", null, -1, -2147483648));
  }
}
