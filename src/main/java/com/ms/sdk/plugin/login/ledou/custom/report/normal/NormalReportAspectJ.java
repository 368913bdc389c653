/*
 * Wraps every method annotated with NormalReport: it sends one event through DlogReport and then
 * runs the method, returning its result. If the first argument is a NormalInfo with a non-empty
 * eventId, that object's fields are reported; otherwise the annotation's own values are. If the
 * annotation cannot be read from the method, reporting is skipped and the method just runs.
 */
package com.ms.sdk.plugin.login.ledou.custom.report.normal;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

@Aspect
public class NormalReportAspectJ {

    private final static String TAG = "d5g-BindReportAspectJ";


    @Around("executionNormalReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(TAG, "report: ");
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        // Lookup on the matched method; null means the annotation is absent, so nothing is
        // reported.
        NormalReport normalReport = method.getAnnotation(NormalReport.class);
        if (normalReport == null) {
            MSLog.w(TAG, "report: normalReport为空???");
            return joinPoint.proceed();
        }

        Object[] args = joinPoint.getArgs();
        // Set just before the method runs, so that its own exception is thrown on instead of the
        // method being reported and run a second time.
        boolean proceeded = false;
        if (args.length == 0) {
            MSLog.i(TAG, "通用数据埋点,参数数量为0");
        } else {
            // Exceptions thrown while reading or reporting the NormalInfo are logged here and fall
            // through to the annotation-based report below; the method's own are thrown on.
            try {
                Object arg = args[0];
                if (arg instanceof NormalInfo) {
                    NormalInfo info = (NormalInfo) arg;
                    // An empty eventId skips reporting entirely instead of falling back to the
                    // annotation values.
                    if (TextUtils.isEmpty(info.eventId)) {
                        MSLog.i(TAG, "通用数据埋点: eventId为空");
                        proceeded = true;
                        return joinPoint.proceed();
                    }
                    DlogReport.report(info.eventId, info.eventParam, info.eventParamValue, info.eventExtValue);
                    MSLog.i(TAG, "通用数据埋点 - 数据上报");
                    proceeded = true;
                    return joinPoint.proceed();

                }
            } catch (Exception e) {
                if (proceeded) {
                    throw e;
                }
                MSLog.w(TAG, "通用数据埋点, e：", e);
            }
        }

        // Reached when there are no arguments, when the first is not a NormalInfo, or when
        // reporting it threw.
        MSLog.i(TAG, "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
        DlogReport.report(normalReport.eventId(), normalReport.eventParam(), normalReport.eventParamValue(), normalReport.extraStr());
        return joinPoint.proceed();
    }


    @Pointcut("execution(@NormalReport * *(..))")
    public void executionNormalReport() {

    }

}
