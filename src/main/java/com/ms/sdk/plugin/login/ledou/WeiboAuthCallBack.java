/*
 * Wraps another SDKRouterCallBack so that each success or failure result is first reported as an
 * analytics event and then passed on unchanged to the wrapped callback. onSuccess and onFail each
 * build an AspectJ join point from a static part prepared once in the class initializer. They hand
 * that join point to an around-advice method, which reads the method's WeChatAuthReport
 * annotation, sends a DlogReport event, and then calls the body method that logs and delegates to
 * callBack. Reporting always comes before delegation, so the event is recorded even if the wrapped
 * callback later throws.
 */
package com.ms.sdk.plugin.login.ledou;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;
import com.ms.sdk.plugin.login.ledou.custom.report.wechat.WeChatAuthReport;
import com.ms.sdk.plugin.login.ledou.custom.report.wechat.WeChatAuthReportAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class WeiboAuthCallBack implements SDKRouterCallBack {
    /**
     * Static join point parts for onSuccess and onFail are filled by ajc$preClinit in the static
     * block, so they are set before any instance can call either method.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    final MsLoginApiLogic logic;
    /**
     * This is the downstream callback that receives every result after it has been reported; the
     * body methods call it without a null check.
     */
    final SDKRouterCallBack callBack;

    WeiboAuthCallBack(MsLoginApiLogic logic, SDKRouterCallBack callBack) {
        this.logic = logic;
        this.callBack = callBack;
    }

    @Override
    @WeChatAuthReport(eventId = "mssdk_login", eventParamValue = "onSuccess", eventParam = "weiboAuthorization_Callback")
    public void onSuccess(String msg, Object data) {
        JoinPoint.StaticPart staticPart = ajc$tjp_0;
        // The two arguments are packed with this as both target and caller, so the advice can read
        // them back through getArgs and find the annotation through the signature.
        JoinPoint makeJP = Factory.makeJP(staticPart, this, this, msg, data);
        onSuccess_aroundBody1$advice(this, msg, data, makeJP, WeChatAuthReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    @WeChatAuthReport(eventId = "mssdk_login", eventParamValue = "onFailure", eventParam = "weiboAuthorization_Callback")
    public void onFail(int code, String msg, Object errorData) {
        JoinPoint.StaticPart staticPart = ajc$tjp_1;
        // The int code is boxed with Conversions.intObject because join point arguments are
        // carried in an Object array.
        JoinPoint makeJP = Factory.makeJP(staticPart, this, this, new Object[]{Conversions.intObject(code), msg, errorData});
        onFail_aroundBody3$advice(this, code, msg, errorData, makeJP, WeChatAuthReportAspectJ.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("WeiboAuthCallBack.java", WeiboAuthCallBack.class);
        // The signatures record parameter types and names ("msg:data" and "code:msg:errorData"),
        // and getMethod on them is what lets the advice find the WeChatAuthReport annotation on
        // the real method.
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onSuccess", "com.ms.sdk.plugin.login.ledou.WeiboAuthCallBack", "java.lang.String:java.lang.Object", "msg:data", "", "void"), 1991);
        ajc$tjp_1 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onFail", "com.ms.sdk.plugin.login.ledou.WeiboAuthCallBack", "int:java.lang.String:java.lang.Object", "code:msg:errorData", "", "void"), 1998);
    }

    static {
        ajc$preClinit();
    }

    // Around advice for onSuccess: reports the annotated event, then runs the original body.
    private static final Object onSuccess_aroundBody1$advice(WeiboAuthCallBack weiboAuthCallBack, String msg, Object data, JoinPoint joinPoint, WeChatAuthReportAspectJ weChatAuthReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-WeChatAuthReportAspectJ", "reportLoginRequest: ");
        // This looks up the annotation on the method behind the join point; if it is absent, the
        // advice skips reporting but still forwards the result.
        WeChatAuthReport weChatAuthReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(WeChatAuthReport.class);
        if (weChatAuthReport == null) {
            MSLog.w("d5g-WeChatAuthReportAspectJ", "WeChatAuthReport: m为空???");
            onSuccess_aroundBody0(weiboAuthCallBack, msg, data, proceedingJoinPoint);
            return null;
        }
        String eventId = weChatAuthReport.eventId();
        String eventParam = weChatAuthReport.eventParam();
        String eventParamValue = weChatAuthReport.eventParamValue();
        String extraStr = weChatAuthReport.extraStr();
        // The special path runs only when eventParam is the WeChat callback name. onSuccess is
        // annotated with "weiboAuthorization_Callback", so this test is false and the generic
        // branch reports the annotation values as they are.
        if (("mssdk_WeChatAuthorization".equals(eventId) || "mssdk_login".equals(eventId)) && "WeChatAuthorization_WeChatCallback".equals(eventParam)) {
            Object[] args = proceedingJoinPoint.getArgs();
            // On the special path a "fail" event replaces extraStr with the second argument as
            // text (here data); a null argument becomes the string "null".
            if ("fail".equals(eventParamValue)) {
                extraStr = String.valueOf(args[1]);
            }
            DlogReport.report(eventId, eventParam, eventParamValue, extraStr);
        } else {
            MSLog.i("d5g-WeChatAuthReportAspectJ", "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
            // The annotation is read again instead of the locals, so any extraStr change made
            // above cannot reach this generic report.
            DlogReport.report(weChatAuthReport.eventId(), weChatAuthReport.eventParam(), weChatAuthReport.eventParamValue(), weChatAuthReport.extraStr());
        }
        MSLog.d("d5g-WeChatAuthReportAspectJ", "report eventId: " + eventId + ", eventParam: " + eventParam + ", eventParamValue: " + eventParamValue + ", extra: " + extraStr);
        // The original body runs only after DlogReport.report has returned.
        onSuccess_aroundBody0(weiboAuthCallBack, msg, data, proceedingJoinPoint);
        return null;
    }

    // Around advice for onFail: reports the annotated event, then runs the original body.
    private static final Object onFail_aroundBody3$advice(WeiboAuthCallBack weiboAuthCallBack, int code, String msg, Object errorData, JoinPoint joinPoint, WeChatAuthReportAspectJ weChatAuthReportAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        MSLog.i("d5g-WeChatAuthReportAspectJ", "reportLoginRequest: ");
        WeChatAuthReport weChatAuthReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(WeChatAuthReport.class);
        if (weChatAuthReport == null) {
            MSLog.w("d5g-WeChatAuthReportAspectJ", "WeChatAuthReport: m为空???");
            onFail_aroundBody2(weiboAuthCallBack, code, msg, errorData, proceedingJoinPoint);
            return null;
        }
        String eventId = weChatAuthReport.eventId();
        String eventParam = weChatAuthReport.eventParam();
        String eventParamValue = weChatAuthReport.eventParamValue();
        String extraStr = weChatAuthReport.extraStr();
        // This is the same test as in the success advice. onFail's eventParam is also
        // "weiboAuthorization_Callback", so the test is false and the generic branch runs.
        if (("mssdk_WeChatAuthorization".equals(eventId) || "mssdk_login".equals(eventId)) && "WeChatAuthorization_WeChatCallback".equals(eventParam)) {
            Object[] args = proceedingJoinPoint.getArgs();
            // On this path args[1] is the failure message, so onFail(3, "denied", data) would
            // report extraStr "denied".
            if ("fail".equals(eventParamValue)) {
                extraStr = String.valueOf(args[1]);
            }
            DlogReport.report(eventId, eventParam, eventParamValue, extraStr);
        } else {
            MSLog.i("d5g-WeChatAuthReportAspectJ", "report: 通用的数据上报(因无特殊处理,不做预解析,无区分地进行上报)");
            DlogReport.report(weChatAuthReport.eventId(), weChatAuthReport.eventParam(), weChatAuthReport.eventParamValue(), weChatAuthReport.extraStr());
        }
        MSLog.d("d5g-WeChatAuthReportAspectJ", "report eventId: " + eventId + ", eventParam: " + eventParam + ", eventParamValue: " + eventParamValue + ", extra: " + extraStr);
        // The original code, message and error data are forwarded without change after the event
        // is reported.
        onFail_aroundBody2(weiboAuthCallBack, code, msg, errorData, proceedingJoinPoint);
        return null;
    }

    /**
     * This is the success body: it logs the data and passes the message and data straight through
     * to the wrapped callback.
     */
    private static final void onSuccess_aroundBody0(WeiboAuthCallBack weiboAuthCallBack, String msg, Object data, JoinPoint joinPoint) {
        MSLog.i("login-ledou-MsLoginApiLogic", "weibo.auth ==> data: " + data);
        weiboAuthCallBack.callBack.onSuccess(msg, data);
    }

    /**
     * This is the failure body: it logs the code and message, then forwards all three values
     * unchanged.
     */
    private static final void onFail_aroundBody2(WeiboAuthCallBack weiboAuthCallBack, int code, String msg, Object errorData, JoinPoint joinPoint) {
        MSLog.i("login-ledou-MsLoginApiLogic", "weibo.auth() ==> fail " + code + ":" + msg);
        weiboAuthCallBack.callBack.onFail(code, msg, errorData);
    }
}
