/*
 * Adds one PROVIDER route for the Facebook login provider to the caller's map, keyed by that
 * class's fully qualified name.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IProviderGroup;
import com.ms.sdk.plugin.login.facebook.MsFacebookLoginProvider;

import java.util.Map;

public class ARouter$$Providers$$pluginloginfacebook implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Group "sdkpluginloginfacebook" repeats the path's first segment, and put overwrites any
    // earlier entry that has this key.
    providers.put("com.ms.sdk.plugin.login.facebook.MsFacebookLoginProvider", RouteMeta.build(RouteType.PROVIDER, MsFacebookLoginProvider.class, "/sdkpluginloginfacebook/facebook", "sdkpluginloginfacebook", null, -1, -2147483648));
  }
}
