/*
 * Adds one PROVIDER route for FacebookShareProvider to the caller's map, keyed by that class's
 * fully qualified name.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IProviderGroup;
import com.ms.sdk.plugin.share.facebook.FacebookShareProvider;

import java.util.Map;

public class ARouter$$Providers$$pluginsharefacebook implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Group "sdkpluginsharefacebook" repeats the path's first segment, and put overwrites any
    // earlier entry stored under this same key.
    providers.put("com.ms.sdk.plugin.share.facebook.FacebookShareProvider", RouteMeta.build(RouteType.PROVIDER, FacebookShareProvider.class, "/sdkpluginsharefacebook/facebookShare", "sdkpluginsharefacebook", null, -1, -2147483648));
  }
}
