/*
 * Drives the consent dialog: showView stores the Activity and opens a ProtocolDialog that calls
 * back into agree, disAgree or showProtocol. The router callback from setListener receives the
 * result, and showView must run before disAgree or showProtocol, which reuse the stored Activity.
 */
package com.ms.sdk.plugin.gdpr.function.protocol;

import android.app.Activity;
import android.content.Context;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.gdpr.base.IMsBasePresenter;
import com.ms.sdk.plugin.gdpr.function.protocol.data.AgreementConst;
import com.ms.sdk.plugin.gdpr.report.normal.GDPRNormalReport;

public class ProtocolPresenter implements IMsBasePresenter<ProtocolPresenter> {

    private static final String TAG = "gdpr-ProtocolPresenter";
    private ProtocolDialog protocolDialog;
    private Activity activity;

    private SDKRouterCallBack pCallback;

    @Override
    public void showView(Context context) {
        // The cast requires an Activity context; a plain Context throws ClassCastException here.
        activity = (Activity) context;
        protocolDialog = new ProtocolDialog(context);
        protocolDialog.setPresent(this);
        protocolDialog.show();
    }


    @GDPRNormalReport(eventId = "GDPR", eventParam = "GDPRProtocol_Agree", eventParamValue = "agree")
    public void agree() {
        //完成启动器
        if (pCallback != null) {
            pCallback.onSuccess("enter", null);
        }
    }

    @GDPRNormalReport(eventId = "GDPR", eventParam = "GDPRProtocol_Disagree", eventParamValue = "disagree")
    public void disAgree() {
        if (pCallback != null) {
            // Without a callback nothing happens; otherwise the same callback goes to a
            // confirmation step, so the final answer still reaches the caller.
            new ProtocolConfirmPresenter().setListener(pCallback).showView(activity);
        }
    }

    public void showProtocol(String url) {
        // Defaults to the user agreement, so a URL matching neither page name, e.g. an unrelated
        // link, still opens type 1.
        int type = AgreementConst.AGREEMENT_TYPE_USER;

        //判断是隐私协议还是用户协议
        if (url.contains("user_agreement.html")) {            //用户协议
            type = AgreementConst.AGREEMENT_TYPE_USER;
        } else if (url.contains("privacy_agreement.html")) {    //隐私协议
            type = AgreementConst.AGREEMENT_TYPE_PRIVATE;
        }

        new ProtocolDetailPresenter().showView(activity, type);
    }


    @Override
    public ProtocolPresenter setListener(SDKRouterCallBack pCallback) {
        this.pCallback = pCallback;
        return this;
    }

}
