package com.ll.locker.billing;

/**
 * The same callback as OnInventoryQueriedListener under the name some screens implement.
 */
public interface BillingListener extends OnInventoryQueriedListener {
    void onQueryInventoryFinished(BillingResult result, Inventory inventory);

    default void onInventoryQueried(BillingResult result, Inventory inventory) {
        onQueryInventoryFinished(result, inventory);
    }
}
