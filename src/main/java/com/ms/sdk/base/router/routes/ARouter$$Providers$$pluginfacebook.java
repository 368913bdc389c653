/*
 * Adds one providers-map entry keyed by the fully qualified name of MsFacebookProvider rather than
 * by its path.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IProviderGroup;
import com.ms.sdk.plugin.facebook.MsFacebookProvider;

import java.util.Map;

public class ARouter$$Providers$$pluginfacebook implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The stored path and group match those registered under "/sdkpluginfacebook/facebookbase" in
    // the group table.
    providers.put("com.ms.sdk.plugin.facebook.MsFacebookProvider", RouteMeta.build(RouteType.PROVIDER, MsFacebookProvider.class, "/sdkpluginfacebook/facebookbase", "sdkpluginfacebook", null, -1, -2147483648));
  }
}
