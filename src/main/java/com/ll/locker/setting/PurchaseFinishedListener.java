/*
 * On any result that is not a failure, records the purchase with MainSettingActivity and saves its
 * token. It grants premium only for the "com.ll.locker.prokey" SKU; failures change nothing. The
 * result must be non-null because it is used without a check.
 */
package com.ll.locker.setting;

import com.ll.locker.billing.BillingPurchaseListener;
import com.ll.locker.billing.BillingResult;
import com.ll.locker.billing.Purchase;

final class PurchaseFinishedListener implements BillingPurchaseListener {
	final PremiumFeaturesActivity activity;

	PurchaseFinishedListener(PremiumFeaturesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPurchaseFinished(BillingResult result, Purchase purchase) {
		String logMsg = "Purchase finished: " + result + ", purchase: " + purchase;

		if (!result.isFailure()) {
			MainSettingActivity.completePurchase(purchase);
			PremiumFeaturesActivity.saveToken(purchase.getToken());

			if (purchase.getSku().equals("com.ll.locker.prokey")) {
				MainSettingActivity.setPremium(this.activity);
			}
		}
	}
}
