/*
 * Adds the single route of group "sdkpluginlogingoogle" to the atlas, mapping it to
 * MsGoogleLoginProvider.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.plugin.login.google.MsGoogleLoginProvider;

import java.util.Map;

public class ARouter$$Group$$sdkpluginlogingooglepluginlogingoogle implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Calling loadInto again replaces this key with a new RouteMeta built from the same values
    // rather than adding a second entry.
    atlas.put("/sdkpluginlogingoogle/google", RouteMeta.build(RouteType.PROVIDER, MsGoogleLoginProvider.class, "/sdkpluginlogingoogle/google", "sdkpluginlogingoogle", null, -1, -2147483648));
  }
}
