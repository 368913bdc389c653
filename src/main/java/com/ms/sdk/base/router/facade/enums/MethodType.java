/*
 * The call mode a Postcard carries; ARouter's dispatch does not read it.
 */
package com.ms.sdk.base.router.facade.enums;

public enum MethodType {
    ASYNCHRONOUS,
    SYNCHRONIZED
}
