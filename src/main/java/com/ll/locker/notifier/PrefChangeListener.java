/*
 * Shows the chosen entry as the summary of the owner's summary preference, and accepts the change.
 */
package com.ll.locker.notifier;

import android.preference.Preference;

import com.zennolix.locker.R;

final class PrefChangeListener implements Preference.OnPreferenceChangeListener
{
    final NotificationSettingActivity activity;
    
    PrefChangeListener(final NotificationSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        // The new value must be a decimal index string into the entries array, so "1" shows the
        // second entry.
        this.activity.summaryPref.setSummary((this.activity.getResources().getStringArray(R.array.notification_entries_list_preference))[Integer.parseInt((String)newValue)]);
        return true;
    }
}
