/*
 * Stores "enable_parallax_3d" in the default shared preferences, true when the new value reads
 * "true" and false otherwise, committing synchronously. Returning true also lets the preference
 * keep its new value.
 */
package com.ll.locker.setting;

import android.preference.Preference;
import android.preference.PreferenceManager;

final class ParallaxChangeListener implements Preference.OnPreferenceChangeListener {
	final PremiumFeaturesActivity activity;

	ParallaxChangeListener(PremiumFeaturesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		if (newValue.toString().equals("true")) {
			PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("enable_parallax_3d", true).commit();
		} else {
			PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("enable_parallax_3d", false).commit();
		}
		return true;
	}
}
