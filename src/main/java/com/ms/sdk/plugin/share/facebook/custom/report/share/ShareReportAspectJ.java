/*
 * Wraps the execution of every method carrying ShareReport: it reads the annotation, sends one
 * report through DlogReport, and then calls the original method and returns its result. The report
 * always goes out before the method body runs. For an event whose id is "ossdk_share" and whose
 * param is "share_success" (compared without case), a non-empty first argument replaces the
 * annotation's eventParamValue. Every other annotated call reports the annotation's values
 * unchanged.
 */
package com.ms.sdk.plugin.share.facebook.custom.report.share;

import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.share.facebook.custom.report.DlogReport;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

/**
 * @Des 切面方式处理注解
 */
@Aspect
public class ShareReportAspectJ {

    private static final String TAG = "d5g-ShareReportAspectJ";

    /**
     * Matches the execution of any method with this annotation, whatever its return type or
     * parameters.
     */
    @Pointcut("execution(@ShareReport * *(..))")
    public void executionNormalReport() {
    }

    /**
     * 注入代码实现数据上报
     * ps:上报不做阻断
     */
    @Around("executionNormalReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(TAG, "report: ");
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        ShareReport normalReport = method.getAnnotation(ShareReport.class);
        // Without an annotation there is nothing to report, so the method runs unwrapped.
        if (normalReport == null) {
            MSLog.w(TAG, "report: normalReport为空???");
            return joinPoint.proceed();
        }
        Object[] args = joinPoint.getArgs();
        // A method with no arguments only logs here, then still falls through to the generic
        // report below.
        if (args.length == 0){
            MSLog.i(TAG,"通用数据埋点,参数数量为0");
        } else if (normalReport.eventId().equalsIgnoreCase("ossdk_share")
            && normalReport.eventParam().equalsIgnoreCase("share_success")){
            // The first argument must be a String or null; any other type makes this cast throw
            // before the wrapped method runs.
            String shareParam = (String) args[0];
            // With a null or empty first argument, the annotation's own eventParamValue is
            // reported instead.
            if (TextUtils.isEmpty(shareParam)){
                MSLog.i(TAG,"report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
                DlogReport.report(normalReport.eventId(),
                        normalReport.eventParam(),
                        normalReport.eventParamValue(),
                        normalReport.extraStr());
                return joinPoint.proceed();
            }
            MSLog.d(TAG,"share_success : " + shareParam);
            // For example, a call with first argument "image" reports EventParamValue "image"
            // rather than the value in the annotation.
            DlogReport.report(normalReport.eventId(),
                        normalReport.eventParam(),
                        shareParam,
                        normalReport.extraStr());
            return joinPoint.proceed();
        }
        // Reached by zero-argument methods and by any event other than ossdk_share/share_success.
        MSLog.i(TAG, "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
        DlogReport.report(normalReport.eventId(),
                normalReport.eventParam(),
                normalReport.eventParamValue(),
                normalReport.extraStr());
        return joinPoint.proceed();
    }
}
