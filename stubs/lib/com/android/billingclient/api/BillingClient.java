/*
 * Stand-in for Google Play Billing (the Play Store and its payments are not in this build). The
 * products and their prices come from the catalogue setting, the system property
 * "billing.catalogue" (productId=price, comma separated), in the currency of "billing.currency"
 * (default USD). No payment can be made here: a launched
 * purchase flow ends USER_CANCELED and nothing is owned. Only tests put another Store in place.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public static class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static class SkuType {
        public static final String INAPP = "inapp";
    }

    public static class ProductType {
        public static final String INAPP = "inapp";
    }

    public static class FeatureType {
        public static final String PRODUCT_DETAILS = "fff";
    }

    /** What the store answers to a purchase flow: the purchase made, or null when none was. */
    public interface Store {
        Purchase purchase(Context context, SkuDetails skuDetails) throws Exception;
    }

    public static Store store = new Store() {
        @Override
        public Purchase purchase(Context context, SkuDetails skuDetails) {
            return null;
        }
    };

    private static final List<Purchase> OWNED = Collections.synchronizedList(new ArrayList<>());

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The call is ignored in this stub and the builder is returned unchanged, unlike Play
         * Billing, where it turns on support for pending purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    static Map<String, String> catalogue() {
        Map<String, String> prices = new LinkedHashMap<>();
        for (String item : System.getProperty("billing.catalogue", "gold_100=$0.99,gold_500=$4.99").split(",")) {
            String[] pair = item.split("=", 2);
            if (pair.length == 2) {
                prices.put(pair[0].trim(), pair[1].trim());
            }
        }
        return prices;
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "response code " + code);
    }

    /**
     * The setup here always finishes OK on the next main-looper pass, with no Play Store service
     * to bind, and the client never disconnects.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Any feature other than PRODUCT_DETAILS gets DEVELOPER_ERROR here, unlike Play Billing, which
     * answers each feature by what the device supports.
     */
    public BillingResult isFeatureSupported(String feature) {
        return result(FeatureType.PRODUCT_DETAILS.equals(feature) ? BillingResponseCode.OK : BillingResponseCode.DEVELOPER_ERROR);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        Map<String, String> prices = catalogue();
        final List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) {
            if (prices.containsKey(sku)) {
                found.add(new SkuDetails(sku, prices.get(sku)));
            }
        }
        main.post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), found));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener responseListener) {
        Map<String, String> prices = catalogue();
        final List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            if (prices.containsKey(product.productId)) {
                found.add(new ProductDetails(product.productId, prices.get(product.productId)));
            }
        }
        main.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final SkuDetails sku = params.skuDetails;
        if (sku == null || !catalogue().containsKey(sku.getSku())) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE);
        }
        // No purchase screen is shown. The default store returns null, so the flow ends
        // USER_CANCELED unless a test has replaced the store.
        main.post(() -> {
            Purchase purchase;
            try {
                purchase = store.purchase(context, sku);
            } catch (Exception e) {
                purchase = null;
            }
            if (purchase == null) {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            } else {
                OWNED.add(purchase);
                listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase));
            }
        });
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        boolean owned = false;
        synchronized (OWNED) {
            for (Purchase purchase : new ArrayList<>(OWNED)) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    owned = OWNED.remove(purchase);
                }
            }
        }
        final int code = owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> responseListener.onConsumeResponse(result(code), params.purchaseToken));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener responseListener) {
        final List<Purchase> owned = new ArrayList<>();
        if (ProductType.INAPP.equals(params.productType)) {
            owned.addAll(OWNED);
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned));
    }

    /**
     * The history is always empty in this stub, whatever the type, unlike Play Billing, which
     * returns the account's past purchases.
     */
    public void queryPurchaseHistoryAsync(String type, final PurchaseHistoryResponseListener responseListener) {
        main.post(() -> responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), new ArrayList<PurchaseHistoryRecord>()));
    }
}
