/*
 * Re-applies the lock mode currently stored by AppUtils by passing it, with true, to
 * applyLockMode. Returns true to mark the click handled.
 */
package com.ll.locker.setting;

import android.preference.Preference;

import com.ll.locker.util.AppUtils;

final class ResetClickListener implements Preference.OnPreferenceClickListener {
	final SecuritySettingsActivity activity;

	ResetClickListener(SecuritySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		int type = AppUtils.getPasswordViewMode(this.activity.getApplicationContext());
		this.activity.applyLockMode(type, true);
		return true;
	}
}
