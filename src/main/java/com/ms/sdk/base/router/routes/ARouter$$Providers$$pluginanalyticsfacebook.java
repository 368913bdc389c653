/*
 * Fills the providers map with one entry for MsFacebookAnalyticsProvider, keyed by its fully
 * qualified class name instead of by path.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IProviderGroup;
import com.ms.sdk.plugin.analytics.facebook.MsFacebookAnalyticsProvider;

import java.util.Map;

public class ARouter$$Providers$$pluginanalyticsfacebook implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Unlike the group entry, the path stored here keeps its mixed case,
    // "/sdkpluginanalyticsfacebook/facebookAnalytics".
    providers.put("com.ms.sdk.plugin.analytics.facebook.MsFacebookAnalyticsProvider", RouteMeta.build(RouteType.PROVIDER, MsFacebookAnalyticsProvider.class, "/sdkpluginanalyticsfacebook/facebookAnalytics", "sdkpluginanalyticsfacebook", null, -1, -2147483648));
  }
}
