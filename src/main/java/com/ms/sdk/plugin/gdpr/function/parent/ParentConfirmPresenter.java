/*
 * Presenter for the second parental-consent dialog: it opens ParentConfirmDialog and turns its two
 * buttons into outcomes. Confirm hands the stored user info and callback to DateTransPresenter on
 * the same activity, while exit reports a failure to the callback. With no callback set, neither
 * button does anything beyond closing the dialog. setUserInfo and setListener return this so they
 * can be chained before showView.
 */
package com.ms.sdk.plugin.gdpr.function.parent;

import android.app.Activity;
import android.content.Context;

import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.gdpr.base.IMsGdprBasePresenter;
import com.ms.sdk.plugin.gdpr.bean.UserInfo;
import com.ms.sdk.plugin.gdpr.function.datatrans.DateTransPresenter;
import com.ms.sdk.plugin.gdpr.report.normal.GDPRNormalReport;

public class ParentConfirmPresenter implements IMsGdprBasePresenter<ParentConfirmPresenter> {

    private static final String TAG = "gdpr-ParentConfirmPresenter";
    private Activity activity;
    private UserInfo pUserInfo;
    private SDKRouterCallBack pCallback;
    private ParentConfirmDialog parentConfirmDialog;

    @Override
    public void showView(Context context) {
        // The context must be an Activity or this cast throws; it is kept so confirm can open the
        // next screen on it.
        activity = (Activity) context;
        parentConfirmDialog = new ParentConfirmDialog(context);
        parentConfirmDialog.setPresent(this);
        parentConfirmDialog.show();
    }

    @GDPRNormalReport(eventId = "GDPR", eventParam = "GDPRParentsCare_Agree")
    public void confirm(){
        if(pCallback != null){
            new DateTransPresenter().setUserInfo(pUserInfo).setListener(pCallback).showView(activity);
        }
    }

    @GDPRNormalReport(eventId = "GDPR", eventParam = "GDPRParentsCare_Disagree")
    public void exit(){
        if(pCallback != null){
            pCallback.onFail(-11008, "parent refuse", null);
        }
    }

    @Override
    public ParentConfirmPresenter setUserInfo(UserInfo userInfo) {
        pUserInfo = userInfo;
        return this;
    }

    @Override
    public ParentConfirmPresenter setListener(SDKRouterCallBack callBack) {
        pCallback = callBack;
        return this;
    }
}
