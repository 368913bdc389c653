/*
 * Registers MsFirebaseProvider in the providers map under its fully qualified class name.
 */
package com.ms.sdk.base.router.routes;

import com.ms.sdk.base.router.facade.enums.RouteType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.template.IProviderGroup;
import com.ms.sdk.plugin.firebase.MsFirebaseProvider;

import java.util.Map;

public class ARouter$$Providers$$pluginfirebase implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is a string literal, so renaming or moving MsFirebaseProvider leaves it stale unless
    // it is updated by hand.
    providers.put("com.ms.sdk.plugin.firebase.MsFirebaseProvider", RouteMeta.build(RouteType.PROVIDER, MsFirebaseProvider.class, "/sdkpluginfirebase/firebase", "sdkpluginfirebase", null, -1, -2147483648));
  }
}
