/*
 * Adds one PROVIDER route for the review provider to the caller's map, keyed by that class's fully
 * qualified name.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IProviderGroup;
import com.ms.sdk.plugin.google.review.MsGoogleReviewProvider;

import java.util.Map;

public class ARouter$$Providers$$plugingooglereview implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The group string equals the first path segment, "sdkplugingooglereview", and put replaces
    // any earlier entry stored under the same key.
    providers.put("com.ms.sdk.plugin.google.review.MsGoogleReviewProvider", RouteMeta.build(RouteType.PROVIDER, MsGoogleReviewProvider.class, "/sdkplugingooglereview/googlereview", "sdkplugingooglereview", null, -1, -2147483648));
  }
}
