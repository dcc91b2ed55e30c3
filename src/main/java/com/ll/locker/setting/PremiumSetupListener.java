/*
 * Handles the end of billing setup for the premium screen, and ignores a null result. On failure,
 * response 3 marks billing unavailable in MainSettingActivity and the method returns without
 * querying. On success, billing is marked available and the inventory query starts with the
 * activity's purchase listener.
 */
package com.ll.locker.setting;

import android.os.Build;

import com.ll.locker.billing.BillingResult;
import com.ll.locker.billing.BillingSetupListener;
import com.ll.locker.util.AppUtils;

import java.util.Locale;

final class PremiumSetupListener implements BillingSetupListener {
	final PremiumFeaturesActivity activity;

	PremiumSetupListener(PremiumFeaturesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSetupFinished(BillingResult result) {
		if (result != null) {
			if (!result.isSuccess()) {
				String logMsg = "Problem setting up in-app billing: " + result.getMessage();
				// response 3: billing unavailable
				if (result.getResponse() == 3) {
					MainSettingActivity.setBillingAvailable(this.activity.getApplicationContext(), false);
				}
				try {
					logMsg = "Country: " + Locale.getDefault().getCountry() + ""
							+ "  AndroidVersion:" + Build.VERSION.SDK_INT + "" + "  PlayStoreVersion: "
							+ AppUtils.getPlayStoreVersion(this.activity);

				} catch (Exception e) {
				}
				return;
			}
			MainSettingActivity.setBillingAvailable(this.activity.getApplicationContext(), true);
			try {
				// An IllegalStateException from starting the query is caught and not rethrown, so
				// setup completion does not crash the screen.
				this.activity.billingHelper.queryInventoryAsync(this.activity.purchaseListener);
			} catch (IllegalStateException ex) {
				String logMsg = "initBilling_IllegalStateException:" + ex.getMessage();
			}
		}
	}
}
