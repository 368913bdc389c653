/*
 * Maps group "sdkplugingooglereview", also used by the review provider route, to its group class.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$plugingooglereview implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Put replaces any class already stored under this name.
    routes.put("sdkplugingooglereview", ARouter$$Group$$sdkplugingooglereviewplugingooglereview.class);
  }
}
