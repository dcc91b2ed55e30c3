/*
 * Handles the result of an inventory query for the premium features screen. A null result or
 * inventory is ignored. On a non-failed result, a purchase of com.ll.locker.prokey marks the user
 * premium, and the screen refreshes its inventory data either way.
 */
package com.ll.locker.setting;

import com.ll.locker.billing.BillingListener;
import com.ll.locker.billing.BillingResult;
import com.ll.locker.billing.Inventory;

final class InventoryListener implements BillingListener {
    final PremiumFeaturesActivity activity;

    InventoryListener(PremiumFeaturesActivity ctx) {
        activity = ctx;
    }

    @Override
    public final void onQueryInventoryFinished(BillingResult result, Inventory inventory) {

        if (inventory == null || result == null) {
            return;
        }

        if (result.isFailure()) {
            String errorMsg = "Failed to query inventory: " + result;
        } else {
            if (inventory.getPurchase("com.ll.locker.prokey") != null) {

                MainSettingActivity.setPremium(activity);
            }
            activity.setInventoryData();
        }

    }

}
