/*
 * Wraps every method that carries FacebookAnalyticsReport. Before the method runs, report reads
 * the annotation values and may fill the parameter value from the call's second argument. It sends
 * them through DlogReport.report, then runs the original call and returns its result. The static
 * initializer creates one instance, which aspectOf returns; if creation failed, the cause is kept
 * and aspectOf throws.
 */
package com.ms.sdk.plugin.analytics.facebook.report.analytics;

import android.net.Uri;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.analytics.facebook.report.DlogReport;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Description: aspectj拦截-通用打点
 */
@Aspect
public class FacebookAnalyticsReportAspectJ {

    private static final String TAG = "d5g-FacebookAnalyticsReportAspectJ";

    //顾名思义,Pointcut是“切入点”（告诉程序我要在哪切入，哪个地方要被aspect到）,方法区别于java里的方法，无方法体，且返回类型为void
    @Pointcut("execution(@FacebookAnalyticsReport * *(..))")
    public void executionNormalReport() {
    }


    //顾名思义,Around指的是环绕的意思,是拦截型的方法（即它会拦截@Pointcut方法，并可在其前后加入逻辑）
    @Around("executionNormalReport()")
    public Object report(ProceedingJoinPoint joinPoint) throws Throwable {
        MSLog.i(TAG, "report: ");
        //获得方法对象
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        //获得注解对象，并判断是否为空，按理来说应该任何时候都不会为空，因为是因为有了FacebookAnalyticsReport注解才会进入该方法
        FacebookAnalyticsReport normalReport = signature.getMethod().getAnnotation(FacebookAnalyticsReport.class);
        // A missing annotation skips reporting and only runs the method.
        if (normalReport == null) {
            MSLog.w(TAG, "report: normalReport为空???");
            return joinPoint.proceed();
        }
        String eventId = normalReport.eventId(); //如果携带,有值
        String eventParam = normalReport.eventParam();
        String eventParamValue = normalReport.eventParamValue();
        String extraStr = normalReport.extraStr();

        // For the request event, the report_event_name query parameter of the Uri passed as the
        // second argument replaces the annotation's value. A short argument list, a non-Uri
        // argument or a null one throws; the exception is caught and only the report is skipped,
        // while the method still runs.
        if ("FaceBookAnalytics_Request".equals(eventParam)){ //FaceBook请求
            try {
                //可以替换成目标数据
                Object[] objs = joinPoint.getArgs();
                Uri uri = (Uri) objs[1];
                eventParamValue = uri.getQueryParameter("report_event_name");
                DlogReport.report(eventId,eventParam,eventParamValue,extraStr);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else { //通用的埋点事件
            MSLog.i(TAG, "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
            DlogReport.report(eventId,eventParam,eventParamValue,extraStr);
        }
        // The method runs after reporting in every branch, so the report is sent even if the call
        // then throws; its return value is passed back unchanged.
        return joinPoint.proceed();
    }

    public static FacebookAnalyticsReportAspectJ ajc$perSingletonInstance;

    private static Throwable initFailureCause;


    static {
        try {
            postClinit();

        } catch (Throwable e) {
            // The throwable is kept rather than rethrown, so class loading succeeds and the
            // failure surfaces later through aspectOf.
            initFailureCause = e;
        }

    }

    private static void postClinit() {
        ajc$perSingletonInstance = new FacebookAnalyticsReportAspectJ();
    }

    public static FacebookAnalyticsReportAspectJ aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.ms.sdk.plugin.analytics.facebook.report.analytics.FacebookAnalyticsReportAspectJ", initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }
}
