/*
 * Maps group "sdkplugingdpr", the same group the GDPR provider route uses, to its group class.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$plugingdpr implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Put replaces any class already stored under this name.
    routes.put("sdkplugingdpr", ARouter$$Group$$sdkplugingdprplugingdpr.class);
  }
}
