/*
 * Immutable holder for the four values SdkLogUtils.info sends. Any of them may be null or empty,
 * and then that key is left out of the report.
 */
package com.ms.sdk.base.custom.report.sdklog;

/**
 * One SDK log event for the report log.
 */
public class SdkLogInfo {
    public final String eventId;
    public final String eventParam;
    public final String eventParamValue;
    public final String extStr1;

    public SdkLogInfo(String eventId, String eventParam, String eventParamValue, String extStr1) {
        this.eventId = eventId;
        this.eventParam = eventParam;
        this.eventParamValue = eventParamValue;
        this.extStr1 = extStr1;
    }
}
