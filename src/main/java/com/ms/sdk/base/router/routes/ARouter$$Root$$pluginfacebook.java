/*
 * Maps the group name "sdkpluginfacebook" to its group class in the caller's routes map.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$pluginfacebook implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Put replaces any class already stored under this group name in the map.
    routes.put("sdkpluginfacebook", ARouter$$Group$$sdkpluginfacebookpluginfacebook.class);
  }
}
