/*
 * Dismisses the ActionDialog it was built with when the view is clicked, and takes no other action
 * on the premium screen.
 */
package com.ll.locker.setting;

import android.view.View;

import com.ll.locker.dialog.ActionDialog;

final class DismissClickListener implements View.OnClickListener {
	private final ActionDialog dialog;
	final PremiumFeaturesActivity activity;

	DismissClickListener(PremiumFeaturesActivity activity, ActionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
