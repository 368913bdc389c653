/*
 * Presenter for the second step of refusing data transfer. It keeps the caller's SDKRouterCallBack
 * and UserInfo, set through chained setListener and setUserInfo calls before showView. It hands
 * both to a new DateTransPresenter when the user goes back. Confirming the refusal sends the
 * GDPRDataProtocol_Disagree report and then fails the callback with code -11008, so the refusal
 * reaches the same caller that opened the first dialog.
 */
package com.ms.sdk.plugin.gdpr.function.datatrans;

import android.app.Activity;
import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.gdpr.base.IMsGdprBasePresenter;
import com.ms.sdk.plugin.gdpr.bean.UserInfo;
import com.ms.sdk.plugin.gdpr.report.DlogReport;
import com.ms.sdk.plugin.gdpr.report.normal.GDPRNormalReport;
import com.ms.sdk.plugin.gdpr.report.normal.GDPRNormalReportAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * 数据传输
 */
public class DateTransConfirmPresenter implements IMsGdprBasePresenter<DateTransConfirmPresenter> {
    private static final String TAG = "gdpr-DateTransConfirmPresenter";
    private static JoinPoint.StaticPart confirmJoinPoint;
    private Activity activity;
    /**
     * Kept only to rebuild the first dialog on back(); it is passed along unchanged.
     */
    private UserInfo dUserInfo;
    private SDKRouterCallBack dCallback;
    private DataTransConfirmDialog dataTransConfirmDialog;

    // join point describing confirm(), used to read its report annotation
    static {
        Factory factory = new Factory("DateTransConfirmPresenter.java", DateTransConfirmPresenter.class);
        confirmJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "confirm",
                        "com.ms.sdk.plugin.gdpr.function.datatrans.DateTransConfirmPresenter", "", "", "", "void"), 59);
    }

    @Override
    public void showView(Context mContext) {
        // The cast requires an Activity; back() reuses it to show the previous dialog.
        this.activity = (Activity) mContext;
        dataTransConfirmDialog = new DataTransConfirmDialog(mContext);
        dataTransConfirmDialog.setPresent(this);
        dataTransConfirmDialog.show();
    }

    public void back() {
        if (dCallback != null) {
            // A fresh presenter is built with the stored user info and callback, so going back
            // keeps the original caller; with no callback, back does nothing and the dialog just
            // closes.
            new DateTransPresenter().setUserInfo(dUserInfo).setListener(dCallback).showView(activity);
        }
    }

    @GDPRNormalReport(
            eventId = "GDPR",
            eventParam = "GDPRDataProtocol_Disagree"
    )
    public void confirm() {
        JoinPoint joinPoint = Factory.makeJP(confirmJoinPoint, this, this);
        // fails if the report aspect is not initialised
        GDPRNormalReportAspectJ.aspectOf();
        reportConfirm((ProceedingJoinPoint) joinPoint);
    }

    // reports the event declared by the GDPRNormalReport annotation, then runs the body
    private void reportConfirm(ProceedingJoinPoint joinPoint) {
        MSLog.i("gdpr-GDPRNormalReportAspectJ", "report: ");
        // Reads confirm's own annotation; if it is missing, the callback still fails but nothing
        // is reported.
        GDPRNormalReport normalReport = ((MethodSignature) joinPoint.getSignature()).getMethod()
                .getAnnotation(GDPRNormalReport.class);
        if (normalReport == null) {
            MSLog.w("gdpr-GDPRNormalReportAspectJ", "report: normalReport\u4e3a\u7a7a???");
            confirmBody();
            return;
        }
        MSLog.i("gdpr-GDPRNormalReportAspectJ",
                "report: \u901a\u7528\u7684\u6570\u636e\u4e0a\u62a5(\u56e0\u65e0\u7279\u6b8a\u5904\u7406,\u4e0d\u505a\u9884\u89e3\u6790,\u65e0\u533a\u5206\u5730\u8fdb\u884c\u4e0a\u62a5)");
        DlogReport.report(normalReport.eventId(), normalReport.eventParam(), normalReport.eventParamValue(),
                normalReport.extraStr());
        confirmBody();
    }

    private void confirmBody() {
        if (dCallback != null) {
            // Same code -11008 as the delete-account cancel path; with no listener, no caller is
            // told of the refusal.
            dCallback.onFail(-11008, "refuse data transfer protocol", null);
        }
    }

    @Override
    public DateTransConfirmPresenter setListener(SDKRouterCallBack callback) {
        this.dCallback = callback;
        return this;
    }

    @Override
    public DateTransConfirmPresenter setUserInfo(UserInfo userInfo) {
        // Returns this so the call can be chained with setListener before showView, as back()
        // does.
        this.dUserInfo = userInfo;
        return this;
    }
}
