/*
 * One item as BillingHelper builds it from the store's productId, purchaseToken and orderId
 * values; the fields are final.
 */
package com.ll.locker.billing;

/**
 * An item the store reports as bought.
 */
public class Purchase {
    final String sku;
    final String token;
    final String orderId;

    public Purchase(String sku, String token, String orderId) {
        this.sku = sku;
        this.token = token;
        this.orderId = orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String toString() {
        // The text form names the SKU and order but leaves out the token.
        return "Purchase: " + sku + " order " + orderId;
    }
}
