/*
 * Puts one PROVIDER entry for MsFirebaseProvider into the atlas; it is the whole content of group
 * "sdkpluginfirebase".
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.plugin.firebase.MsFirebaseProvider;

import java.util.Map;

public class ARouter$$Group$$sdkpluginfirebasepluginfirebase implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Only the given map is changed, so loading the group twice still leaves a single entry under
    // this key.
    atlas.put("/sdkpluginfirebase/firebase", RouteMeta.build(RouteType.PROVIDER, MsFirebaseProvider.class, "/sdkpluginfirebase/firebase", "sdkpluginfirebase", null, -1, -2147483648));
  }
}
