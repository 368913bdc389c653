/*
 * Registers MsLoginColumbusUIProvider as the only route of group "sdkpluginloginledoucolumbusui".
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.plugin.login.ledou.columbus.ui.MsLoginColumbusUIProvider;

import java.util.Map;

public class ARouter$$Group$$sdkpluginloginledoucolumbusuipluginloginledoucolumbusui implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps "columbusAccountUI" in mixed case, while the path passed to
    // RouteMeta.build is lowercased to "columbusaccountui".
    atlas.put("/sdkpluginloginledoucolumbusui/columbusAccountUI", RouteMeta.build(RouteType.PROVIDER, MsLoginColumbusUIProvider.class, "/sdkpluginloginledoucolumbusui/columbusaccountui", "sdkpluginloginledoucolumbusui", null, -1, -2147483648));
  }
}
