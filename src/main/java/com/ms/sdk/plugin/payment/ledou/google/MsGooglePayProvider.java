/*
 * Connects Google Pay logic to SDK lifecycle and notification events, and exposes router-facing
 * pay entry points. load registers the provider for both event streams. A 4097 notification marks
 * it initialized and queries purchases, and later resumes repeat that query unless
 * MsGooglePayApiLogic reports a break-off. Payment calls are delegated to the MsGooglePayApiLogic
 * singleton.
 */
package com.ms.sdk.plugin.payment.ledou.google;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.event.lifecycles.MsldLifecycleListener;
import com.ms.sdk.base.event.lifecycles.MsldLifecycles;
import com.ms.sdk.base.event.notify.IMsldNotify;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyListener;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;

import org.json.JSONObject;

public class MsGooglePayProvider extends MsldLifecycles implements IProvider, IMsldNotify {

    private final static String TAG = "MsGooglePayProvider";

    /**
     * Set only by the 4097 notification and never cleared here, so onResume queries nothing until
     * that message has arrived.
     */
    private boolean isInit = false;

    @Override
    public void load(Context context) {
        MsldLifecycleListener.get().register(this);
        MsldNotifyListener.get().register(this);
    }

    @Override
    public void notify(MsldMessage msg) {
        switch (msg.code) {
            case 4097:
                isInit = true;

                Activity curActivity = (Activity) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getActivity", null);
                MsGooglePayApiLogic.getInstance().queryPurchases(curActivity);
                break;
            case 1:
            case 4098:
                // Codes 1 and 4098 share this branch: the current player id is fetched from the
                // router and passed to deleteLaunchUnCompletion.
                String playerId = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "login/getPlayerId", null);
                MsGooglePayApiLogic.getInstance().deleteLaunchUnCompletion(playerId);
                break;
        }
    }

    @Override
    public void onResume(Activity activity) {
        MSLog.d(TAG, "google pay onResume");
        boolean isBreakOffOnResume = MsGooglePayApiLogic.getInstance().breakOffOnResume();
        // 初始化完成且未被中断时才补查订单
        if (isInit && !isBreakOffOnResume) {
            MsGooglePayApiLogic.getInstance().queryPurchases(activity);
        }
    }

    public void pay(Context context, Uri uri, SDKRouterCallBack callBack) {
        MSLog.d(TAG, "===>google pay!!!");
        MsGooglePayApiLogic.getInstance().pay(context, uri, callBack);
    }

    public void getPaymentParam(Context context, Uri uri, final SDKRouterCallBack callBack) {
        // Replies synchronously with the channel name GOOGLE and an empty JSON object; nothing is
        // read from context or uri.
        final String payChannelName = "GOOGLE";
        JSONObject object = new JSONObject();
        callBack.onSuccess(payChannelName, object);
    }

    /**
     * Always false, so callers are told that no order query is needed for this channel.
     */
    public boolean isNeedQueryOrder(Context context, Uri uri) {
        return false;
    }
}
