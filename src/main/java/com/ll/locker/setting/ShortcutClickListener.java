/*
 * Launches the shortcut configuration screen through ShortcutConfigActivity.launch and returns
 * false, so default preference click handling still runs.
 */
package com.ll.locker.setting;

import android.preference.Preference;

final class ShortcutClickListener implements Preference.OnPreferenceClickListener {
	final PremiumFeaturesActivity activity;

	ShortcutClickListener(PremiumFeaturesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		ShortcutConfigActivity.launch(this.activity);
		return false;
	}
}
