/*
 * Loads group "sdkpluginshare" by putting its single path into the atlas, with MsShareProvider as the target.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.plugin.share.MsShareProvider;

import java.util.Map;

public class ARouter$$Group$$sdkpluginsharepluginshare implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/sdkpluginshare/share", RouteMeta.build(RouteType.PROVIDER, MsShareProvider.class, "/sdkpluginshare/share", "sdkpluginshare", null, -1, -2147483648));
  }
}
