/*
 * Gets the owned items from BillingHelper.queryInventoryAsync before that call returns.
 */
package com.ll.locker.billing;

public interface OnInventoryQueriedListener {
    void onInventoryQueried(BillingResult result, Inventory inventory);
}
