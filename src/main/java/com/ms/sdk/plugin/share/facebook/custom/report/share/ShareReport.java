/*
 * Marks a method whose execution ShareReportAspectJ reports before the method body runs. Runtime
 * retention lets the aspect read these values through reflection.
 */
package com.ms.sdk.plugin.share.facebook.custom.report.share;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Des 集中处理需要分享的事件,
 * 在方法上添加此注解,
 * 将会在分享的地方收到数据上报,
 * 在此类处做数据上报
 * 数据处理完成后,再进行分享等操作
 * ps:上报不做阻断
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ShareReport {
    /**
     * Empty defaults mean the field is left out of the report by DlogReport.
     */
    String eventId() default "";

    String eventParam() default "";

    String eventParamValue() default "";

    /**
     * Sent to DlogReport under the key extStr1.
     */
    String extraStr() default "";
}
