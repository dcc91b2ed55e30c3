/*
 * Starts the purchase flow for "com.ll.locker.prokey" when billing is marked available, using the
 * activity's request code and an empty extra string; otherwise it shows a store-problem toast. An
 * IllegalStateException shows the already-purchased toast, and a NullPointerException is ignored.
 * The dialog is dismissed in every case.
 */
package com.ll.locker.setting;

import android.view.View;
import android.widget.Toast;

import com.zennolix.locker.R;
import com.ll.locker.dialog.ActionDialog;

final class UpgradeClickListener implements View.OnClickListener {
	private final ActionDialog dialog;
	final PremiumFeaturesActivity activity;

	UpgradeClickListener(PremiumFeaturesActivity activity, ActionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (MainSettingActivity.isBillingAvailable(this.activity)) {
			try {
				this.activity.billingHelper.launchPurchaseFlow(this.activity, "com.ll.locker.prokey",
						this.activity.requestCode, "");
			} catch (IllegalStateException ex) {
				Toast.makeText(this.activity, R.string.pro_purchased_already, Toast.LENGTH_SHORT).show();
				String logMsg = "UpgradeOnClick_IllegalStateException:" + ex.getMessage();
			} catch (NullPointerException ignored) {
			}
		} else {
			Toast.makeText(this.activity, R.string.help_something_wrong_play_store, Toast.LENGTH_SHORT).show();
		}
		this.dialog.dismiss();
	}
}
