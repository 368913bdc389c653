/*
 * Carries the four report fields as one value. When passed as the first argument of a @PayReport
 * method, it replaces the annotation's values in PayReportAspectJ.
 */
package com.ms.sdk.plugin.payment.ledou.google.report.pay;

/**
 * 用于单独处理数据上报
 */
public class PayReportInfo {

    public String eventId;

    public String eventParam;

    public String eventParamValue;

    public String extraStr;

    public PayReportInfo(String eventId, String eventParam, String eventParamValue, String extraStr) {
        this.eventId = eventId;
        this.eventParam = eventParam;
        this.eventParamValue = eventParamValue;
        this.extraStr = extraStr;
    }
}
