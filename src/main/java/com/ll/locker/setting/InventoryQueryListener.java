/*
 * Handles the result of a billing inventory query for MainSettingActivity: on success it marks the
 * app premium if the pro product id was purchased, then refreshes the activity's pro display.
 */
package com.ll.locker.setting;

import com.ll.locker.billing.BillingResult;
import com.ll.locker.billing.Inventory;
import com.ll.locker.billing.OnInventoryQueriedListener;

final class InventoryQueryListener implements OnInventoryQueriedListener {
    final MainSettingActivity activity;

    InventoryQueryListener(MainSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInventoryQueried(BillingResult billingResult, Inventory inventory) {
        // A null result or inventory skips everything, including the refresh.
        if (inventory != null && billingResult != null) {
            

            // A failed query also returns before refreshProState, so the display keeps its
            // previous state.
            if (billingResult.isFailure()) {
                String message = new StringBuilder().append("Failed to query inventory: ").append(billingResult).toString();
                return;
            }

            
            if (inventory.getPurchase("hi.locker.kk.prokey") != null) {
                MainSettingActivity.setPremium(activity);
            }
            activity.refreshProState();
        }
    }

}
