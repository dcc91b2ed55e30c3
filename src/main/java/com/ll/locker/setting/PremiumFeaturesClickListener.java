/*
 * Logs a Premium_features analytics event and opens PremiumFeaturesActivity with an explicit
 * intent when its settings entry is clicked. Returning false keeps the preference's default click
 * handling.
 */
package com.ll.locker.setting;

import android.content.Intent;
import android.preference.Preference;

import com.analytics.tracker.SessionTracker;

final class PremiumFeaturesClickListener implements Preference.OnPreferenceClickListener {
    final MainSettingActivity activity;

    PremiumFeaturesClickListener(MainSettingActivity ctx) {
        activity = ctx;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SessionTracker.onEventValue(activity, "setting_item_click_para",
                "Premium_features");
        activity.startActivity(new Intent(activity, PremiumFeaturesActivity.class));

        return false;
    }
}
