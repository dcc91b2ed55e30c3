/*
 * Syncs the password-view preferences when the PIN dialog closes. With stored mode 1, it enables
 * changePasswordPref and sets the summary to entry 1 of pref_password_view_summary. With any other
 * mode, it resets the list to the stored mode's index, so the list shows the mode actually stored.
 */
package com.ll.locker.setting;

import android.content.DialogInterface;

import com.zennolix.locker.R;
import com.ll.locker.util.AppUtils;

final class PinDialogDismissListener implements DialogInterface.OnDismissListener {
	final SecuritySettingsActivity activity;

	PinDialogDismissListener(SecuritySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (AppUtils.getPasswordViewMode(this.activity) == 1) {
			// If changePasswordPref is null, the summary update is skipped as well.
			if (this.activity.changePasswordPref != null) {
				this.activity.changePasswordPref.setEnabled(true);
				String[] lockType = this.activity.getResources().getStringArray(R.array.pref_password_view_summary);
				this.activity.passwordViewPref.setSummary(lockType[1]);
			}
		} else {
			this.activity.passwordViewPref.setValueIndex(AppUtils.getPasswordViewMode(this.activity.getApplicationContext()));
		}
	}
}
