/*
 * Runs Google Play in-app purchases for the SDK. pay() connects the BillingClient, looks up the
 * SkuDetails for the first requested product, saves a local "launch" entry and opens the billing
 * flow on the main thread. onPurchasesUpdated replaces that entry with a "consume" entry and
 * consumes the purchase through handlePurchase. After a successful consume, a "notice" entry is
 * saved and notifyService posts the order to the payment server. The three stored sets let
 * queryPurchases prune expired entries, match outstanding Google purchases to orders and re-send
 * notices, while retryHandler retries failed consumes and notices every 60 s.
 */
package com.ms.sdk.plugin.payment.ledou.google;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.net.ms.MsRequest;
import com.ms.sdk.base.net.ms.callback.MsRequestCallback;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.base.utils.ResourceToolsUtils;
import com.ms.sdk.plugin.payment.ledou.google.report.pay.PayReport;
import com.ms.sdk.plugin.payment.ledou.google.report.pay.PayReportInfo;
import com.ms.sdk.utils.SPUtils;
import com.ms.sdk.utils.ThreadPoolUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 谷歌计费逻辑处理
 */
public class MsGooglePayApiLogic implements PurchasesUpdatedListener {

    private static final String TAG = "d5g-MsGooglePayApiLogic";
    /**
     * Counts reconnect attempts made after onBillingServiceDisconnected. A successful setup resets
     * it to 0, so every later connection gets the full retryTimes attempts again.
     */
    private int connectTimes = 0; // google play 连接次数
    /**
     * One cap shared by reconnects, consume retries and notify retries. The retry count starts at
     * 0 and a retry runs only while it is below 4, so at most four retries follow the first
     * attempt.
     */
    private static final int retryTimes = 4; // 重试次数
    /**
     * Set by every pay() call. onPaySuccess, onPayFail and onPayCancel all report through it, so a
     * result that arrives late goes to the most recent caller.
     */
    private SDKRouterCallBack payCallBack;
    /**
     * The order that pay() started. onPurchasesUpdated treats an update as this order's result
     * only while this is non-null and has no Purchase attached yet.
     */
    private PayFlowDataBean globalPayFlowData;
    /**
     * 向google支付对象 {@link BillingClient}
     */
    private BillingClient billingClient;
    /**
     * Used to run launchBillingFlow on the main looper, whichever thread delivers the SkuDetails
     * response.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()); // 主线程handler
    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile MsGooglePayApiLogic singleton = null;

    private MsGooglePayApiLogic() {
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two racing threads from
     * each building an instance. All state, including the retry handler and the host URL,
     * therefore lives once per process.
     */
    public static MsGooglePayApiLogic getInstance() {
        if (singleton == null) {
            synchronized (MsGooglePayApiLogic.class) {
                if (singleton == null) {
                    singleton = new MsGooglePayApiLogic();
                }
            }
        }
        return singleton;
    }

    /**
     * Replaced on every checkBillingReady call. Because the reference is weak, getActivity returns
     * null once that Activity has been collected, and launchBillingFlow, MsRequest.post and
     * queryPurchases receive whatever getActivity returns.
     */
    private WeakReference<Activity> weakActivity;

    private Activity getActivity() {
        if (weakActivity != null) {
            return weakActivity.get();
        }
        return null;
    }

    /**
     * Reports the outcome of checkBillingReady and connectGooglePlay. Neither method is called
     * when checkBillingReady gets a context that is not an Activity.
     */
    interface Callback {
        void onSuccess();

        void onFail(String msg);
    }

