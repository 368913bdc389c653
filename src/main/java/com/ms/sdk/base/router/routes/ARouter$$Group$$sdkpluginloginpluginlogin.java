/*
 * Loads group "sdkpluginlogin" by putting its single path into the atlas, with MsLoginStateProvider as the target.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.plugin.login.ledou.MsLoginStateProvider;

import java.util.Map;

public class ARouter$$Group$$sdkpluginloginpluginlogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/sdkpluginlogin/login", RouteMeta.build(RouteType.PROVIDER, MsLoginStateProvider.class, "/sdkpluginlogin/login", "sdkpluginlogin", null, -1, -2147483648));
  }
}
