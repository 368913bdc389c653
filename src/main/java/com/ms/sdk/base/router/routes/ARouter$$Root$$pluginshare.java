/*
 * Maps group "sdkpluginshare" to its group class.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$pluginshare implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // "sdkpluginshare" matches the group string in the group class's RouteMeta for
    // "/sdkpluginshare/share"; Map.put overwrites any earlier class under it.
    routes.put("sdkpluginshare", ARouter$$Group$$sdkpluginsharepluginshare.class);
  }
}
