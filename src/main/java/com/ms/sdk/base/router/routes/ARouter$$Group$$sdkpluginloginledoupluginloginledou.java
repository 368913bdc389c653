/*
 * Loads group "sdkpluginloginledou" by putting its single path into the atlas, with MsLoginProvider as the target.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.plugin.login.ledou.MsLoginProvider;

import java.util.Map;

public class ARouter$$Group$$sdkpluginloginledoupluginloginledou implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/sdkpluginloginledou/directAccount", RouteMeta.build(RouteType.PROVIDER, MsLoginProvider.class, "/sdkpluginloginledou/directAccount", "sdkpluginloginledou", null, -1, -2147483648));
  }
}
