/*
 * Backs the delete-account tip dialog. Cancel routes directAccount/afterDeleteAccount and closes
 * the dialog at once, only logging the route's result. Confirm sends the
 * GDPRAccountDelete_nextLoginCancel report, then requests RequestConst.revocationCancelAccount.
 * Only a successful response routes directAccount/modifyPlayerFlag and closes the dialog. A
 * failure shows the server message as a toast and leaves the dialog open. showView must run first,
 * since it sets the activity and the dialog that both buttons rely on.
 */
package com.ms.sdk.plugin.gdpr.function.account;

import android.app.Activity;
import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.gdpr.base.IMsBasePresenter;
import com.ms.sdk.plugin.gdpr.consts.RequestConst;
import com.ms.sdk.plugin.gdpr.report.DlogReport;
import com.ms.sdk.plugin.gdpr.report.normal.GDPRNormalReport;
import com.ms.sdk.plugin.gdpr.report.normal.GDPRNormalReportAspectJ;
import com.ms.sdk.utils.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class DeleteAccountTipPresenter implements IMsBasePresenter<DeleteAccountTipPresenter> {
    private static final String TAG = "gdpr-DeleteAccountTipPresenter";
    private static JoinPoint.StaticPart confirmJoinPoint;
    private Activity activity;

    /**
     * Package-private; set by showView and closed both by cancel and by a successful confirm.
     */
    DeleteAccountTipDialog deleteAccountTipDialog;

    // join point describing confirm(), used to read its report annotation
    static {
        Factory factory = new Factory("DeleteAccountTipPresenter.java", DeleteAccountTipPresenter.class);
        confirmJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "confirm",
                        "com.ms.sdk.plugin.gdpr.function.account.DeleteAccountTipPresenter", "", "", "", "void"), 61);
    }

    @Override
    public void showView(Context mContext) {
        this.activity = (Activity) mContext;
        deleteAccountTipDialog = new DeleteAccountTipDialog(mContext);
        deleteAccountTipDialog.setPresent(this);
        deleteAccountTipDialog.show();
    }

    public void cancel() {
        // The router callback only logs, so the dialog closes on the next line whether or not the
        // route succeeds.
        SDKRouter.getInstance().action(activity, "directAccount/afterDeleteAccount", null, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String action, Object data) {
                MSLog.d(TAG, "after delete account success");
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                MSLog.d(TAG, "after delete account fail");
            }
        });
        deleteAccountTipDialog.closeDialog();
    }

    @GDPRNormalReport(
            eventId = "GDPR",
            eventParam = "GDPRAccountDelete_nextLoginCancel"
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
        // Reflects on confirm() through the join-point signature to read the event values; a
        // missing annotation skips the report but still sends the request.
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
        // Uses the activity saved by showView; the callback runs later, after confirm has already
        // returned.
        MsRequest.get(activity, RequestConst.revocationCancelAccount, null, new MsRequestCallback() {
            @Override
            public void onSuccess(int errorid, String msg, Object data) {
                // Uses the application context rather than the activity and passes no callback, so
                // the route's result is ignored; the dialog closes right after.
                SDKRouter.getInstance().action(ApplicationCache.get(),"directAccount/modifyPlayerFlag" , null ,null);
                deleteAccountTipDialog.closeDialog();
            }


            @Override
            public void onFailure(int errorid, String msg, Object data) {
                // On failure the dialog stays open and only the server message is shown, so
                // confirm can be pressed again.
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public DeleteAccountTipPresenter setListener(SDKRouterCallBack callback) {
        return this;
    }

}
