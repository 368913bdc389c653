/*
 * Maps group "sdkpluginloginledoucolumbusui", shared with the MsLoginColumbusUIProvider route, to
 * its group class in the routes map.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$pluginloginledoucolumbusui implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Put replaces any class already stored under this name.
    routes.put("sdkpluginloginledoucolumbusui", ARouter$$Group$$sdkpluginloginledoucolumbusuipluginloginledoucolumbusui.class);
  }
}
