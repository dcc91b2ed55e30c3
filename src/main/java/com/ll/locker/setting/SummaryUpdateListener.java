/*
 * Shows the chosen status-bar entry as the summary of a given ListPreference whenever the
 * preference it listens to changes.
 */
package com.ll.locker.setting;

import android.preference.ListPreference;
import android.preference.Preference;

import com.zennolix.locker.R;

final class SummaryUpdateListener implements Preference.OnPreferenceChangeListener {
    final LockerOtherSettingsActivity activity;
    private final ListPreference summaryPreference;

    SummaryUpdateListener(LockerOtherSettingsActivity activity, ListPreference summaryPreference) {
        this.activity = activity;
        this.summaryPreference = summaryPreference;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue)
    {
        String[] entries = activity.getResources().getStringArray(R.array.status_bar_entries);
        // newValue must parse as an index into status_bar_entries; "1" picks element 1.
        this.summaryPreference.setSummary(entries[Integer.parseInt(newValue.toString())]);
        // Returning true lets the preference store the new value.
        return true;
    }
}
