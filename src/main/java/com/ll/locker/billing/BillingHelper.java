package com.ll.locker.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.InAppBillingService;

/**
 * Talks to the store's billing service: setup, the owned items and the purchase flow. Each
 * listener is called before the call that started it returns.
 */
public class BillingHelper {
    // Request code of the purchase flow form that names none.
    static final int PURCHASE_REQUEST = 10001;
    static final int RESPONSE_ERROR = 6;

    boolean setupDone;
    int requestCode;
    BillingPurchaseListener pendingListener;
    /** Gets the result of launchPurchaseFlow(activity, sku, requestCode, payload). */
    public BillingPurchaseListener purchaseListener;

    public void startSetup(BillingSetupListener listener) {
        int response = InAppBillingService.isBillingSupported();
        setupDone = response == InAppBillingService.RESULT_OK;
        listener.onSetupFinished(new BillingResult(response, setupDone ? "Setup successful." : "Billing unavailable."));
    }

    public void queryInventoryAsync(OnInventoryQueriedListener listener) {
        checkSetup();
        Inventory inventory = new Inventory();
        for (Bundle item : InAppBillingService.getPurchases()) {
            inventory.purchases.put(item.getString("productId"), new Purchase(item.getString("productId"),
                    item.getString("purchaseToken"), item.getString("orderId")));
        }
        listener.onInventoryQueried(new BillingResult(InAppBillingService.RESULT_OK, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, String payload) {
        launchPurchaseFlow(activity, sku, requestCode, purchaseListener, payload);
    }

    public void launchPurchaseFlow(Activity activity, String sku, BillingPurchaseListener listener, String payload) {
        launchPurchaseFlow(activity, sku, PURCHASE_REQUEST, listener, payload);
    }

    void launchPurchaseFlow(Activity activity, String sku, int requestCode, BillingPurchaseListener listener, String payload) {
        checkSetup();
        if (pendingListener != null) {
            throw new IllegalStateException("A purchase is in progress.");
        }
        this.requestCode = requestCode;
        pendingListener = listener;
        // The store answers at once with what its purchase screen would return to the activity.
        Intent data = InAppBillingService.buy(sku, payload);
        int response = data.getIntExtra(InAppBillingService.RESPONSE_CODE, RESPONSE_ERROR);
        handleActivityResult(requestCode, response == InAppBillingService.RESULT_OK ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    /**
     * Ends the purchase flow started with this requestCode: the listener gets the purchase, or a
     * failure with the store's response. Returns false for any other request.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || pendingListener == null) {
            return false;
        }
        BillingPurchaseListener listener = pendingListener;
        pendingListener = null;
        int response = data == null ? RESPONSE_ERROR : data.getIntExtra(InAppBillingService.RESPONSE_CODE, RESPONSE_ERROR);
        if (resultCode == Activity.RESULT_OK && response == InAppBillingService.RESULT_OK && data.hasExtra("productId")) {
            listener.onPurchaseFinished(new BillingResult(response, "Success"), new Purchase(data.getStringExtra("productId"),
                    data.getStringExtra("purchaseToken"), data.getStringExtra("orderId")));
        } else {
            listener.onPurchaseFinished(new BillingResult(response == InAppBillingService.RESULT_OK ? RESPONSE_ERROR : response,
                    "Purchase not completed."), null);
        }
        return true;
    }

    public void dispose() {
        setupDone = false;
        pendingListener = null;
        purchaseListener = null;
    }

    void checkSetup() {
        if (!setupDone) {
            throw new IllegalStateException("Billing is not set up.");
        }
    }
}
