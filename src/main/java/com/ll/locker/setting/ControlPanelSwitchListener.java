/*
 * Persists the control-panel switch as "key_enable_switch" in the "sp_lock" preferences, opened in
 * multi-process mode. Turning it off first stops WindowService and ignores any failure, so the
 * flag is written even if stopping throws. Returns true so the preference keeps the new value.
 */
package com.ll.locker.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;

import com.ll.locker.service.WindowService;

final class ControlPanelSwitchListener implements Preference.OnPreferenceChangeListener {
	final ControlPanelSettingsActivity activity;

	ControlPanelSwitchListener(ControlPanelSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// The value is compared by its string form, so Boolean true and "true" both count as on;
		// anything else is off.
		if (newValue.toString().equals("true")) {
			SharedPreferences sp = this.activity.getSharedPreferences("sp_lock", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

			sp.edit().putBoolean("key_enable_switch", true).commit();

		} else {
			try {
				this.activity.stopService(new Intent(this.activity, WindowService.class));
			} catch (Exception ignored) {
			}

			SharedPreferences sp = this.activity.getSharedPreferences("sp_lock", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

			sp.edit().putBoolean("key_enable_switch", false).commit();
		}
		return true;
	}
}