    /**
     * 调用google接口发起支付
     *
     * @param context     {@link Context} 必须为activity
     * @param payCallBack
     */
    public void pay(Context context, Uri uri, SDKRouterCallBack payCallBack) {
        // Stored before connecting so that a connection failure can already reach the caller
        // through onPayFail.
        this.payCallBack = payCallBack;

        // All product handling waits for a ready client. When productList is missing or empty, the
        // flow only logs and returns without calling payCallBack.
        checkBillingReady(context, new Callback() {
            @Override
            public void onSuccess() {
                try {
                    if (uri.getQueryParameter("productList") == null) {
                        MSLog.d(TAG, "google pay need productId");
                        return;
                    }
                    // productList is a JSON array such as [{"productId":"p1"}], and only its first
                    // element is bought. A parse error or a missing productId key lands in the
                    // catch and fails the payment.
                    JSONArray array = new JSONArray(uri.getQueryParameter("productList"));
                    if (array.length() == 0) {
                        MSLog.d(TAG, "google pay need productId");
                        return;
                    }
                    JSONObject obj = array.getJSONObject(0);

                    // A fresh bean has no Purchase, which opens the onPurchasesUpdated guard for
                    // this order. Any earlier order still in flight is no longer tracked here.
                    globalPayFlowData = new PayFlowDataBean();
                    globalPayFlowData.setProductId(obj.getString("productId"));
                    globalPayFlowData.setOrderId(uri.getQueryParameter("orderNo"));
                    // The player id is fetched synchronously through the router and written into
                    // the launch entry, where deleteLaunchUnCompletion filters by it.
                    globalPayFlowData.setPlayerId((String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "login/getPlayerId", null));

                    // 查询商品详情，详情查询成功后会自动调起支付
                    querySkuDetail(globalPayFlowData);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 调起google服务失败
                    onPayFail(e.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                onPayFail(msg);
            }
        });
    }

    /**
     * 连接google play
     */
    private void connectGooglePlay(Callback callback) {
        // onBillingSetupFinished reports the setup outcome. onBillingServiceDisconnected can fire
        // later and reconnects with the same callback, so a later successful setup calls
        // callback.onSuccess once more; checkBillingReady's callback hands on only its first answer.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // 成功连接
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Resetting here means only consecutive disconnects count toward the limit.
                    connectTimes = 0;
                    callback.onSuccess();
                } else {
                    MSLog.d(TAG, "billing connection fail:" + billingResult.getResponseCode() + billingResult.getDebugMessage());
                    callback.onFail(billingResult.getResponseCode() + billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // 连接失败
                MSLog.d(TAG, "google pay BillingServiceDisconnected");
                // Reconnects only while the client is not ready. Example: after four disconnects
                // connectTimes is 4, so the fifth disconnect calls callback.onFail instead of
                // reconnecting.
                if (!billingClient.isReady()) {
                    if (connectTimes < retryTimes) {
                        // 重连
                        connectTimes++;
                        connectGooglePlay(callback);
                    } else {
                        callback.onFail("onBillingServiceDisconnected");
                    }
                }
            }

        });
    }

