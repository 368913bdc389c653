/*
 * Loads group "sdkcore" by putting its single path into the atlas, with DataProvider as the target.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.core.provider.DataProvider;

import java.util.Map;

public class ARouter$$Group$$sdkcorecore implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/sdkcore/coreData", RouteMeta.build(RouteType.PROVIDER, DataProvider.class, "/sdkcore/coreData", "sdkcore", null, -1, -2147483648));
  }
}
