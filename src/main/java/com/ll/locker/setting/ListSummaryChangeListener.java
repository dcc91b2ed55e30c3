/*
 * Sets the list preference's summary to the lockModeSummary entry at the index given by the new
 * value parsed as an integer, then returns true so the value is stored. For example, "2" selects
 * the third summary string. A non-numeric value throws NumberFormatException.
 */
package com.ll.locker.setting;

import android.preference.ListPreference;
import android.preference.Preference;

import com.zennolix.locker.R;

final class ListSummaryChangeListener implements Preference.OnPreferenceChangeListener {
	private final ListPreference listPreference;
	final SecuritySettingsActivity activity;

	ListSummaryChangeListener(SecuritySettingsActivity activity, ListPreference listPreference) {
		this.activity = activity;
		this.listPreference = listPreference;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		String[] mAutoSummary = this.activity.getResources().getStringArray(R.array.lockModeSummary);
		this.listPreference.setSummary(mAutoSummary[Integer.parseInt(newValue.toString())]);
		return true;
	}
}
