/*
 * Opens the help page through AppUtils.openHelpPage when the about/help preference is clicked, and
 * returns true to consume the click.
 */
package com.ll.locker.setting;

import android.preference.Preference;

import com.ll.locker.util.AppUtils;

final class HelpClickListener implements Preference.OnPreferenceClickListener {
	final AboutHelpSettingsActivity activity;

	HelpClickListener(AboutHelpSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		AppUtils.openHelpPage(this.activity);
		return true;
	}
}
