/*
 * Gets BillingHelper.startSetup's result before startSetup itself returns.
 */
package com.ll.locker.billing;

public interface BillingSetupListener {
    void onSetupFinished(BillingResult result);
}
