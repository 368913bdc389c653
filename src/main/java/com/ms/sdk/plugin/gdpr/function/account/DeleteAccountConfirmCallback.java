/*
 * Handles the cancelAccount response for the presenter. Both outcomes send the report from the
 * matching method's annotation, pass the result to the presenter's dCallback and close the
 * confirmation dialog. Success also asks the router to run the post-deletion account action.
 */
package com.ms.sdk.plugin.gdpr.function.account;

import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.plugin.gdpr.report.normal.GDPRNormalReport;

/**
 * 删除账号的callback
 */
class DeleteAccountConfirmCallback extends MsRequestCallback {

    final DeleteAccountConfirmPresenter presenter ;

    DeleteAccountConfirmCallback(DeleteAccountConfirmPresenter presenter) {
        this.presenter = presenter;
    }

    @GDPRNormalReport(eventId = "GDPR", eventParam = "GDPRAccountDelete_Fail")
    @Override
    public void onFailure(int code, String msg, Object object) {
        // The parameter types must match the signature exactly, or getMethod finds nothing and no
        // report is sent.
        DeleteAccountConfirmPresenter.report(DeleteAccountConfirmCallback.class, "onFailure",
                int.class, String.class, Object.class);
        // dCallback is non-null here, because confirm sends the request only when one is set.
        presenter.dCallback.onFail(code,msg,object);
        presenter.deleteAccountConfirmDialog.closeDialog();
    }

    @GDPRNormalReport(eventId = "GDPR", eventParam = "GDPRAccountDelete_Success")
    @Override
    public void onSuccess(int code, String msg, Object object) {
        DeleteAccountConfirmPresenter.report(DeleteAccountConfirmCallback.class, "onSuccess",
                int.class, String.class, Object.class);
        // The server's msg and data are not forwarded; the caller always gets a fixed message and
        // null data.
        presenter.dCallback.onSuccess("delete account success",null);
        presenter.deleteAccountConfirmDialog.closeDialog();
        // Runs after the dialog closes, using the activity still held by the presenter; its result
        // goes only to the log.
        SDKRouter.getInstance().action(presenter.activity, "directAccount/afterDeleteAccount", null, new DeleteAccountAfterCallback(this));
    }


}
