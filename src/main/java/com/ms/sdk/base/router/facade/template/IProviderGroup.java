/*
 * Generated per module; it fills ARouter's provider index, keyed by the service's class name.
 */
package com.ms.sdk.base.router.facade.template;

import com.ms.sdk.base.router.facade.model.RouteMeta;

import java.util.Map;

public interface IProviderGroup {
    void loadInto(Map<String, RouteMeta> providers);
}
