/*
 * Adds the only route of group "sdkpluginfacebook" to the atlas, pointing
 * "/sdkpluginfacebook/facebookbase" at MsFacebookProvider.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.plugin.facebook.MsFacebookProvider;

import java.util.Map;

public class ARouter$$Group$$sdkpluginfacebookpluginfacebook implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group argument equals the path's first segment; calling loadInto again simply overwrites
    // this same key.
    atlas.put("/sdkpluginfacebook/facebookbase", RouteMeta.build(RouteType.PROVIDER, MsFacebookProvider.class, "/sdkpluginfacebook/facebookbase", "sdkpluginfacebook", null, -1, -2147483648));
  }
}
