/*
 * Shows a data-transfer consent dialog and handles the user's answer, using the country and birth
 * date passed in through setUserInfo. Callers chain setUserInfo and setListener before showView,
 * since the dialog's actions read both fields and the Activity that showView stores. agree uploads
 * the country and birthday, then reports success and closes the dialog. disagree hands the same
 * user info and callback to DateTransConfirmPresenter. showProtocol opens the user or privacy
 * agreement detail view.
 */
package com.ms.sdk.plugin.gdpr.function.datatrans;

import android.app.Activity;
import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.gdpr.base.IMsGdprBasePresenter;
import com.ms.sdk.plugin.gdpr.bean.UserInfo;
import com.ms.sdk.plugin.gdpr.consts.RequestConst;
import com.ms.sdk.plugin.gdpr.function.protocol.ProtocolDetailPresenter;
import com.ms.sdk.plugin.gdpr.function.protocol.data.AgreementConst;
import com.ms.sdk.plugin.gdpr.report.normal.GDPRNormalReport;
import com.ms.sdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: DateTrans执行类
 * <p>
 * {@link com.ms.sdk.plugin.gdpr.function.datatrans.DateTransPresenter}
 */
public class DateTransPresenter implements IMsGdprBasePresenter<DateTransPresenter> {
    private static final String TAG = "gdpr-DateTransPresenter";
    /**
     * Created by showView; agree closes it on every outcome except a failed upload, so agree must
     * not run before showView.
     */
    DataTransDialog dataTransDialog;
    /**
     * Shared with the next presenter by disagree; while it is null, agree and disagree do nothing
     * at all.
     */
    SDKRouterCallBack dCallback;
    private Activity activity;
    private UserInfo dUserInfo;

    @Override
    public void showView(Context context) {
        // Kept as an Activity because showProtocol, disagree and the upload request all open their
        // views or requests on it.
        this.activity = (Activity) context;
        dataTransDialog = new DataTransDialog(context);
        dataTransDialog.setPresent(this);
        dataTransDialog.show();
    }

    @Override
    public DateTransPresenter setListener(SDKRouterCallBack back) {
        this.dCallback = back;
        return this;
    }

    @Override
    public DateTransPresenter setUserInfo(UserInfo userInfo) {
        this.dUserInfo = userInfo;
        return this;
    }

    /**
     * The default is type 1, and only a keyword naming privacy_agreement.html but not
     * user_agreement.html gives 2; a keyword containing both names, or neither, gives 1.
     */
    public void showProtocol(String keyword) {
        // 1: 用户协议, 2: 隐私协议
        int type = AgreementConst.AGREEMENT_TYPE_USER;
        if (!keyword.contains("user_agreement.html") && keyword.contains("privacy_agreement.html")) {
            type = AgreementConst.AGREEMENT_TYPE_PRIVATE;
        }

        ProtocolDetailPresenter msProtocolDetailPresenter = new ProtocolDetailPresenter();
        msProtocolDetailPresenter.showView(activity, type);
    }

    /**
     * This dialog is left open here, and the confirmation presenter receives the same user info
     * and callback.
     */
    public void disagree() {
        if (dCallback != null) {
            DateTransConfirmPresenter msDateTransConfirmPresenter = new DateTransConfirmPresenter();
            msDateTransConfirmPresenter.setUserInfo(dUserInfo).setListener(dCallback).showView(activity);
        }
    }

    @GDPRNormalReport(
            eventId = "GDPR",
            eventParam = "GDPRDataProtocol_Agree"
    )
    public void agree() {
        if (dCallback != null) {
            //数据上报 GDPRDataProtocol_Agree
            try {
                // Both fields are needed for the upload body, so a missing one ends the flow with
                // error code -11008 and closes the dialog.
                if (dUserInfo == null || dUserInfo.getBirth() == null || dUserInfo.getCountry() == null) {
                    MSLog.d(TAG, "内部逻辑错误??肯定是操作方法不对");
                    dCallback.onFail(-11008, "params error", null);
                    dataTransDialog.closeDialog();
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("gdprCountry", dUserInfo.getCountry());
                    jsonObject.put("gdprBirthday", dUserInfo.getBirth());
                    // Only a successful upload reports success to the callback; until then the
                    // dialog stays on screen.
                    MsRequest.post(activity, RequestConst.userinfoUploadUrl, jsonObject.toString(), true, new MsRequestCallback() {
                        @Override
                        public void onSuccess(int code, String msg, Object data) {
                            dCallback.onSuccess("agree data transfer protocol", null);
                            dataTransDialog.closeDialog();
                        }

                        @Override
                        public void onFailure(int code, String msg, Object data) {
                            // On failure the server message is only toasted: the callback is not
                            // called and the dialog stays open, so the user can press agree again.
                            ToastUtils.showShort(msg);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON error ends the flow in the same way as missing fields, but it passes the
                // exception message.
                dCallback.onFail(-11008, e.getMessage(), null);
                dataTransDialog.closeDialog();
            }
        }
    }
}
