/*
 * Maps group "sdkpluginpaymentledou" to its group class.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$pluginpaymentledou implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // "sdkpluginpaymentledou" matches the group string in PluginPayProvider's RouteMeta within the
    // group class; Map.put overwrites any earlier class under this key.
    routes.put("sdkpluginpaymentledou", ARouter$$Group$$sdkpluginpaymentledoupluginpaymentledou.class);
  }
}
