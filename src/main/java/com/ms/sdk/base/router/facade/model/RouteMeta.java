/*
 * The value that the generated group classes put into ARouter's atlas and the provider classes put
 * into its provider index. ARouter reads destination to create the provider and to find its
 * contact class.
 */
package com.ms.sdk.base.router.facade.model;

import com.ms.sdk.base.router.facade.enums.RouteType;

import java.util.Map;

/**
 * One route of the generated route files: its type, target class, path and group.
 */
public class RouteMeta {
    private RouteType type;
    private Class<?> destination;
    private String path;
    private String group;

    /**
     * Called by the generated route files, once for each entry. The fields are set only here and
     * have no setters.
     */
    public static RouteMeta build(RouteType type, Class<?> destination, String path, String group, Map<String, Integer> paramsType, int priority, int extra) {
        RouteMeta meta = new RouteMeta();
        meta.type = type;
        meta.destination = destination;
        meta.path = path;
        meta.group = group;
        return meta;
    }

    public RouteType getType() {
        return type;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public String getPath() {
        return path;
    }

    public String getGroup() {
        return group;
    }
}
