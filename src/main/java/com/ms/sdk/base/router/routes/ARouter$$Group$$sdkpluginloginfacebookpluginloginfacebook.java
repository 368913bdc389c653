/*
 * Adds the one route of group "sdkpluginloginfacebook" to the atlas, binding its path to
 * MsFacebookLoginProvider.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.plugin.login.facebook.MsFacebookLoginProvider;

import java.util.Map;

public class ARouter$$Group$$sdkpluginloginfacebookpluginloginfacebook implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the stored path are the same lowercase string; null and -1 are passed to
    // RouteMeta.build unchanged.
    atlas.put("/sdkpluginloginfacebook/facebook", RouteMeta.build(RouteType.PROVIDER, MsFacebookLoginProvider.class, "/sdkpluginloginfacebook/facebook", "sdkpluginloginfacebook", null, -1, -2147483648));
  }
}
