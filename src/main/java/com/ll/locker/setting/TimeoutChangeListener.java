package com.ll.locker.setting;

import android.preference.Preference;

final class TimeoutChangeListener implements Preference.OnPreferenceChangeListener {
	final SecuritySettingsActivity activity;

	TimeoutChangeListener(SecuritySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// newValue must be an integer string or parseInt throws. The flag is false here;
		// ResetClickListener passes true.
		int type = Integer.parseInt(String.valueOf(newValue));
		this.activity.applyLockMode(type, false);
		// applyLockMode stores the mode itself, only once a PIN or pattern is set.
		return false;
	}
}
