/*
 * Applies around advice to every method annotated with GoogleLoginReport. It reads the
 * annotation's values and reports them through DlogReport, then proceeds and returns the method's
 * own result. Because the report is sent before proceed, it goes out even if the method then
 * throws.
 */
package com.ms.sdk.plugin.login.google.report.login;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.google.report.DlogReport;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Aspect that reports methods annotated with GoogleLoginReport to dlog
 *
 */
@Aspect
public class GoogleLoginReportAspectJ {

    private static final String TAG = "d5g-GoogleLoginReportAspectJ";

    /**
     * Matches the execution of any method with the annotation, whatever its return type, name or
     * parameters.
     */
    @Pointcut("execution(@GoogleLoginReport * *(..)) ")
    public void executionNormalReport(){}

    /**
     * 数据上报
     */
    @Around("executionNormalReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(TAG,"report: ");

        //1、解析注解
        MethodSignature methodSignature = (MethodSignature)joinPoint.getSignature();
        GoogleLoginReport dlogSDKReport = methodSignature.getMethod().getAnnotation(GoogleLoginReport.class);

        if(null == dlogSDKReport){
            MSLog.w(TAG,"report: " + "normalReport" + "为空???");
            // If the annotation cannot be read, the method still runs, just without a report.
            return joinPoint.proceed();
        }

        String reportEventId = dlogSDKReport.eventId();
        String reportEventParam = dlogSDKReport.eventParam();
        String reportEventParamValue = dlogSDKReport.eventParamValue();
        String extraStr = dlogSDKReport.extraStr();

        //2、统一上报(其中包含特殊处理)

        // 特殊处理 GoogleAuthorization_GoogleCallback
        if ("GoogleAuthorization_GoogleCallback".equals(reportEventParam)
                && "fail".equals(reportEventParamValue)) {
            // For a failed Google callback, the method's first argument replaces the annotation's
            // extraStr. This branch needs at least one argument, and String.valueOf turns a null
            // first argument into "null".
            DlogReport.report(reportEventId, reportEventParam, reportEventParamValue, String.valueOf(joinPoint.getArgs()[0]));

        } else {
            MSLog.i(TAG, "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
            DlogReport.report( reportEventId, reportEventParam, reportEventParamValue, extraStr);
        }

        //3、执行被切入的方法
        return joinPoint.proceed();
    }

}
