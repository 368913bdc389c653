/*
 * Registers MsGoogleReviewProvider in the atlas as the sole PROVIDER route of group
 * "sdkplugingooglereview".
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.plugin.google.review.MsGoogleReviewProvider;

import java.util.Map;

public class ARouter$$Group$$sdkplugingooglereviewplugingooglereview implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group argument repeats the path's first segment, and the key matches the stored path
    // exactly.
    atlas.put("/sdkplugingooglereview/googlereview", RouteMeta.build(RouteType.PROVIDER, MsGoogleReviewProvider.class, "/sdkplugingooglereview/googlereview", "sdkplugingooglereview", null, -1, -2147483648));
  }
}
