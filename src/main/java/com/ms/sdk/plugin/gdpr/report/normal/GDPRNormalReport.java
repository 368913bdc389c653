package com.ms.sdk.plugin.gdpr.report.normal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 通用的上报注解  @GDPRNormalReport(params)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface GDPRNormalReport {

    /**
     * 上报四部件 eventId
     */
    String eventId() default "";

    /**
     * 上报四部件 eventParam
     */
    String eventParam() default "";

    /**
     * 上报四部件 eventParamValue
     */
    String eventParamValue() default "";

    /**
     * 自定义字段str1
     */
    String extraStr() default "";
}
