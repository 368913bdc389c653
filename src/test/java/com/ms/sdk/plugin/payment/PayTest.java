/*
 * Drives the payment flow end to end through script messages. Most tests log in as a guest with
 * message 42, ask for a purchase with message 15 carrying PAY_ keys, and then read which outcome
 * messages (16, 17, 18 or 5) the app sent back. Two statics stand between the app and the outside:
 * the purchase comes from BillingClient.store and the server's verdict from
 * BackendServer.paymentCheck. Both are captured when the test instance is built and put back after
 * each test. Other tests seed the NOTICE and LAUNCH preference sets, post the 4097 init message
 * and check how the stored entries are pruned, or toggle online pay flags through the
 * coreData/save route.
 */
package com.ms.sdk.plugin.payment;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.gson.JsonObject;
import com.ms.sdk.base.event.notify.MsldMessage;
import com.ms.sdk.base.event.notify.MsldNotifyUpdata;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.plugin.payment.ledou.frame.bean.ChargeMethod;
import com.ms.sdk.plugin.payment.ledou.frame.manager.ChargeMethodFactory;
import com.ms.sdk.utils.SPUtils;

import org.cocos2dx.javascript.AppTestBase;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import host.BackendServer;
import host.StartConsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PayTest extends AppTestBase {
    /**
     * Shared-preference string sets that the recovery tests seed with JSON entries and read back
     * through entries().
     */
    private static final String NOTICE = "google_billing_notice";
    private static final String LAUNCH = "google_billing_launch";

    /**
     * JUnit builds a new instance for each test, so these hold the values in force before that
     * test changed either static.
     */
    private final BillingClient.Store unpaidStore = BillingClient.store;
    private final BackendServer.PaymentCheck unpaidCheck = BackendServer.paymentCheck;

    /**
     * Puts both statics back. Without this, the paid store or the always-paid check set by one
     * test would stay in place for every later test in the JVM.
     */
    @After
    public void unpaid() {
        BillingClient.store = unpaidStore;
        BackendServer.paymentCheck = unpaidCheck;
    }

    /**
     * Only double quotes are backslashed, so param fits inside the script's double-quoted
     * argument. For example, code 42 with {"a":1} runs MessageFromJS(42, "{\"a\":1}").
     */
    private void js(int code, String param) throws Exception {
        call("HaiWaiSdkManager.MessageFromJS(" + code + ", \"" + param.replace("\"", "\\\"") + "\")");
    }

    /**
     * Fills every PAY_ key, and only the product id varies. Order number m1 and player r1 are the
     * same on each call.
     */
    private void pay(String productId) throws Exception {
        js(15, "{\"PAY_NOTICEURL\":\"https://game.example/notice\",\"PAY_PLAYER_ID\":\"r1\",\"PAY_MCH_ORDER_NO\":\"m1\","
                + "\"PAY_PRODUCT_DES\":\"gold\",\"PAY_SUBJECT\":\"gold\",\"PAY_PRICE\":\"0.99\",\"PAY_ATTACH\":\"a\","
                + "\"PAY_PRODUCT_ID\":\"" + productId + "\",\"PAY_QUANTITY\":1,\"PAY_IDENTIFY\":\"GooglePay\"}");
    }

    /**
     * payload(44) fails the test when no 44 message was sent, so it serves as the check that login
     * answered. Its JSON is not used.
     */
    private void guestLogin() throws Exception {
        js(42, "");
        payload(44);
    }

    /** A store that makes the purchase, as Google Play would after a payment. */
    private static void paidStore() {
        BillingClient.store = new BillingClient.Store() {
            @Override
            public Purchase purchase(Context context, SkuDetails sku) throws Exception {
                // The token includes System.nanoTime(), so two purchases in one test, as in
                // paidPurchaseIsConsumedAndVerified, get different tokens.
                return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"" + context.getPackageName() + "\",\"productId\":\""
                        + sku.getSku() + "\",\"purchaseToken\":\"token-" + System.nanoTime() + "\",\"purchaseState\":0}", "sig");
            }
        };
    }

    @Test
    public void unpaidStoreCancelsThePayment() throws Exception {
        guestLogin();
        pay("gold_100");

        // The MS prefix is how BackendServer.createOrder numbers orders, so this shows the server
        // order was created before the payment ended.
        assertLogged("d5g-PluginPayProvider", "order created: {orderNo=MS");
        assertSent(18, "");
        assertTrue(messages(17).isEmpty());
    }

    @Test
    public void productMissingFromTheCatalogueFails() throws Exception {
        // Logs in first, so the failure comes from the product id and not from the NOT_LOGGED_IN
        // answer that orderNeedsALogin relies on.
        guestLogin();
        pay("gold_999");
        assertSent(16, "-15008");
    }

    @Test
    public void payWithoutAllKeysSendsNothing() throws Exception {
        guestLogin();
        // Only PAY_PRICE is given, and none of the three outcome codes the other tests see may
        // appear.
        js(15, "{\"PAY_PRICE\":\"0.99\"}");
        assertTrue(messages(16).isEmpty() && messages(17).isEmpty() && messages(18).isEmpty());
    }

    @Test
    public void orderNeedsALogin() throws Exception {
        // Without a guest login no sessionId maps to a player, so BackendServer.createOrder
        // answers NOT_LOGGED_IN (10010), and that number is expected in the 16 message.
        pay("gold_100");
        assertSent(16, String.valueOf(BackendServer.NOT_LOGGED_IN));
    }

    @Test
    public void pricesComeFromTheCatalogue() throws Exception {
        // The answer in message 33 is read by the product ids, which are the values here, not by
        // the keys a and b.
        js(32, "{\"a\":\"gold_100\",\"b\":\"gold_500\"}");
        JSONObject prices = payload(33);
        assertEquals("$0.99", prices.getString("gold_100"));
        assertEquals("$4.99", prices.getString("gold_500"));
        // A body that is not JSON gets a 35 message instead of prices.
        js(32, "not json");
        assertSent(35, "");
    }

    /**
     * Saves one online-config flag through the coreData/save route, with the value as the text
     * "true" or "false".
     */
    private static void flag(Context context, String key, boolean value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("key", key);
        map.put("value", String.valueOf(value));
        SDKRouter.getInstance().syncAction(context, "coreData/save", map);
    }

    @Test
    public void payMethodsFollowTheOnlineConfig() {
        // With every flag off, no method is offered.
        assertTrue(new ChargeMethodFactory().supportChargeMethod().isEmpty());
        flag(app(), "isWechatPayH5", true);
        flag(app(), "isAliPayH5", true);
        List<String> open = new ArrayList<>();
        for (ChargeMethod method : new ChargeMethodFactory().supportChargeMethod()) {
            open.add(method.payIdentify + "=" + method.name);
        }
        assertEquals(Arrays.asList("wxPay_H5=WeChat Pay", "aliPay_H5=Alipay"), open);
        // With isUnionPay also on, the two H5 methods are replaced by the two un_ applet methods
        // rather than added to.
        flag(app(), "isUnionPay", true);
        open.clear();
        for (ChargeMethod method : new ChargeMethodFactory().supportChargeMethod()) {
            open.add(method.payIdentify);
        }
        assertEquals(Arrays.asList("un_wxPay_applet", "un_aliPay_applet"), open);
        // Turns the three flags back off, which is the state the first assertion of this test
        // expects.
        for (String key : new String[]{"isWechatPayH5", "isAliPayH5", "isUnionPay"}) {
            flag(app(), key, false);
        }
    }

    private static Set<String> entries(String key) {
        return SPUtils.getInstance().getStringSet(key);
    }

    @Test
    public void recoveryPrunesStoredOrders() throws Exception {
        long now = System.currentTimeMillis();
        // o1 expired one second ago. o2 belongs to another player and expires 100 seconds from
        // now.
        SPUtils.getInstance().put(LAUNCH, new HashSet<>(Arrays.asList(
                "{\"playerId\":\"old\",\"orderNo\":\"o1\",\"identify\":\"gold_100\",\"expireDate\":" + (now - 1000) + "}",
                "{\"playerId\":\"other\",\"orderNo\":\"o2\",\"identify\":\"gold_100\",\"expireDate\":" + (now + 100000) + "}")), true);
        // Posting 4097 with init and running the looper until idle triggers the pruning, which
        // drops only the expired o1.
        MsldNotifyUpdata.get().post(new MsldMessage(4097, "init", null));
        StartConsole.idle();
        assertEquals(1, entries(LAUNCH).size());
        assertTrue(entries(LAUNCH).iterator().next().contains("\"o2\""));
        // After a guest login the remaining entry, for player other, is removed too, leaving the
        // set empty.
        guestLogin();
        assertTrue(entries(LAUNCH).isEmpty());
    }

    @Test
    public void noticeIsKeptUntilTheServerAnswers() throws Exception {
        // Seeds one notice for an order number the server never created.
        SPUtils.getInstance().put(NOTICE, new HashSet<>(Arrays.asList(
                "{\"orderNo\":\"nobody\",\"clientParams\":{\"productIdentity\":\"gold_100\"}}")), true);
        // With the server stopped the notice gets no answer and stays stored. start sits in
        // finally so later tests still have a server if the assertion fails.
        BackendServer.stop();
        try {
            MsldNotifyUpdata.get().post(new MsldMessage(4097, "init", null));
            StartConsole.idle();
            assertEquals(1, entries(NOTICE).size());
        } finally {
            BackendServer.start();
        }
        // BackendServer.notice now answers 113007 for the unknown order, and the entry is removed
        // anyway, so a failure answer clears it just as a success would.
        MsldNotifyUpdata.get().post(new MsldMessage(4097, "init", null));
        StartConsole.idle();
        assertTrue(entries(NOTICE).isEmpty());
    }

    @Test
    public void paidPurchaseIsConsumedAndVerified() throws Exception {
        // The paid store must be set before pay. The default check still answers FAIL, so the
        // purchase yields 17, no 5 message and no stored notice.
        paidStore();
        guestLogin();
        pay("gold_100");
        assertSent(17, "");
        assertTrue(messages(5).isEmpty());
        assertTrue(entries(NOTICE).isEmpty());
        // A check that always answers true makes BackendServer.notice report SUCCESS, so the
        // second pay ends in a 5 message naming the product.
        BackendServer.paymentCheck = new BackendServer.PaymentCheck() {
            @Override
            public boolean paid(JsonObject order, JsonObject notice) {
                return true;
            }
        };
        pay("gold_100");
        assertSent(5, "gold_100");
    }
}
