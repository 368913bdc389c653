/*
 * Loads group "sdkpluginpaymentledou" by putting its single path into the atlas, with PluginPayProvider as the target.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.plugin.payment.ledou.frame.PluginPayProvider;

import java.util.Map;

public class ARouter$$Group$$sdkpluginpaymentledoupluginpaymentledou implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/sdkpluginpaymentledou/PluginPay", RouteMeta.build(RouteType.PROVIDER, PluginPayProvider.class, "/sdkpluginpaymentledou/PluginPay", "sdkpluginpaymentledou", null, -1, -2147483648));
  }
}
