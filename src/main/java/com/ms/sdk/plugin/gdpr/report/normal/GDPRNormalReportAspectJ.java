/*
 * Intercepts every method annotated with GDPRNormalReport, reads the four annotation strings and
 * passes them unchanged to DlogReport.report, then lets the annotated method run. Because the
 * report is sent first, it goes out even if the method later throws. The method's return value is
 * passed back untouched.
 */
package com.ms.sdk.plugin.gdpr.report.normal;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.gdpr.report.DlogReport;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 实现类
 */
@Aspect
public class GDPRNormalReportAspectJ {

    private static final String TAG = "gdpr-GDPRNormalReportAspectJ";
    private static final GDPRNormalReportAspectJ INSTANCE = new GDPRNormalReportAspectJ();

    /**
     * The aspect's instance, for the classes whose advice is already woven in.
     */
    public static GDPRNormalReportAspectJ aspectOf() {
        return INSTANCE;
    }

    @Pointcut("execution(@GDPRNormalReport * *(..))")
    public void executionNormalReport() {
    }

    @Around("executionNormalReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(TAG, "report: ");
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        GDPRNormalReport normalReport = signature.getMethod().getAnnotation(GDPRNormalReport.class);
        // If the annotation cannot be read from the resolved method, nothing is reported, but the
        // method still runs.
        if (null == normalReport) {
            MSLog.w(TAG, "report: normalReport为空???");
            return joinPoint.proceed();
        }
        String eventId = normalReport.eventId();
        String eventParam = normalReport.eventParam();
        String eventParamValue = normalReport.eventParamValue();
        String extraStr = normalReport.extraStr();

        MSLog.i(TAG, "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
        DlogReport.report(eventId, eventParam, eventParamValue, extraStr);

        return joinPoint.proceed();
    }


}
