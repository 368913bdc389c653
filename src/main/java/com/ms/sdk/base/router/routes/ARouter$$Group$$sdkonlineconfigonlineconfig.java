/*
 * Loads group "sdkonlineconfig" by putting its single path into the atlas, with OnlineConfigProvider as the target.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.core.provider.OnlineConfigProvider;

import java.util.Map;

public class ARouter$$Group$$sdkonlineconfigonlineconfig implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/sdkonlineconfig/onlineconfig", RouteMeta.build(RouteType.PROVIDER, OnlineConfigProvider.class, "/sdkonlineconfig/onlineconfig", "sdkonlineconfig", null, -1, -2147483648));
  }
}
