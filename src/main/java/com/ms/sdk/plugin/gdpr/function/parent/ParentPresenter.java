/*
 * Presenter for the first parental-consent step, whose showView opens ParentDialog. Confirm passes
 * the stored user info and callback on to DateTransPresenter. Exit moves to ParentConfirmPresenter
 * for a second prompt with the same data. showProtocol opens a protocol detail view for a link
 * tapped in the dialog. Without a callback, confirm and exit open nothing.
 */
package com.ms.sdk.plugin.gdpr.function.parent;

import android.app.Activity;
import android.content.Context;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.gdpr.base.IMsGdprBasePresenter;
import com.ms.sdk.plugin.gdpr.bean.UserInfo;
import com.ms.sdk.plugin.gdpr.function.datatrans.DateTransPresenter;
import com.ms.sdk.plugin.gdpr.function.protocol.ProtocolDetailPresenter;
import com.ms.sdk.plugin.gdpr.function.protocol.data.AgreementConst;
import com.ms.sdk.plugin.gdpr.report.normal.GDPRNormalReport;

public class ParentPresenter implements IMsGdprBasePresenter<ParentPresenter> {
    private static final String TAG = "gdpr-ParentPresenter";
    private Activity activity;
    private UserInfo pUserInfo;
    private SDKRouterCallBack pCallback;
    private ParentDialog parentDialog;

    @Override
    public void showView(Context context) {
        activity = (Activity) context;
        parentDialog = new ParentDialog(context);
        parentDialog.setPresent(this);
        parentDialog.show();
    }

    @GDPRNormalReport(eventId = "GDPR", eventParam = "GDPRParentsCare_Agree")
    public void confirm(){
        if(pCallback != null){
            new DateTransPresenter().setUserInfo(pUserInfo).setListener(pCallback).showView(activity);
        }
    }

    @Override
    public ParentPresenter setUserInfo(UserInfo userInfo) {
        pUserInfo = userInfo;
        return this;
    }

    @Override
    public ParentPresenter setListener(SDKRouterCallBack callBack) {
        pCallback = callBack;
        return this;
    }

    public void showProtocol(String url){
        // The type defaults to 1 and becomes 2 only for a url that names the privacy page but not
        // the user page. So ".../privacy_agreement.html" gives 2, while a url with both names or
        // neither gives 1.
        int type = AgreementConst.AGREEMENT_TYPE_USER;
        if(!url.contains("user_agreement.html") && url.contains("privacy_agreement.html")){
            type = AgreementConst.AGREEMENT_TYPE_PRIVATE;
        }
        new ProtocolDetailPresenter().showView(activity, type);
    }

    public void exit() {
        if(pCallback != null){
            new ParentConfirmPresenter().setUserInfo(pUserInfo).setListener(pCallback).showView(activity);
        }
    }

}
