/*
 * Opens BlockHomeActivity from the security settings when the preference is clicked. Returning
 * true tells the preference framework the click was handled.
 */
package com.ll.locker.setting;

import android.content.Intent;
import android.preference.Preference;

final class BlockHomeClickListener implements Preference.OnPreferenceClickListener {
	final SecuritySettingsActivity activity;

	BlockHomeClickListener(SecuritySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent();
		intent.setClass(this.activity, BlockHomeActivity.class);
		this.activity.startActivity(intent);
		return true;
	}
}
