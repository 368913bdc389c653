/*
 * Adds one PROVIDER route for the Google login provider to the caller's map, keyed by that class's
 * fully qualified name.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IProviderGroup;
import com.ms.sdk.plugin.login.google.MsGoogleLoginProvider;

import java.util.Map;

public class ARouter$$Providers$$pluginlogingoogle implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Group "sdkpluginlogingoogle" repeats the path's first segment, and put overwrites any
    // earlier entry under this key.
    providers.put("com.ms.sdk.plugin.login.google.MsGoogleLoginProvider", RouteMeta.build(RouteType.PROVIDER, MsGoogleLoginProvider.class, "/sdkpluginlogingoogle/google", "sdkpluginlogingoogle", null, -1, -2147483648));
  }
}
