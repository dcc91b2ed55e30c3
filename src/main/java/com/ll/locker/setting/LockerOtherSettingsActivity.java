/*
 * Loads the other-settings screen. For the time format, date format and status bar lists, it shows
 * as summary the entry text whose index is the stored value. Each list gets a listener for later
 * changes.
 */
package com.ll.locker.setting;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import com.zennolix.locker.R;

/**
 * Other settings: clock time and date formats, status bar mode, unlock animation, delayed lock,
 * lock sound and key vibration. The list values are the index strings the lock screens parse.
 */
public class LockerOtherSettingsActivity extends PreferenceActivity {
    ListPreference dateFormatPreference;
    ListPreference timeFormatPreference;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pre_lock_other_settings);

        timeFormatPreference = (ListPreference) findPreference("pre_time_format");
        // The stored value must be a decimal index into time_format_entries. For example, "1"
        // shows the second entry, and a null value makes parseInt throw.
        timeFormatPreference.setSummary(getResources().getStringArray(R.array.time_format_entries)[Integer.parseInt(timeFormatPreference.getValue())]);
        timeFormatPreference.setOnPreferenceChangeListener(new TimeFormatChangeListener(this));

        dateFormatPreference = (ListPreference) findPreference("pre_date_format");
        // Follows the same rule as the time format, indexing date_format_entries.
        dateFormatPreference.setSummary(getResources().getStringArray(R.array.date_format_entries)[Integer.parseInt(dateFormatPreference.getValue())]);
        dateFormatPreference.setOnPreferenceChangeListener(new DateFormatChangeListener(this));

        ListPreference statusBarPreference = (ListPreference) findPreference("pre_status_bar");
        statusBarPreference.setSummary(getResources().getStringArray(R.array.status_bar_entries)[Integer.parseInt(statusBarPreference.getValue())]);
        // The status bar list uses the generic SummaryUpdateListener, which is given the
        // preference it updates.
        statusBarPreference.setOnPreferenceChangeListener(new SummaryUpdateListener(this, statusBarPreference));
    }
}
