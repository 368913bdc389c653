/*
 * Puts FacebookShareProvider into the atlas as the sole PROVIDER route of group
 * "sdkpluginsharefacebook".
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.plugin.share.facebook.FacebookShareProvider;

import java.util.Map;

public class ARouter$$Group$$sdkpluginsharefacebookpluginsharefacebook implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps "facebookShare" in mixed case, while the stored path is lowercased to
    // "facebookshare".
    atlas.put("/sdkpluginsharefacebook/facebookShare", RouteMeta.build(RouteType.PROVIDER, FacebookShareProvider.class, "/sdkpluginsharefacebook/facebookshare", "sdkpluginsharefacebook", null, -1, -2147483648));
  }
}
