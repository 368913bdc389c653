/*
 * Loads group "sdkplugindlog" by putting its single path into the atlas, with MsDlogProvider as the target.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.plugin.dlog.MsDlogProvider;

import java.util.Map;

public class ARouter$$Group$$sdkplugindlogplugindlog implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/sdkplugindlog/dlog", RouteMeta.build(RouteType.PROVIDER, MsDlogProvider.class, "/sdkplugindlog/dlog", "sdkplugindlog", null, -1, -2147483648));
  }
}
