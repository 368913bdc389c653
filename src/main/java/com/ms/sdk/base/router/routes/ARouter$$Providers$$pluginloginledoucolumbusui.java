/*
 * Adds one PROVIDER route for MsLoginColumbusUIProvider to the caller's providers map, keyed by
 * that class's fully qualified name.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IProviderGroup;
import com.ms.sdk.plugin.login.ledou.columbus.ui.MsLoginColumbusUIProvider;

import java.util.Map;

public class ARouter$$Providers$$pluginloginledoucolumbusui implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The group string equals the path's first segment, "sdkpluginloginledoucolumbusui", while the
    // last segment, columbusAccountUI, differs from the class name; put replaces any earlier entry
    // under this key.
    providers.put("com.ms.sdk.plugin.login.ledou.columbus.ui.MsLoginColumbusUIProvider", RouteMeta.build(RouteType.PROVIDER, MsLoginColumbusUIProvider.class, "/sdkpluginloginledoucolumbusui/columbusAccountUI", "sdkpluginloginledoucolumbusui", null, -1, -2147483648));
  }
}