    /**
     * 查询商品详情
     *
     * @param payFlowData {@link PayFlowDataBean}
     */
    private void querySkuDetail(PayFlowDataBean payFlowData) {
        // Queries exactly one SKU, of type INAPP, so the response list normally holds at most that
        // product.
        List<String> list = new ArrayList<>();
        list.add(payFlowData.getProductId());
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(list).setType(BillingClient.SkuType.INAPP);
        MSLog.d(TAG, "querySkuDetail  sku=" + payFlowData.getProductId());
        billingClient.querySkuDetailsAsync(builder.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        MSLog.d(TAG, "onSkuDetailsResponse code=" + billingResult.getResponseCode() + ",msg=" + billingResult.getDebugMessage() + ",skus=" + skuDetailsList);
                        // Needs OK and a non-empty list. If no returned SkuDetails matches
                        // productId, nothing is launched and no pay callback fires.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                            // 调用google支付
                            for (final SkuDetails details : skuDetailsList) {
                                String sku = details.getSku();
                                if (sku.equals(payFlowData.getProductId())) {
                                    // 保存商品详情
                                    payFlowData.setPrice(details.getPrice());
                                    payFlowData.setCurrencyCode(details.getPriceCurrencyCode());
                                    MSLog.d(TAG, sku + "," + payFlowData.getPrice() + "," + details.getPriceCurrencyCode());
                                    // expireTime is in seconds, so it is multiplied by 1000 to get
                                    // milliseconds: 432000 s becomes 432000000 ms, five days from
                                    // now.
                                    payFlowData.setExpireDate(System.currentTimeMillis() + expireTime * 1000);  // 5天

                                    // 本地保存订单，防丢失(此处购买还无结果，因此只保存到launch，消耗前查询launch，存在则重新上报消耗)
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put(key_playerId, payFlowData.getPlayerId());
                                        jsonObject.put(key_orderNo, payFlowData.getOrderId());
                                        jsonObject.put(key_identify, payFlowData.getProductId());
                                        jsonObject.put(key_g_price, payFlowData.getPrice());
                                        jsonObject.put(key_expire_date, payFlowData.getExpireDate());
                                        jsonObject.put(key_currency_code, payFlowData.getCurrencyCode());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Saved even if a put above threw, so the entry may lack later
                                    // fields. optString and optLong then return empty or 0 when it
                                    // is read back.
                                    saveUnCompletion(jsonObject, KEY_LAUNCH);
                                    // 开启支付界面
                                    launchBilling(details);
                                }
                            }
                        } else {
                            String msg = billingResult.getResponseCode() + "," + billingResult.getDebugMessage();
                            onPayFail(msg);
                            MSLog.d(TAG, "billing response : " + msg + "\n or skuDetailsList is empty");
                        }
                    }
                });
    }

    /**
     * 开启支付窗口
     *
     * @param skuDetails 商品详情
     */
    private void launchBilling(SkuDetails skuDetails) {
        // launchBillingFlow receives the current Activity through getActivity.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BillingFlowParams params = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails).build();
                // The returned code is only logged. No pay callback is made from here.
                BillingResult result = billingClient.launchBillingFlow(getActivity(), params);
                MSLog.d(TAG, "responseCode=" + result.getResponseCode() + ", msg=" + result.getDebugMessage());
            }
        });
    }

    /**
     * {@link PurchasesUpdatedListener} google获取支付更新回调
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Guards against updates that do not belong to the current order: no order exists, or the
        // order already has a purchase (for example one that was pending and completed later). A
        // successful, non-empty update is then handed to queryPurchases, which matches it through
        // the stored entries.
        if (globalPayFlowData == null || globalPayFlowData.getPurchase() != null) {
            MSLog.d(TAG, "onPurchasesUpdated error, maybe because from pending status");
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()) {
                queryPurchases(getActivity());
            }
            return;
        }

        MSLog.d(TAG, "onPurchasesUpdated, reponse code:" + billingResult.getResponseCode() + ",msg:" + billingResult.getDebugMessage());
        // The list can hold purchases for other products, so each one is compared with the current
        // order.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()) {// 支付成功回调
            for (Purchase purchase : list) {
                // Purchases without skus are skipped. Only the first sku of each purchase is
                // compared with productId.
                if (purchase.getSkus().isEmpty()) {
                    continue;
                }
                // list中的订单可能不是同一个，遍历寻找商品ID相同的进行处理
                if (purchase.getSkus().get(0).equals(globalPayFlowData.getProductId())) {
                    globalPayFlowData.setGoogleOrderId(purchase.getOrderId());
                    // The expiry window is restarted from the moment of purchase, five days ahead.
                    globalPayFlowData.setExpireDate(System.currentTimeMillis() + expireTime * 1000);

                    String order_launch_success_report_msg = "orderID:" + globalPayFlowData.getOrderId() + "," +
                            "google orderID:" + globalPayFlowData.getGoogleOrderId();
                    reportData(new PayReportInfo("ossdk_pay", "order_launch_success", "", order_launch_success_report_msg));
                    // 发起支付成功，删除启动本地数据
                    deleteUnCompletion(globalPayFlowData.getOrderId(), KEY_LAUNCH);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(key_orderNo, globalPayFlowData.getOrderId());
                        jsonObject.put(key_identify, globalPayFlowData.getProductId());
                        jsonObject.put(key_g_price, globalPayFlowData.getPrice());
                        jsonObject.put(key_g_orderId, globalPayFlowData.getGoogleOrderId());
                        jsonObject.put(key_expire_date, globalPayFlowData.getExpireDate());
                        jsonObject.put(key_currency_code, globalPayFlowData.getCurrencyCode());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 本地保存订单
                    saveUnCompletion(jsonObject, KEY_CONSUME);
                    // Set before handlePurchase, which reads the purchase from the bean. It also
                    // closes the guard at the top, so later updates for this order go to
                    // queryPurchases.
                    globalPayFlowData.setPurchase(purchase);
                    // handlePurchase consumes only PURCHASED purchases. For a PENDING one it just
                    // logs, and the consume entry stays for queryPurchases to finish later.
                    handlePurchase(globalPayFlowData, 0);
                    // Success is reported to the caller as soon as the consume has been started.
                    // The consume and the server check complete asynchronously afterwards.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // 回调支付结果
                        onPaySuccess(order_launch_success_report_msg); // 回调成功时的msg包含本系统订单号与google订单号
                    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        // A pending purchase is reported to the caller as a failure, even though
                        // the purchase may still complete later.
                        onPayFail("google pay pending:" + "sku=" + purchase.getSkus().get(0) + ",state=PurchaseState.PENDING");
                    }
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // 支付取消回调
            onPayCancel("errorCode:" + billingResult.getResponseCode() + ",errorMsg:" + billingResult.getDebugMessage());
        } else {
            // Any other response code fails the payment with the code and debug message.
            onPayFail("errorCode:" + billingResult.getResponseCode() + ",errorMsg:" + billingResult.getDebugMessage());
            // When the item is already owned, queryPurchases runs after the failure callback, so
            // the unconsumed purchase is consumed and notified.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // 商品未消耗，需消耗后才能购买
                queryPurchases(getActivity());
            }
        }
    }

    // 消耗重试Handler
    private final int CONSUME = 0x10001;
    /**
     * The what codes CONSUME and NOTIFY tell retryHandler which operation to run again. msg.obj
     * carries a PayFlowDataBean for CONSUME and a JSONObject for NOTIFY.
     */
    private final int NOTIFY = 0x10002;

    /**
     * This is a field initializer, so the handler binds to the looper of the thread that
     * constructs the singleton. Delayed messages from retry() are handled there.
     */
    private Handler retryHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONSUME:
                    PayFlowDataBean obj = (PayFlowDataBean) msg.obj;
                    // arg1 is the number of retries already made. Example: with arg1 at 3 it
                    // becomes 4 and the consume runs again; if that fails, the message returns
                    // with 4 and the product id is added to consumeFailedList.
                    if (msg.arg1 < retryTimes) {
                        msg.arg1++;
                        handlePurchase(obj, msg.arg1);
                    } else {
                        Purchase purchase = obj.getPurchase();
                        MSLog.d(TAG, "google pay comsume fail:" + "sku=" + purchase.getSkus() + ",state=" + purchase.getPurchaseState());
                        // Giving up here leaves the consume entry stored. breakOffOnResume now
                        // returns false because this list is no longer empty.
                        consumeFailedList.add(obj.getProductId());
                    }
                    break;
                case NOTIFY:
                    JSONObject orderInfo = (JSONObject) msg.obj;
                    if (msg.arg1 < retryTimes) {
                        msg.arg1++;
                        notifyService(orderInfo, msg.arg1);
                    } else {
                        MSLog.d(TAG, "notify error,it will try next when init or onResume");
                        // Recorded by orderNo. The notice entry stays stored, so queryPurchases
                        // sends it again.
                        notifyFailedList.add(orderInfo.optString(key_orderNo));
                    }
                    break;
            }

        }
    };

    /**
     * Resolved once, when the singleton is built, by a synchronous router call. notifyUrl is
     * derived from it and does not change afterwards.
     */
    private final String host = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getMsHost", null);
    private final String notifyUrl = host + "/ms-payment/sdk_/payment-api/client/notice/sync";
    /**
     * The three stored sets follow an order's stages: launch before a billing result exists,
     * consume after a purchase but before consumption, notice after consumption until the server
     * accepts it.
     */
    private final String KEY_CONSUME = "google_billing_comsume";
    private final String KEY_NOTICE = "google_billing_notice";
    private final String KEY_LAUNCH = "google_billing_launch";
    /**
     * Field names inside stored entries. key_orderNo is also the "orderNo" field of the server
     * request, which lets deleteUnCompletion(JSONObject, key) clear notice entries from the
     * request itself.
     */
    private final String key_identify = "identify";
    private final String key_orderNo = "orderNo";
    private final String key_g_price = "googlePrice";
    private final String key_g_orderId = "googleOrderId";
    private final String key_expire_date = "expireDate";
    private final String key_playerId = "playerId";
    private final String key_currency_code = "currencyCode";
    /**
     * In seconds: 5*24*60*60 = 432000. It is multiplied by 1000 wherever it is added to
     * System.currentTimeMillis().
     */
    private final long expireTime = (5 * 24 * 60 * 60);   //本地保存购买数据的失效时间，超过则不会在和服务器通讯进行对比补差

    /**
     * Raw lists of strings. remove(Object) drops the first equal element, and it does nothing when
     * the element is absent.
     */
    private ArrayList notifyFailedList = new ArrayList();
    private ArrayList consumeFailedList = new ArrayList();
    /**
     * Product ids whose consume is in flight. Because it is keyed by product, a second purchase of
     * the same product is skipped while the first is still being consumed.
     */
    private ArrayList consumeingList = new ArrayList();

    /**
     * 消耗
     *
     * @param payFlowData PayFlowDataBean(sku,orderId)
     */
    private void handlePurchase(PayFlowDataBean payFlowData, int retry) {

        // The early return leaves the caller's purchase unconsumed for now. queryPurchases can
        // pick it up again later.
        if (consumeingList.contains(payFlowData.getProductId())) {
            MSLog.d(TAG, "当前订单正在消费");
            return;
        }
        // Every branch below removes this id again, apart from a successful consume that is still
        // in flight.
        consumeingList.add(payFlowData.getProductId());

        // The purchase must already be set on the bean. Both onPurchasesUpdated and queryPurchases
        // set it before calling here.
        Purchase purchase = payFlowData.getPurchase();
        // 只有购买成功才回处理
        if ((purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) && !purchase.getSkus().isEmpty()) {
            MSLog.d(TAG, "purchase handler");
            // Built before consuming so that a failed consume can re-queue the same bean with its
            // current retry count.
            final Message msg = new Message();
            msg.what = CONSUME;
            msg.arg1 = retry;
            msg.obj = payFlowData;

            MSLog.d(TAG, "google pay comsume:" + "sku=" + purchase.getSkus() + ",state=" + purchase.getPurchaseState());
            // The current time, sent as developerPayload in the server notice. It is not part of
            // ConsumeParams.
            final String payload = String.valueOf(System.currentTimeMillis());
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String outToken) {
                    MSLog.d(TAG, "google pay consume:" + "code=" + billingResult.getResponseCode() + ",debug msg=" + billingResult.getDebugMessage() + ",outToken=" + outToken);
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Clearing both lists lets the product be consumed again later, and tells
                        // breakOffOnResume there is nothing left from an earlier failure.
                        consumeingList.remove(payFlowData.getProductId());
                        // 如果该订单之前消耗失败过，删除之前的失败标志
                        consumeFailedList.remove(payFlowData.getProductId());

                        String order_consume_success_report_msg = "orderID:" + payFlowData.getOrderId() + "," +
                                "google orderID:" + payFlowData.getGoogleOrderId();
                        reportData(new PayReportInfo("ossdk_pay", "order_consume_success", "", order_consume_success_report_msg));
                        // 消耗成功后删除该消耗订单缓存
                        if (!TextUtils.isEmpty(payFlowData.getOrderId())) {
                            if (TextUtils.isEmpty(payFlowData.getGoogleOrderId())) {
                                deleteUnCompletion(payFlowData.getOrderId(), KEY_LAUNCH);
                            } else {
                                deleteUnCompletion(payFlowData.getOrderId(), KEY_CONSUME);
                            }
                        } else {
                            MSLog.d(TAG, "找不到对应订单");
                        }

                        // Request body shape: {"orderNo":..., "clientParams":{appPackageName,
                        // productIdentity, paySuccessToken, developerPayload, payTypeAndPrice,
                        // currencyCode}}.
                        JSONObject jsonObject = new JSONObject();
                        JSONObject clientObj = new JSONObject();
                        try {
                            clientObj.put("appPackageName", purchase.getPackageName());
                            clientObj.put("productIdentity", purchase.getSkus().get(0));
                            clientObj.put("paySuccessToken", purchase.getPurchaseToken());
                            clientObj.put("developerPayload", payload);
                            clientObj.put("payTypeAndPrice", payFlowData.getPrice());
                            clientObj.put("currencyCode", payFlowData.getCurrencyCode());

                            jsonObject.put("orderNo", payFlowData.getOrderId());
                            jsonObject.put("clientParams", clientObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // 通知服务器
                        if (!TextUtils.isEmpty(payFlowData.getOrderId())) {
                            saveUnCompletion(jsonObject, KEY_NOTICE);
                            notifyService(jsonObject, 0);
                        } else {
                            MSLog.d(TAG, "数据缺失订单号，不做通知，不做保存");
                        }


                    } else {
                        // Removed before retrying; otherwise the retried handlePurchase would hit
                        // the in-progress guard and return at once.
                        consumeingList.remove(payFlowData.getProductId());
                        // The same message comes back after 60 s, and retryHandler then raises
                        // arg1 and consumes again.
                        retry(msg);
                        String order_consume_failed_report_msg = "errorCode:" + billingResult.getResponseCode()
                                + ";errorMsg:" + billingResult.getDebugMessage();
                        reportData(new PayReportInfo("ossdk_pay", "order_consume_failed", "", order_consume_failed_report_msg));
                    }


                }
            };
            billingClient.consumeAsync(consumeParams, listener);

        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            MSLog.d(TAG, "google pay pending:" + "sku=" + purchase.getSkus() + ",state=" + purchase.getPurchaseState());
            consumeingList.remove(payFlowData.getProductId());
        } else {
            MSLog.d(TAG, "google pay failed:" + "sku=" + purchase.getSkus() + ",state=" + purchase.getPurchaseState());
            consumeingList.remove(payFlowData.getProductId());
        }

    }

    /**
     * 失败重试。时间间隔60s
     */
    private final int RETRY_PURCHASE_INTERVAL = 60 * 1000;

    /**
     * Re-queues the given message after RETRY_PURCHASE_INTERVAL milliseconds, 60 s, on
     * retryHandler's looper.
     */
    private void retry(Message msg) {
        MSLog.d(TAG, "retry:" + msg.toString());
        retryHandler.sendMessageDelayed(msg, RETRY_PURCHASE_INTERVAL);
    }

    /**
     * 通知服务器
     *
     * @param payQueryRequest 通知请求数据
     * @param retry
     */
    private void notifyService(final JSONObject payQueryRequest, int retry) {

        // The POST is started from a pool thread. The retry message built below keeps the request
        // and its retry count.
        ThreadPoolUtil.get().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Message message = new Message();
                    message.what = NOTIFY;
                    message.arg1 = retry;
                    message.obj = payQueryRequest;

                    MsRequest.post(getActivity(), notifyUrl, payQueryRequest.toString(), new MsRequestCallback() {
                        @Override
                        public void onSuccess(int code, String msg, Object data) {
                            // Any successful response clears the failure marker and the stored
                            // notice, including a response whose paymentState is FAIL, so such an
                            // order is not sent again.
                            notifyFailedList.remove(payQueryRequest.optString(key_orderNo));
                            deleteUnCompletion(payQueryRequest, KEY_NOTICE);

                            try {
                                JSONObject payResult = new JSONObject((String) data);
                                // A paymentState of FAIL is reported and returns before the SDK
                                // event is posted. If data is not JSON, the exception is printed
                                // and the order is treated as verified.
                                if ("FAIL".equalsIgnoreCase(payResult.optString("paymentState"))) {
                                    String order_verify_failed_report_msg = "errorCode:-11001;errorMsg:paymentstate is fail";
                                    reportData(new PayReportInfo("ossdk_pay", "order_verify_failed", "", order_verify_failed_report_msg));
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String order_verify_success_repot_msg = "orderID:" + payQueryRequest.optString("orderNo");
                            reportData(new PayReportInfo("ossdk_pay", "order_verify_success", "", order_verify_success_repot_msg));

                            /*
                             * 回调sdk order_id product_id
                             * */
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Both values come from the request that was sent, not from the
                                // server's reply.
                                jsonObject.put("order_id", payQueryRequest.optString("orderNo"));
                                JSONObject clienObj = payQueryRequest.optJSONObject("clientParams");
                                jsonObject.put("product_id", clienObj.optString("productIdentity"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Broadcasts the order and product id to SDK listeners as message type
                            // 13, together with the server's message.
                            MsldNotifyUpdata.get().post(new MsldMessage(13, msg, jsonObject));

                        }

                        @Override
                        public void onFailure(int code, String msg, Object data) {
                            // 通知服务器出错
                            MSLog.d(TAG, "notify server error!" + "code:" + code + ",msg:" + msg + ",data" + data);
                            // Every failure is reported as order_verify_failed before deciding
                            // whether to retry.
                            String order_verify_failed_report_msg = "errorCode:" + code + ";errorMsg:" + msg;
                            reportData(new PayReportInfo("ossdk_pay", "order_verify_failed", "", order_verify_failed_report_msg));

                            // 服务端返回特定错误，删除本地数据
                            if (code == 113007 ||

                                    code == 1290012 ||
                                    code == 1290020 ||
                                    code == 1290021 ||
                                    code == 1290022 ||
                                    code == 1290023 ||
                                    code == 1290024 ||
                                    code == 1290025
                            ) {
                                // For these server codes the notice entry is dropped without a
                                // retry. Any other code retries after 60 s; after retryTimes
                                // retries the orderNo goes to notifyFailedList and the entry stays
                                // stored.
                                MSLog.d(TAG, "服务端返回特定错误，删除本地数据");
                                deleteUnCompletion(payQueryRequest, KEY_NOTICE);
                            } else {
                                retry(message);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Exceptions raised while starting the request are reported but not retried.
                    // The stored notice entry is kept.
                    e.printStackTrace();
                    String order_verify_failed_report_msg = "errorCode:-11001;errorMsg:" + e.getMessage();
                    reportData(new PayReportInfo("ossdk_pay", "order_verify_failed", "", order_verify_failed_report_msg));
                }
            }
        });
    }

    /**
     * 保存未完成（消耗或通知服务端）订单
     *
     * @param orderInfo OrderNo,identify(商品ID)
     */
    private void saveUnCompletion(JSONObject orderInfo, String key) {
        // Writes a new set made of the stored strings plus this entry's JSON string. An identical
        // string adds nothing, but the same order with any changed field, such as a new
        // expireDate, is kept as a second entry.
        MSLog.d(TAG, "save order:" + orderInfo.toString());
        Set<String> originOrders = SPUtils.getInstance().getStringSet(key, new HashSet<String>());
        Set<String> newOrders = new HashSet<>();
        newOrders.addAll(originOrders);
        newOrders.add(orderInfo.toString());
        SPUtils.getInstance().put(key, newOrders, true);
        MSLog.i(TAG, "存储成功" + key);
    }

    /**
     * 删除未完成订单
     *
     * @param orderId CP系统订单号
     */
    private void deleteUnCompletion(String orderId, String key) {
        MSLog.d(TAG, "delete unCompletion:" + orderId);
        // Removes every entry whose orderNo equals orderId. Entries that fail to parse are dropped
        // as well, because getUnCompletion skips them and only parsed entries are written back.
        Set<JSONObject> originOrders = getUnCompletion(key);
        SPUtils.getInstance().remove(key);
        Set<String> newOrders = new HashSet<>();
        for (JSONObject order : originOrders) {
            if (!orderId.equals(order.optString(key_orderNo))) {
                newOrders.add(order.toString());
            }
        }
        SPUtils.getInstance().put(key, newOrders, true);
        MSLog.i(TAG, "删除成功" + key);
    }

    /**
     * Deletes by the orderNo field of the given JSON. This works for stored entries and for notice
     * request bodies alike.
     */
    private void deleteUnCompletion(JSONObject orderInfo, String key) {
        MSLog.d(TAG, "delete unCompletion:" + orderInfo.toString());
        deleteUnCompletion(orderInfo.optString(key_orderNo), key);
    }

    /**
     * Keeps only the launch entries whose playerId equals userId and drops all others. Example:
     * entries for players A and B with userId "A" leave only A's entries; entries without a
     * playerId are dropped.
     */
    public void deleteLaunchUnCompletion(String userId) {
        MSLog.d(TAG, "delete launch unCompletion");
        Set<JSONObject> originOrders = getUnCompletion(KEY_LAUNCH);
        SPUtils.getInstance().remove(KEY_LAUNCH);
        Set<String> newOrders = new HashSet<>();
        for (JSONObject order : originOrders) {
            if (userId.equals(order.optString(key_playerId))) {
                newOrders.add(order.toString());
            }
        }
        SPUtils.getInstance().put(KEY_LAUNCH, newOrders, true);
        MSLog.i(TAG, "删除成功");
    }


    /**
     * 获取未完成订单
     */
    private Set<JSONObject> getUnCompletion(String key) {
        // Converts each stored string into a JSONObject, skipping strings that fail to parse. An
        // empty stored set gives an empty result.
        Set<String> originOrders = SPUtils.getInstance().getStringSet(key);
        MSLog.i(TAG, "获取本地未完成订单，key:" + key + ";orders:" + Arrays.toString(originOrders.toArray()));
        Set<JSONObject> orderList = new HashSet<>();
        for (String order : originOrders) {
            try {
                JSONObject jsonObject = new JSONObject(order);
                orderList.add(jsonObject);
                MSLog.d(TAG, "unCompletion order:" + order);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return orderList;
    }

    /**
     * Returns null when orderId is null. If several entries share the orderNo, the last one the
     * iteration reaches wins.
     */
    private JSONObject getUnCompletionByOrder(String orderId, String key) {
        if (orderId == null) {
            MSLog.d(TAG, "orderId为空，获取失败");
            return null;
        }
        Set<String> originOrders = SPUtils.getInstance().getStringSet(key);
        MSLog.i(TAG, "获取本地未完成订单，key:" + key + ";orders:" + Arrays.toString(originOrders.toArray()));
        JSONObject data = null;
        for (String order : originOrders) {
            try {
                JSONObject jsonObject = new JSONObject(order);
                if (orderId.equals(jsonObject.optString(key_orderNo))) {
                    data = jsonObject;
                    MSLog.d(TAG, "unCompletion order:" + order);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    @PayReport
    private void reportData(PayReportInfo payReportInfo) {
    }

    /**
     * Returns true when no consume or notice has run out of retries in this process. Both lists
     * fill only after retryTimes retries have failed.
     */
    public boolean breakOffOnResume() {
        if (consumeFailedList.size() == 0 && notifyFailedList.size() == 0) {
            MSLog.d(TAG, "当前生命周期内未有失败订单，直接中断");
            return true;
        }
        return false;
    }

    @PayReport(eventId = "ossdk_pay", eventParam = "pay_success", eventParamValue = "Onetime_success")
    private void onPaySuccess(String msg) {
        MSLog.d(TAG, "google pay success:" + msg);
        if (payCallBack != null) {
            payCallBack.onSuccess(ResourceToolsUtils.getString("ms_sdk_payment_google_pay_success"), msg);
        } else {
            MSLog.d(TAG, "payCallBack is null");
        }

    }

    @PayReport(eventId = "ossdk_pay", eventParam = "pay_fail", eventParamValue = "Onetime_fail")
    private void onPayFail(String msg) {
        MSLog.d(TAG, "google pay fail:" + msg);
        if (payCallBack != null) {
            // Every failure path, including pending purchases and connection errors, reaches the
            // caller with code -15008.
            payCallBack.onFail(-15008, ResourceToolsUtils.getString("ms_sdk_payment_google_pay_fail"), msg);
        } else {
            MSLog.d(TAG, "payCallBack is null");
        }
    }

    @PayReport(eventId = "ossdk_pay", eventParam = "pay_cancel", eventParamValue = "Onetime_cancel")
    private void onPayCancel(String msg) {
        MSLog.d(TAG, "google pay cancel:" + msg);
        if (payCallBack != null) {
            // A user cancel is reported through onFail with code -15006, which sets it apart from
            // other failures.
            payCallBack.onFail(-15006, ResourceToolsUtils.getString("ms_sdk_payment_google_pay_cancel"), msg);
        } else {
            MSLog.d(TAG, "payCallBack is null");
        }
    }

    /**
     * 查询google未处理的购买，并补做消耗与服务端通知
     */
    public void queryPurchases(Context context) {
        MSLog.d(TAG, "queryPurchases");
        // 查询删除消耗本地订单（防止残留过多订单）
        Set<JSONObject> consumeOrders = getUnCompletion(KEY_CONSUME);
        for (JSONObject consumeOrder : consumeOrders) {
            if (consumeOrder.optLong(key_expire_date) <= System.currentTimeMillis()) {
                deleteUnCompletion(consumeOrder, KEY_CONSUME);
            }
        }
        // 查询删除启动本地订单（防止残留过多订单）
        Set<JSONObject> launchOrders = getUnCompletion(KEY_LAUNCH);
        for (JSONObject launchOrder : launchOrders) {
            if (launchOrder.optLong(key_expire_date) <= System.currentTimeMillis()) {
                deleteUnCompletion(launchOrder, KEY_LAUNCH);
            }
        }

        // The purchase query waits for the connection, while the notices at the end are resent at
        // once whether or not the connection succeeds.
        checkBillingReady(context, new Callback() {
            @Override
            public void onSuccess() {
                // Queries purchases of type SkuType.INAPP, the type every product is bought as, and
                // each purchase returned goes through the two matching passes below.
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.SkuType.INAPP).build(), new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        // An empty list does nothing. Expired entries were already pruned above.
                        if (!list.isEmpty()) {
                            MSLog.d(TAG, "google queryPurchases:" + Arrays.toString(list.toArray()));
                            Set<JSONObject> localOrders = getUnCompletion(KEY_CONSUME);
                            List<Purchase> purchaseList = new ArrayList<>();
                            for (Purchase purchase : list) {
                                PayFlowDataBean payFlowData = new PayFlowDataBean();
                                // First pass: exact match between the purchase's orderId and the
                                // googleOrderId in consume entries. Each match is consumed with
                                // the stored orderNo and price.
                                for (JSONObject order : localOrders) {
                                    if (purchase.getOrderId().equals(order.optString(key_g_orderId))) {
                                        MSLog.d(TAG, "google order id:" + purchase.getOrderId());
                                        payFlowData.setOrderId(order.optString(key_orderNo));
                                        payFlowData.setProductId(order.optString(key_identify));
                                        payFlowData.setPrice(order.optString(key_g_price));
                                        payFlowData.setGoogleOrderId(order.optString(key_g_orderId));
                                        payFlowData.setExpireDate(order.optLong(key_expire_date));
                                        payFlowData.setCurrencyCode(order.optString(key_currency_code));
                                        payFlowData.setPurchase(purchase);
                                        handlePurchase(payFlowData, 0);
                                    }
                                }
                                // 筛选出google中存在，但本地未找到对应订单号信息的订单
                                if (payFlowData.getOrderId() == null) {
                                    purchaseList.add(purchase);
                                }
                            }
                            // 未找到映射的订单，使用启动时保存的本地数据按商品ID匹配
                            Set<JSONObject> localLaunchOrders = getUnCompletion(KEY_LAUNCH);
                            for (Purchase purchase : purchaseList) {
                                PayFlowDataBean payFlowData = new PayFlowDataBean();

                                for (JSONObject order : localLaunchOrders) {

                                    // A purchase without skus cannot match by product id, so its
                                    // bean keeps a null orderNo.
                                    if (purchase.getSkus().isEmpty()) {
                                        continue;
                                    }

                                    if (purchase.getSkus().get(0).equals(order.optString(key_identify))) {
                                        // 使用过期时间最晚的订单
                                        MSLog.d(TAG, "该笔交易缺失映射关系，使用道具ID匹配:" + purchase.getSkus().get(0) + " orderId:" + order.optString(key_orderNo));
                                        // When several launch entries share the product id, the
                                        // latest expireDate wins. Example: entries with 100 and
                                        // 200 give the orderNo of the 200 entry.
                                        if (payFlowData.getOrderId() == null || order.optLong(key_expire_date) > payFlowData.getExpireDate()) {
                                            payFlowData.setPlayerId(order.optString(key_playerId));
                                            payFlowData.setOrderId(order.optString(key_orderNo));
                                            payFlowData.setProductId(order.optString(key_identify));
                                            payFlowData.setPrice(order.optString(key_g_price));
                                            payFlowData.setExpireDate(order.optLong(key_expire_date));
                                            payFlowData.setCurrencyCode(order.optString(key_currency_code));
                                        }
                                    }
                                }
                                // Even with no local match the purchase is still consumed. Its
                                // orderNo stays null, though, so no entry is deleted and no server
                                // notice is saved or sent.
                                if (payFlowData.getOrderId() == null) {
                                    MSLog.d(TAG, "本地没有该笔交易数据:" + purchase.toString());
                                }
                                payFlowData.setPurchase(purchase);
                                handlePurchase(payFlowData, 0);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                MSLog.d(TAG, "BillingServiceDisconnected:" + msg);
            }
        });
        // 重新通知服务端本地未完成通知的订单
        Set<JSONObject> notifyFailOrders = getUnCompletion(KEY_NOTICE);
        for (JSONObject notifyFailOrder : notifyFailOrders) {
            notifyService(notifyFailOrder, 0);
        }
    }

    /**
     * 检查google billing服务连接状态，若断开则重连。
     *
     * @param context {@link Context} 此处需传入Activity
     */
    private void checkBillingReady(Context context, Callback callback) {
        // A non-Activity context returns without calling either callback method, so the caller
        // hears nothing back.
        if (!(context instanceof Activity)) {
            MSLog.d(TAG, "google pay need context instanceof Activity");
            return;
        }
        // Replaced even when the client already exists, so later launches and requests use this
        // Activity.
        weakActivity = new WeakReference<Activity>((Activity) context);
        // The client is built only once, with this instance as its PurchasesUpdatedListener. It
        // keeps the Activity it was first built with.
        if (billingClient == null) {
            // 此处需传入Activity
            billingClient = BillingClient.newBuilder(getActivity()).enablePendingPurchases().setListener(this).build();
        }
        // 如果连接断开，尝试再连接
        if (!billingClient.isReady()) {
            // This wrapper is passed on to connectGooglePlay, and its retries after a disconnect
            // reach it again; only its first answer is handed on to the caller.
            connectGooglePlay(new Callback() {
                private boolean answered;

                @Override
                public void onSuccess() {
                    if (!answered) {
                        answered = true;
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFail(String msg) {
                    if (!answered) {
                        answered = true;
                        callback.onFail(msg);
                    }
                }
            });
        } else {
            callback.onSuccess();
        }
    }

    private void queryPurchasesHistory() {
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    for (PurchaseHistoryRecord record : list) {
                    }
                }
            }
        });
    }
}
