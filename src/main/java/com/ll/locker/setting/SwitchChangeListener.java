/*
 * When "key_enable_switch" in "sp_lock" is on, or missing since it defaults to true, sends the
 * close-switch broadcast and then the start-switch broadcast. Nothing is stored here; returning
 * true lets the preference save it.
 */
package com.ll.locker.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;

final class SwitchChangeListener implements Preference.OnPreferenceChangeListener {
	final PremiumFeaturesActivity activity;

	SwitchChangeListener(PremiumFeaturesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		SharedPreferences sp = this.activity.getSharedPreferences("sp_lock", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

		boolean isOn = sp.getBoolean("key_enable_switch", true);
		if (isOn) {
			this.activity.sendBroadcast(new Intent("com.ll.locker.action_close_switch"));
			this.activity.sendBroadcast(new Intent("com.ll.locker.action_start_switch"));
		}
		return true;
	}
}
