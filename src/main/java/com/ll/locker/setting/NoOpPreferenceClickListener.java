/*
 * Click listener that does nothing and returns false, so the preference's own default click
 * handling still runs.
 */
package com.ll.locker.setting;

import android.preference.Preference;

final class NoOpPreferenceClickListener implements Preference.OnPreferenceClickListener {
	final PremiumFeaturesActivity activity;

	NoOpPreferenceClickListener(PremiumFeaturesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		return false;
	}
}
