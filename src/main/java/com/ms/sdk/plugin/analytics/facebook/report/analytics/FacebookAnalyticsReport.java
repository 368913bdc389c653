/*
 * Marks methods whose calls get reported. FacebookAnalyticsReportAspectJ reads these values at
 * runtime, and an empty default means that field is left out of the report.
 */
package com.ms.sdk.plugin.analytics.facebook.report.analytics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: 需要埋点的注解类
 * 有些事件需要携带一些值，那么在注解时写上 eventParam 和 eventParamValue
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FacebookAnalyticsReport {
    String eventId() default "";

    String eventParam() default "";

    String eventParamValue() default "";

    String extraStr() default "";
}
