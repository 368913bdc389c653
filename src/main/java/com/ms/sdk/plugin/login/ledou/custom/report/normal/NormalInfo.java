package com.ms.sdk.plugin.login.ledou.custom.report.normal;

/**
 * Report values given as a method's first argument, in place of its NormalReport values.
 */
public class NormalInfo {
    public String eventId;
    public String eventParam;
    public String eventParamValue;
    public String eventExtValue;
}
