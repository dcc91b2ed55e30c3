/*
 * Writes the "key_hide_panel_handle" flag to the "sp_lock" preferences through the application
 * context. It is true when the new value's string form is "true" and false otherwise. commit()
 * writes synchronously before returning, and returning true lets the preference store the new
 * value as well.
 */
package com.ll.locker.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;

final class HidePanelHandleListener implements Preference.OnPreferenceChangeListener {
	final ControlPanelSettingsActivity activity;

	HidePanelHandleListener(ControlPanelSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		if (newValue.toString().equals("true")) {

			SharedPreferences sp = this.activity.getApplicationContext()
					.getSharedPreferences(
							"sp_lock",
							Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
			sp.edit().putBoolean("key_hide_panel_handle", true).commit();

		} else {

			SharedPreferences sp = this.activity.getApplicationContext()
					.getSharedPreferences(
							"sp_lock",
							Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
			sp.edit().putBoolean("key_hide_panel_handle", false).commit();

		}
		return true;
	}
}
