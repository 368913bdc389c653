/*
 * Runs a payment in three asynchronous hops. First, the pay plugin's getPaymentParam action
 * supplies a channel and payment data. Next, createOrder posts the assembled order JSON to the
 * server host read from coreData. Last, the returned orderNo goes to the same plugin's pay action.
 * The caller's callback is passed down through every hop. A failure at any hop ends the flow and
 * reaches that callback directly.
 */
package com.ms.sdk.plugin.payment.ledou.frame;

import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The PluginPay route: a payment starts by creating the order on the payment server, then the
 * pay plugin named by payIdentify (a route such as GooglePay) takes the order number and the
 * product list and answers the caller.
 */
public class PluginPayProvider implements IProvider {
    private static final String TAG = "d5g-PluginPayProvider";
    private static final String ORDER_PATH = "/ms-payment/sdk_/payment-api/client/order/create";
    /**
     * Each key is copied from the incoming uri query under the same name. A missing parameter
     * gives null, and JSONObject.put with a null value removes the key, so absent parameters are
     * left out of the order.
     */
    private static final String[] ORDER_KEYS = {"noticeUrl", "playerId", "mchOrderNo", "pay_product_des", "subject",
            "pay_price", "attach", "productList", "payIdentify"};

    @Override
    public void load(Context context) {
        MSLog.i(TAG, "load");
    }

    public void startPayByMethodId(final Context context, final Uri uri, final SDKRouterCallBack callBack) {
        // payIdentify chooses the plugin route here, and createOrder reads it again from the uri
        // for the pay action.
        final String payIdentify = uri.getQueryParameter("payIdentify");
        // The pay plugin names its channel for the order.
        SDKRouter.getInstance().action(context, payIdentify + "/getPaymentParam", null, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String channel, Object data) {
                JSONObject order = new JSONObject();
                try {
                    for (String key : ORDER_KEYS) {
                        order.put(key, uri.getQueryParameter(key));
                    }
                    order.put("channel", channel);
                    order.put("paymentParam", data);
                } catch (JSONException e) {
                    // A JSONException while building the order stops the flow here. The caller
                    // gets code -15008, and createOrder never runs.
                    callBack.onFail(-15008, "bad order: " + e.getMessage(), null);
                    return;
                }
                createOrder(context, order, uri, callBack);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                // Failures from getPaymentParam are passed through with the plugin's own code,
                // message and data.
                callBack.onFail(code, msg, data);
            }
        });
    }

    private void createOrder(final Context context, JSONObject order, final Uri uri, final SDKRouterCallBack callBack) {
        // The host is fetched synchronously through the router with the application context, not
        // the passed context. ORDER_PATH, which begins with a slash, is appended to it as is.
        String host = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getMsHost", null);
        MsRequest.post(context, host + ORDER_PATH, order.toString(), new MsRequestCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(int code, String msg, Map<String, Object> data) {
                MSLog.i(PluginPayProvider.TAG, "order created: " + data);
                HashMap<String, Object> params = new HashMap<>();
                // Only orderNo and the raw productList text reach the pay action. If the response
                // has no orderNo, data.get puts null here.
                params.put("orderNo", data.get("orderNo"));
                params.put("productList", uri.getQueryParameter("productList"));
                // The caller's callback goes straight to the pay action, so the plugin's result
                // reaches the caller without passing back through this class.
                SDKRouter.getInstance().action(context, uri.getQueryParameter("payIdentify") + "/pay", params, callBack);
            }

            @Override
            public void onFailure(int code, String msg, Object data) {
                // Network or server failures reach the caller with the request's code, message and
                // data.
                callBack.onFail(code, msg, data);
            }
        });
    }
}
