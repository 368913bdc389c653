/*
 * Around advice that intercepts every method execution annotated with FacebookLoginReport. It
 * reads the annotation's tags and sends them through DlogReport before letting the method run, and
 * it returns the method's result unchanged.
 */
package com.ms.sdk.plugin.login.facebook.report.login;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.facebook.report.DlogReport;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class FacebookLoginReportAspectJ {

    private static final String TAG = "d5g-" + FacebookLoginReportAspectJ.class.getSimpleName();

    /**
     * 普通上报切面方法
     */
    @Pointcut("execution(@com.ms.sdk.plugin.login.facebook.report.login.FacebookLoginReport * *(..))")//方法切入点
    public void executionNormalReport() {
    }

    @Around("executionNormalReport()")
    public Object report(ProceedingJoinPoint point) throws Throwable {
        MSLog.i(TAG, "report: ");

        //先拦截获取上报数据
        MethodSignature methodSignature = (MethodSignature) point.getSignature();
        FacebookLoginReport normalReport = methodSignature.getMethod().getAnnotation(FacebookLoginReport.class);

        // A missing annotation skips reporting but still runs the intercepted method.
        if (normalReport == null) {
            MSLog.w(TAG, "report: normalReport为空???");
            return point.proceed();
        }

        final String eventId = normalReport.eventId();
        final String eventParam = normalReport.eventParam();
        final String eventParamValue = normalReport.eventParamValue();
        // 额外的参数
        final String extraStr = normalReport.extraStr();


        /**
         * 区分各个接口的失败异常: the first argument of the failing callback is reported as extra string
         */
        if ("FaceBookAuthorization_FaceBookCallback".equals(eventParam) && "fail".equals(eventParamValue)) {
            // In this branch the annotation's extraStr is ignored; String.valueOf turns a null
            // first argument into "null" rather than throwing.
            DlogReport.report(eventId, eventParam, eventParamValue, String.valueOf(point.getArgs()[0]));
        } else {
            MSLog.i(TAG, "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
            // Every other tag combination forwards extraStr as it is, and DlogReport drops it when
            // it is empty.
            DlogReport.report(eventId, eventParam, eventParamValue, extraStr);
        }
        // The report goes out before proceed, so the event is logged even if the intercepted
        // method then throws.
        return point.proceed();
    }


}
