/*
 * Opens the market page for this app, found by its own package name, when the rate entry on the
 * about and help screen is clicked, and returns true to mark the click handled.
 */
package com.ll.locker.setting;

import android.preference.Preference;

import com.ll.locker.util.AppUtils;

final class RateAppClickListener implements Preference.OnPreferenceClickListener {
    final AboutHelpSettingsActivity activity;

    RateAppClickListener(AboutHelpSettingsActivity ctx) {
        activity = ctx;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AppUtils.openMarket(activity, activity.getPackageName());
        return true;
    }
}
