/*
 * Adds one PROVIDER route to the caller's providers map, keyed by the provider's fully qualified
 * class name.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IProviderGroup;
import com.ms.sdk.plugin.gdpr.MsGDPRProvider;

import java.util.Map;

public class ARouter$$Providers$$plugingdpr implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Group "sdkplugingdpr" matches the path's first segment, and put overwrites any earlier entry
    // under this key.
    providers.put("com.ms.sdk.plugin.gdpr.MsGDPRProvider", RouteMeta.build(RouteType.PROVIDER, MsGDPRProvider.class, "/sdkplugingdpr/gdpr", "sdkplugingdpr", null, -1, -2147483648));
  }
}
