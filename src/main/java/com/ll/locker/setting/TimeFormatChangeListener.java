/*
 * Reacts to a new time-format choice by showing the matching entry as the preference summary and
 * saving the raw index string itself under "pre_time_format".
 */
package com.ll.locker.setting;

import android.preference.Preference;
import android.preference.PreferenceManager;

import com.zennolix.locker.R;

final class TimeFormatChangeListener implements Preference.OnPreferenceChangeListener {
    final LockerOtherSettingsActivity activity;

    TimeFormatChangeListener(LockerOtherSettingsActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String timeString = (String) newValue;
        int format = Integer.parseInt(timeString);
        String[] timeFormatArray = activity.getResources().
                getStringArray(R.array.time_format_entries);
        // The new value is an index string: "1" selects element 1 of time_format_entries.
        activity.timeFormatPreference.setSummary(timeFormatArray[format]);
        PreferenceManager.getDefaultSharedPreferences(activity
                .getApplicationContext()).edit().putString("pre_time_format", timeString).commit();
        // Returning false keeps the preference from storing the value itself; the commit above is
        // the only write.
        return false;
    }

}
