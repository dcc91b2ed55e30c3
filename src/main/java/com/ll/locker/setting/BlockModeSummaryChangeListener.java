/*
 * Keeps a list preference's summary in step with its chosen mode. On each change it shows the
 * blocknotif_mode_summary text whose index is the new value, then lets the change be saved.
 */
package com.ll.locker.setting;

import android.preference.ListPreference;
import android.preference.Preference;

import com.zennolix.locker.R;

final class BlockModeSummaryChangeListener implements Preference.OnPreferenceChangeListener {

    final PremiumFeaturesActivity activity;
    private final ListPreference listPreference;

    BlockModeSummaryChangeListener(PremiumFeaturesActivity ctx,
                                   ListPreference preference) {
        activity = ctx;
        listPreference = preference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference,
                                            Object newValue) {
        // newValue must be a numeric String. It indexes blocknotif_mode_summary, and returning
        // true saves it.
        int selectIndex = Integer.parseInt((String) newValue);
        // For example, a new value "1" shows the second summary string. A value past the end of
        // the array throws instead of returning.
        listPreference.setSummary(activity.getResources().getStringArray(R.array.blocknotif_mode_summary)[selectIndex]);
        return true;
    }

}
