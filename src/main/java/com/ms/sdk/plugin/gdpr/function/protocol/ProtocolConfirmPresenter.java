/*
 * Drives the confirmation prompt. showView stores the activity and opens a ProtocolConfirmDialog
 * wired back to this presenter, and the dialog's buttons and links arrive here as enter, back and
 * showProtocol. The listener set through setListener receives the outcome; without one, enter and
 * back do nothing.
 */
package com.ms.sdk.plugin.gdpr.function.protocol;

import android.app.Activity;
import android.content.Context;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.gdpr.base.IMsBasePresenter;
import com.ms.sdk.plugin.gdpr.function.protocol.data.AgreementConst;
import com.ms.sdk.plugin.gdpr.report.normal.GDPRNormalReport;

/**
 * 协议确认二次弹窗
 */
public class ProtocolConfirmPresenter implements IMsBasePresenter<ProtocolConfirmPresenter> {

    private static final String TAG = "gdpr-ProtocolConfirmPresenter";
    private ProtocolConfirmDialog protocolConfirmDialog;
    private SDKRouterCallBack pCallback;
    private Activity activity;

    @GDPRNormalReport(eventId = "GDPR", eventParam = "GDPRProtocol_Agree", eventParamValue = "enter")
    public void enter() {
        if (pCallback != null) {
            pCallback.onSuccess("enter", null);
        }
    }

    @GDPRNormalReport(eventId = "GDPR", eventParam = "GDPRProtocol_Disagree", eventParamValue = "back")
    public void back() {
        if (pCallback != null) {
            // Declining reopens the earlier prompt through a new ProtocolPresenter on the activity
            // stored by showView. The same callback is passed on so that the eventual answer still
            // reaches it.
            ProtocolPresenter protocolPresenter = new ProtocolPresenter();
            protocolPresenter.setListener(pCallback).showView(activity);
        }
    }


    @Override
    public void showView(Context context) {
        activity = (Activity) context;
        protocolConfirmDialog = new ProtocolConfirmDialog(context);
        protocolConfirmDialog.setPresent(this);
        protocolConfirmDialog.show();
    }

    @Override
    public ProtocolConfirmPresenter setListener(SDKRouterCallBack callback) {
        pCallback = callback;
        return this;
    }

    public void showProtocol(String url) {
        // The type defaults to 1, so a link naming neither file opens the first tab; a link
        // containing privacy_agreement.html gives 2.
        int type = AgreementConst.AGREEMENT_TYPE_USER;
        if(url.contains("user_agreement.html")){
            type = AgreementConst.AGREEMENT_TYPE_USER;
        }else if(url.contains("privacy_agreement.html")){
            type = AgreementConst.AGREEMENT_TYPE_PRIVATE;
        }
        ProtocolDetailPresenter protocolDetailPresenter = new ProtocolDetailPresenter();
        protocolDetailPresenter.showView(activity,type);
    }
}
