/*
 * Intercepts every method annotated with @PayReport and builds the four report fields, either from
 * the annotation or from a PayReportInfo first argument. It sends them through DlogReport, then
 * runs the intercepted method and returns its result.
 */
package com.ms.sdk.plugin.payment.ledou.google.report.pay;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.payment.ledou.google.report.DlogReport;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

@Aspect
public class PayReportAspectJ {

    private static final String TAG = "d5g-PayReportAspectJ";

    /**
     * 普通数据上报,支持 4 个参数,eventId,eventParam,eventParamValue,extraStr
     * 对应上报的 EventId,EventParam,EventParamValue,extStr1 参数
     * 参考: {@link com.ms.sdk.plugin.payment.ledou.google.report.pay.PayReportInfo}
     */
    @Pointcut("execution(@PayReport * *(..))")
    public void executionNormalReport() {

    }

    /**
     * 通用数据上报
     *
     * @param joinPoint 切入点
     * @return 根据需要返回
     * @throws Throwable 异常
     */
    @SuppressWarnings("all")
    @Around("executionNormalReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(TAG, "report: ");
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Method method = methodSignature.getMethod();
        // If the runtime method lacks the annotation, the call proceeds with no report sent.
        PayReport normalReport = method.getAnnotation(PayReport.class);
        if (normalReport == null) {
            MSLog.w(TAG, "report: normalReport为空???");
            return joinPoint.proceed();
        }
        String eventId = normalReport.eventId();
        String eventParam = normalReport.eventParam();
        String eventParamValue = normalReport.eventParamValue();
        String extraStr = normalReport.extraStr();
        Object[] args = joinPoint.getArgs();
        // args[0] is read unconditionally, so annotated methods must take at least one argument.
        Object arg = args[0];
        //第一个参数为 PayReportInfo 时覆盖注解中的字段
        if (arg instanceof PayReportInfo) {
            PayReportInfo info = (PayReportInfo) arg;
            eventId = info.eventId;
            eventParam = info.eventParam;
            eventParamValue = info.eventParamValue;
            extraStr = info.extraStr;
        }
        //支付结果事件以第一个参数作为额外字段
        if (arg instanceof String && ("pay_success".equals(eventParam) || "pay_fail".equals(eventParam) || "pay_cancel".equals(eventParam))) {
            // For pay_success, pay_fail and pay_cancel, a String first argument becomes extraStr,
            // replacing the annotation's value; a PayReportInfo keeps its own extraStr.
            extraStr = (String) args[0];
        }

        MSLog.i(TAG, "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
        // The report is sent before proceed, so it is recorded even if the intercepted method then
        // throws.
        DlogReport.report(eventId, eventParam, eventParamValue, extraStr);
        //有返回值的需要通过这个方式返回,否则返回结果为 void 类型
        return joinPoint.proceed();
    }

}
