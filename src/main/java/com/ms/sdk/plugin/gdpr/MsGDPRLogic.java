/*
 * Runs the GDPR plugin's user-facing flows: the protocol confirmation and detail screens, the GDPR
 * data flow, account deletion and the pending-deletion tip. A lazily created singleton owns a
 * Handler on the main looper, and every flow is posted to it. Presenters therefore build their
 * views on the UI thread whatever thread the router call came from. Login state and the current
 * Activity are read synchronously through SDKRouter actions on other modules. Callbacks run inside
 * the posted runnables, so results arrive on the main thread after the public method has returned.
 */
package com.ms.sdk.plugin.gdpr;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.gdpr.function.account.DeleteAccountPresenter;
import com.ms.sdk.plugin.gdpr.function.account.DeleteAccountTipPresenter;
import com.ms.sdk.plugin.gdpr.function.main.MainPresenter;
import com.ms.sdk.plugin.gdpr.function.protocol.ProtocolDetailPresenter;
import com.ms.sdk.plugin.gdpr.function.protocol.ProtocolPresenter;
import com.ms.sdk.plugin.gdpr.function.protocol.data.AgreementConst;
import com.ms.sdk.plugin.gdpr.function.protocol.data.ProtocolEngine;
import com.ms.sdk.plugin.gdpr.report.normal.GDPRNormalReport;

import org.json.JSONException;
import org.json.JSONObject;

public class MsGDPRLogic {

    private static final String TAG = "gdpr-MsGDPRLogic";

    /**
     * Bound to the main looper in the constructor; every UI flow below is posted through it.
     */
    private Handler mainHandler;

    private static MsGDPRLogic instance;

    private MsGDPRLogic() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized lazy creation, so concurrent first callers share one instance and one Handler.
     */
    public synchronized static MsGDPRLogic getInstance() {
        if (null == instance) {
            instance = new MsGDPRLogic();
        }
        return instance;
    }

    /**
     * Asks ProtocolEngine to fetch all protocols. The provider calls this on message code 4097.
     */
    public void initConfig() {
        ProtocolEngine.get().getAllProtocol();
    }

    @GDPRNormalReport(
            eventId = "GDPR",
            eventParam = "GDPRProtocol_Request"
    )
    public void showProtocolConfirmation(final Context context, final SDKRouterCallBack callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                new ProtocolPresenter().setListener(callBack).showView(context);
            }
        });
    }

    public void showProtocolContent(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int protocolType = AgreementConst.AGREEMENT_TYPE_USER;
                try {
                    // protocolType defaults to 1. parseInt throws NumberFormatException for a
                    // missing (null) or non-numeric value, and catching it keeps the default. For
                    // example protocolType=3 shows type 3, while protocolType=abc shows type 1.
                    protocolType = Integer.parseInt(uri.getQueryParameter("protocolType"));
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }

                new ProtocolDetailPresenter().showView(context, protocolType);
            }
        };
        mainHandler.post(runnable);
    }

    public void launchGDPR(final Context context, final SDKRouterCallBack callBack) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Asks the direct-account module for the login result as a JSON string; null means
                // nobody is logged in.
                String msLoginJson = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "directAccount/getMsLoginResultBeanString", null);
                if (null == msLoginJson) {
                    callBack.onFail(-11006, "Please login", null);
                } else {
                    String gdprCountry;
                    String gdprBirthday;
                    try {
                        JSONObject msLoginResultObj = new JSONObject(msLoginJson);
                        JSONObject playerObj = msLoginResultObj.optJSONObject("player");
                        JSONObject extendObj = null == playerObj ? null : playerObj.optJSONObject("extend");
                        gdprCountry = null == extendObj ? "" : extendObj.optString("gdprCountry");
                        gdprBirthday = null == extendObj ? "" : extendObj.optString("gdprBirthday");
                        // The flow is skipped only when player.extend has both gdprCountry and
                        // gdprBirthday non-empty. A missing player, extend or field counts as "",
                        // so it leads to MainPresenter.
                        if (!TextUtils.isEmpty(gdprCountry) && !TextUtils.isEmpty(gdprBirthday)) {
                            callBack.onSuccess("user already complete GDPR", null);
                        } else {
                            new MainPresenter().setListener(callBack).showView(context);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Login JSON that cannot be parsed falls back to showing the GDPR flow
                        // rather than failing.
                        new MainPresenter().setListener(callBack).showView(context);
                    }
                }
            }
        };
        mainHandler.post(runnable);
    }

    public void deleteAccount(final Context context, final SDKRouterCallBack callBack) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                boolean isLogin = false;
                // A null result from login/isLogined counts as logged out.
                Boolean isLoginResult = (Boolean) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "login/isLogined", null);
                if (isLoginResult != null) {
                    isLogin = isLoginResult;
                }
                if (isLogin) {
                    new DeleteAccountPresenter().setListener(callBack).showView(context);
                } else {
                    // Called before the failure callback; its body does nothing.
                    deleteAccountFail();
                    callBack.onFail(-11006, "Please login", null);
                }
            }
        };
        mainHandler.post(runnable);
    }

    @GDPRNormalReport(
            eventId = "GDPR",
            eventParam = "GDPRAccountDelete_Fail"
    )
    private void deleteAccountFail() {
        // nothing to do
    }

    /**
     * Only playerFlag 2 shows the tip; other values are just logged. The Activity comes from
     * coreData/getActivity when the runnable runs, not from the caller.
     */
    public void lauchDeleteAccountFlow(final int playerFlag) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                MSLog.i(TAG, "----> playerFlag: " + playerFlag);
                // flag 2: account is waiting for deletion
                if (2 == playerFlag) {
                    Activity activity = (Activity) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getActivity", null);
                    if (null != activity) {
                        new DeleteAccountTipPresenter().showView(activity);
                    } else {
                        MSLog.i(TAG, "sdkpath get activity fail");
                    }
                }
            }
        };
        mainHandler.post(runnable);
    }
}
