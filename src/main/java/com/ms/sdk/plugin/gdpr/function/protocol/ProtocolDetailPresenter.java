/*
 * Opens the agreement dialog on a chosen tab and loads the agreement for a tab through
 * ProtocolEngine. The returned HTML is passed into the dialog, or a network error toast is shown.
 * Each showView creates a new dialog and overwrites protocolDialog, and the request callbacks read
 * that field when they fire, so results go to the most recently shown dialog.
 */
package com.ms.sdk.plugin.gdpr.function.protocol;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.gdpr.base.IMsBasePresenter;
import com.ms.sdk.plugin.gdpr.function.protocol.data.AgreementBean;
import com.ms.sdk.plugin.gdpr.function.protocol.data.AgreementConst;
import com.ms.sdk.plugin.gdpr.function.protocol.data.ProtocolEngine;
import com.ms.sdk.utils.ToastUtils;

/**
 * 隐私协议弹窗
 */
public class ProtocolDetailPresenter implements IMsBasePresenter<ProtocolDetailPresenter> {
    private static final String TAG = "gdpr-ProtocolDetailPresenter";
    private ProtocolDetailDialog protocolDialog;


    @Override
    public void showView(Context context) {
        showView(context, AgreementConst.AGREEMENT_TYPE_USER);
    }

    /**
     * @param context
     * @param type    显示的协议被选类型   1: 用户协议    2:隐私协议
     */
    public void showView(Context context, int type) {
        // setPresent must come before seletTab, because seletTab calls back into seletProtocol,
        // which uses protocolDialog; the request therefore starts before the dialog is shown.
        protocolDialog = new ProtocolDetailDialog(context);
        protocolDialog.setPresent(this);
        protocolDialog.seletTab(type);
        protocolDialog.show();
    }

    public void seletProtocol(int type) {
        protocolDialog.showLoadingBar();
        ProtocolEngine.get().getProtocol(type, new MsRequestCallback<AgreementBean>() {
            @Override
            public void onSuccess(int code, String msg, AgreementBean data) {
                protocolDialog.closeLoadingBar();
                MSLog.d(TAG, msg);
                protocolDialog.setProtocol(data.getContent());
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                // On failure the loading bar is still closed, and the WebView keeps whatever it
                // showed before.
                protocolDialog.closeLoadingBar();
                MSLog.d(TAG, msg);
                ToastUtils.showLong(ResourceToolsUtils.getString("ms_sdk_protocol_net_error"));
            }
        });

    }

    @Override
    public ProtocolDetailPresenter setListener(SDKRouterCallBack callback) {
        return null;
    }
}
