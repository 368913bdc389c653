/*
 * The kind of a RouteMeta entry; PROVIDER is the only kind defined.
 */
package com.ms.sdk.base.router.facade.enums;

public enum RouteType {
    PROVIDER
}
