/*
 * Generated per module; it maps keys to IRouteGroup classes, which ARouter instantiates after
 * reading every module.
 */
package com.ms.sdk.base.router.facade.template;

import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
