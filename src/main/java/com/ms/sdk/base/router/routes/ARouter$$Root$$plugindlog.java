/*
 * Maps group "sdkplugindlog" to its group class.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$plugindlog implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // "sdkplugindlog" matches the group string in the group class's RouteMeta; Map.put overwrites
    // any class stored earlier under the same key.
    routes.put("sdkplugindlog", ARouter$$Group$$sdkplugindlogplugindlog.class);
  }
}
