/*
 * Mutable holder for one Google Play purchase flow, with a plain getter and setter per field and
 * no checks. Fields start null, and expireDate starts at 0, until their setters run.
 */
package com.ms.sdk.plugin.payment.ledou.google;

import com.android.billingclient.api.Purchase;

/**
 * One Google Play order in flight: the product, the SDK's order, the price and, once bought,
 * the purchase.
 */
public class PayFlowDataBean {
    private String productId;
    private String orderId;
    private String playerId;
    /**
     * The price is kept as text together with a separate currency code, so its format is whatever
     * the setter is given.
     */
    private String price;
    private String currencyCode;
    /**
     * googleOrderId is held apart from orderId, so the SDK's order number and the store's order
     * number can both be kept.
     */
    private String googleOrderId;
    /**
     * expireDate is a raw long with no unit fixed here, and it reads 0 until set.
     */
    private long expireDate;
    /**
     * purchase stays null until setPurchase runs, so readers of getPurchase must handle null.
     */
    private Purchase purchase;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getGoogleOrderId() {
        return googleOrderId;
    }

    public void setGoogleOrderId(String googleOrderId) {
        this.googleOrderId = googleOrderId;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }
}
