/*
 * Completes a purchase started from the main settings screen. On a non-failed result it passes the
 * purchase to completePurchase, records its order id with trackPurchase, and marks the user
 * premium when the SKU is hi.locker.kk.prokey; a failed result changes nothing.
 */
package com.ll.locker.setting;

import com.ll.locker.billing.BillingPurchaseListener;
import com.ll.locker.billing.BillingResult;
import com.ll.locker.billing.Purchase;

final class PurchaseFinishedListener2 implements BillingPurchaseListener {
    final MainSettingActivity activity;

    PurchaseFinishedListener2(MainSettingActivity ctx) {
        activity = ctx;
    }

    @Override
    public final void onPurchaseFinished(BillingResult result, Purchase purchase) {
        String msg = "Purchase finished: " + result + ", purchase: " + purchase;
        if (!result.isFailure()) {
            MainSettingActivity.completePurchase(purchase);
            MainSettingActivity.trackPurchase(purchase.getOrderId());
            if (purchase.getSku().equals("hi.locker.kk.prokey")) {
                MainSettingActivity.setPremium(activity);
            }
        }
    }
}
