package com.ll.locker.billing;

public interface BillingPurchaseListener {
    /**
     * purchase is null unless the result is a success.
     */
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
