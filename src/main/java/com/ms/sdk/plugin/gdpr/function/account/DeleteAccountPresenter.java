/*
 * Drives the first delete-account dialog: showView builds a DeleteAccountDialog bound to this
 * presenter, and that dialog calls back into cancel or confirm. Cancelling sends the
 * GDPRAccountDelete_Cancel report and then fails the caller's SDKRouterCallBack. Confirming hands
 * that same callback to a DeleteAccountConfirmPresenter for the next step. setListener must be
 * called before either button is used, because both paths do nothing when the callback is null.
 */
package com.ms.sdk.plugin.gdpr.function.account;

import android.app.Activity;
import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.gdpr.base.IMsBasePresenter;
import com.ms.sdk.plugin.gdpr.report.DlogReport;
import com.ms.sdk.plugin.gdpr.report.normal.GDPRNormalReport;
import com.ms.sdk.plugin.gdpr.report.normal.GDPRNormalReportAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class DeleteAccountPresenter implements IMsBasePresenter<DeleteAccountPresenter> {
    private static final String TAG = "gdpr-DeleteAccountPresenter";
    /**
     * Static join-point data built once in the static block; cancel() pairs it with this instance
     * so the report helper can reflect on cancel's own annotation.
     */
    private static JoinPoint.StaticPart cancelJoinPoint;
    private SDKRouterCallBack dCallback;
    private DeleteAccountDialog deleteAccountDialog;
    private Activity activity;

    // join point describing cancel(), used to read its report annotation
    static {
        Factory factory = new Factory("DeleteAccountPresenter.java", DeleteAccountPresenter.class);
        cancelJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "cancel", "com.ms.sdk.plugin.gdpr.function.account.DeleteAccountPresenter",
                        "", "", "", "void"), 41);
    }

    @Override
    public void showView(Context mContext) {
        // The cast throws ClassCastException unless the context is an Activity; the activity is
        // kept so confirm can open the next dialog on it.
        this.activity = (Activity) mContext;
        deleteAccountDialog = new DeleteAccountDialog(mContext);
        deleteAccountDialog.setPresent(this);
        deleteAccountDialog.show();
    }

    @GDPRNormalReport(
            eventId = "GDPR",
            eventParam = "GDPRAccountDelete_Cancel"
    )
    public void cancel() {
        JoinPoint joinPoint = Factory.makeJP(cancelJoinPoint, this, this);
        // fails if the report aspect is not initialised
        GDPRNormalReportAspectJ.aspectOf();
        reportCancel((ProceedingJoinPoint) joinPoint);
    }

    // reports the event declared by the GDPRNormalReport annotation, then runs the body
    private void reportCancel(ProceedingJoinPoint joinPoint) {
        MSLog.i("gdpr-GDPRNormalReportAspectJ", "report: ");
        // Reflects on cancel() through the join-point signature, so eventId and eventParam come
        // from cancel's annotation; if the annotation were missing, the body still runs but
        // nothing is reported.
        GDPRNormalReport normalReport = ((MethodSignature) joinPoint.getSignature()).getMethod()
                .getAnnotation(GDPRNormalReport.class);
        if (normalReport == null) {
            MSLog.w("gdpr-GDPRNormalReportAspectJ", "report: normalReport\u4e3a\u7a7a???");
            cancelBody();
            return;
        }
        MSLog.i("gdpr-GDPRNormalReportAspectJ",
                "report: \u901a\u7528\u7684\u6570\u636e\u4e0a\u62a5(\u56e0\u65e0\u7279\u6b8a\u5904\u7406,\u4e0d\u505a\u9884\u89e3\u6790,\u65e0\u533a\u5206\u5730\u8fdb\u884c\u4e0a\u62a5)");
        // The report is sent before the callback fires, so it is recorded even if the caller's
        // onFail throws.
        DlogReport.report(normalReport.eventId(), normalReport.eventParam(), normalReport.eventParamValue(),
                normalReport.extraStr());
        cancelBody();
    }

    // 取消
    private void cancelBody() {
        if (dCallback != null) {
            // Reports the cancel to the caller as a failure with code -11008; with no listener the
            // cancel is silent.
            dCallback.onFail(-11008, "user cancel", null);
        }
    }

    public void confirm() {
        if (dCallback != null) {
            // The next presenter gets the same callback, so the final outcome still reaches the
            // original caller; with no callback the click does nothing.
            new DeleteAccountConfirmPresenter().setListener(dCallback).showView(activity);
        }
    }

    @Override
    public DeleteAccountPresenter setListener(SDKRouterCallBack callback) {
        // Returns this so the call can be chained before showView, the same pattern confirm() uses
        // on the next presenter.
        this.dCallback = callback;
        return this;
    }

}
