/*
 * Reacts to the end of in-app billing setup for the main settings screen. A failed setup with
 * response code 3 stores billing as unavailable. A successful one stores it as available and then
 * starts an asynchronous inventory query whose result goes to the activity's billingListener.
 */
package com.ll.locker.setting;

import android.os.Build;

import com.ll.locker.billing.BillingResult;
import com.ll.locker.billing.BillingSetupListener;
import com.ll.locker.util.AppUtils;

import java.util.Locale;

final class BillingSetupHandler implements BillingSetupListener {
    final MainSettingActivity activity;

    BillingSetupHandler(MainSettingActivity ctx) {
        activity = ctx;
    }

    @Override
    public final void onSetupFinished(BillingResult result) {
        // A null result does nothing, so the stored availability flag keeps its previous value.
        if (result != null) {

            boolean result_b = result.isSuccess();
            if (!result_b) {
                String errorMsg = "Problem setting up in-app billing: " + result.getMessage();
                // response code 3: billing unavailable
                if (result.getResponse() == 3) {
                    MainSettingActivity.setBillingAvailable(activity.getApplicationContext(), false);
                }
                try {
                    errorMsg = "Country: " + Locale.getDefault().getCountry() + "  AndroidVersion:" + Build.VERSION.SDK_INT + "  PlayStoreVersion: " + AppUtils.getPlayStoreVersion(activity);
                } catch (Exception e) {

                }
            } else {
                MainSettingActivity.setBillingAvailable(activity.getApplicationContext(), true);
                // An IllegalStateException from starting the query is caught here, so it does not
                // escape this callback.
                try {
                    activity.billingHelper.queryInventoryAsync(activity.billingListener);
                } catch (IllegalStateException e) {
                    String error_code = "initBilling_IllegalStateException:" + e.getMessage();
                }
            }
        }
    }
}
