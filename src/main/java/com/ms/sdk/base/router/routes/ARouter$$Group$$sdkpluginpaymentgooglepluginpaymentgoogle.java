/*
 * Adds the single route of group "sdkpluginpaymentgoogle", for MsGooglePayProvider, to the atlas.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.plugin.payment.ledou.google.MsGooglePayProvider;

import java.util.Map;

public class ARouter$$Group$$sdkpluginpaymentgooglepluginpaymentgoogle implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key ends in mixed-case "GooglePay", but the stored path is
    // "/sdkpluginpaymentgoogle/googlepay"; the two strings are not equal.
    atlas.put("/sdkpluginpaymentgoogle/GooglePay", RouteMeta.build(RouteType.PROVIDER, MsGooglePayProvider.class, "/sdkpluginpaymentgoogle/googlepay", "sdkpluginpaymentgoogle", null, -1, -2147483648));
  }
}
