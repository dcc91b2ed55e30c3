/*
 * Reacts to a new date-format choice by showing the matching entry as the preference summary and
 * saving the raw index string itself under "pre_date_format".
 */
package com.ll.locker.setting;

import android.preference.Preference;
import android.preference.PreferenceManager;

import com.zennolix.locker.R;

final class DateFormatChangeListener implements Preference.OnPreferenceChangeListener {
    final LockerOtherSettingsActivity activity;

    DateFormatChangeListener(LockerOtherSettingsActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String dateString = (String) newValue;
        int format = Integer.parseInt(dateString);
        
        String[] dateFormatArray = activity
                .getResources().getStringArray(R.array.date_format_entries);
        // The new value is an index string: "2" selects element 2 of date_format_entries.
        activity.dateFormatPreference.setSummary(dateFormatArray[format]);
        // save the current date format
        PreferenceManager.getDefaultSharedPreferences(
                activity.getApplicationContext()).edit()
                .putString("pre_date_format", dateString).commit();
        // Returning false keeps the preference from storing the value itself, so the commit above
        // is the only write.
        return false;
    }

}
