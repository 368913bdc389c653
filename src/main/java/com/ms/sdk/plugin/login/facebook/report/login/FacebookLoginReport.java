/*
 * Method annotation with runtime retention, so an aspect can read its event tags by reflection;
 * every tag defaults to empty, which DlogReport then leaves out.
 */
package com.ms.sdk.plugin.login.facebook.report.login;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface FacebookLoginReport {
    String eventId() default "";

    String eventParam() default "";

    String eventParamValue() default "";

    /**
     * 额外的参数
     */
    String extraStr() default "";
}
