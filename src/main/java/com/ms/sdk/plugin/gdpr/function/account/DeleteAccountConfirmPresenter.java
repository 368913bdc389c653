/*
 * Drives the delete-account confirmation. showView builds the dialog and links it back to this
 * presenter, confirm sends the cancelAccount request, and cancel reports code -11008 to the
 * caller. setListener must come first, since both actions depend on dCallback.
 * DeleteAccountConfirmCallback handles the request result through this presenter's package-private
 * fields. Each action also sends a report built from the GDPRNormalReport annotation on the method
 * it names.
 */
package com.ms.sdk.plugin.gdpr.function.account;

import android.app.Activity;
import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.gdpr.base.IMsBasePresenter;
import com.ms.sdk.plugin.gdpr.consts.RequestConst;
import com.ms.sdk.plugin.gdpr.report.DlogReport;
import com.ms.sdk.plugin.gdpr.report.normal.GDPRNormalReport;

/**
 * 删除账号确认类
 */

public class DeleteAccountConfirmPresenter implements IMsBasePresenter<DeleteAccountConfirmPresenter> {

    private final static String TAG = "gdpr-DeleteAccountConfirmPresenter";

    private final static String REPORT_TAG = "gdpr-GDPRNormalReportAspectJ";

    /**
     * Package-private so DeleteAccountConfirmCallback can reach the dialog, the activity and the
     * callback directly.
     */
    DeleteAccountConfirmDialog deleteAccountConfirmDialog;
    Activity activity;
    SDKRouterCallBack dCallback;

    @GDPRNormalReport(eventId = "GDPR", eventParam = "GDPRAccountDelete_Cancel")
    public void cancel() {
        report(DeleteAccountConfirmPresenter.class, "cancel");
        if(dCallback != null) {
            // Code -11008 with the message "user cancel" tells the caller that the user backed
            // out.
            dCallback.onFail(-11008,"user cancel",null);
        }
    }

    @GDPRNormalReport(eventId = "GDPR", eventParam = "GDPRAccountDelete_Request")
    public void confirm() {
        report(DeleteAccountConfirmPresenter.class, "confirm");
        // Without a listener, no request is sent, so a confirm click only reports and the dialog
        // stays open.
        if (dCallback != null) {
            MsRequest.get(activity, RequestConst.cancelAccount, null, new DeleteAccountConfirmCallback(this));
        }
    }

    @Override
    public void showView(Context context) {
        // activity must be set here, because confirm uses it for the request and the callback uses
        // it for the router after success.
        this.activity = (Activity)context;
        deleteAccountConfirmDialog = new DeleteAccountConfirmDialog(context);
        deleteAccountConfirmDialog.setPresent(this);
        deleteAccountConfirmDialog.show();
    }

    @Override
    public DeleteAccountConfirmPresenter setListener(SDKRouterCallBack dCallback) {
        this.dCallback = dCallback;
        return this;
    }

    /**
     * 按方法上的GDPRNormalReport注解进行通用数据上报
     */
    static void report(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        MSLog.i(REPORT_TAG, "report: ");
        GDPRNormalReport normalReport = null;
        try {
            normalReport = clazz.getMethod(methodName, parameterTypes).getAnnotation(GDPRNormalReport.class);
        } catch (NoSuchMethodException e) {
            normalReport = null;
        }
        if (normalReport == null) {
            MSLog.w(REPORT_TAG, "report: normalReport\u4e3a\u7a7a???");
            return;
        }
        MSLog.i(REPORT_TAG,
                "report: \u901a\u7528\u7684\u6570\u636e\u4e0a\u62a5(\u56e0\u65e0\u7279\u6b8a\u5904\u7406,\u4e0d\u505a\u9884\u89e3\u6790,\u65e0\u533a\u5206\u5730\u8fdb\u884c\u4e0a\u62a5)");
        DlogReport.report(normalReport.eventId(), normalReport.eventParam(),
                normalReport.eventParamValue(), normalReport.extraStr());
    }
}
