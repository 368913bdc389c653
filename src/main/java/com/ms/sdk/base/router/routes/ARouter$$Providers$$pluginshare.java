/*
 * Adds one PROVIDER route to the caller's providers map, keyed by the provider's fully qualified
 * class name.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IProviderGroup;
import com.ms.sdk.plugin.share.MsShareProvider;

import java.util.Map;

public class ARouter$$Providers$$pluginshare implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.ms.sdk.plugin.share.MsShareProvider", RouteMeta.build(RouteType.PROVIDER, MsShareProvider.class, "/sdkpluginshare/share", "sdkpluginshare", null, -1, -2147483648));
  }
}
