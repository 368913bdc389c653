/*
 * Marks methods whose execution the report aspect sends to dlog. Runtime retention lets it read
 * these values reflectively, and the empty defaults are dropped by DlogReport.
 */
package com.ms.sdk.plugin.login.google.report.login;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)//类型是方法
@Retention(RetentionPolicy.RUNTIME)//保存范围为运行时，运行时有效
public @interface GoogleLoginReport {
    String eventId() default "";
    String eventParam() default "";
    String eventParamValue() default "";
    String extraStr() default "";
}
