/*
 * Loads group "sdkplugingdpr" by putting its single path into the atlas, with MsGDPRProvider as
 * the target.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.plugin.gdpr.MsGDPRProvider;

import java.util.Map;

public class ARouter$$Group$$sdkplugingdprplugingdpr implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the stored path are the same string, "/sdkplugingdpr/gdpr", and the group is its
    // first segment.
    atlas.put("/sdkplugingdpr/gdpr", RouteMeta.build(RouteType.PROVIDER, MsGDPRProvider.class, "/sdkplugingdpr/gdpr", "sdkplugingdpr", null, -1, -2147483648));
  }
}
