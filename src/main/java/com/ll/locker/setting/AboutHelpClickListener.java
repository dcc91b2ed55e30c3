/*
 * Logs a "setting_item_click_para" analytics event tagged "About_Help" when its preference is
 * clicked, then opens AboutHelpSettingsActivity from the owning MainSettingActivity.
 */
package com.ll.locker.setting;

import android.content.Intent;
import android.preference.Preference;

import com.analytics.tracker.SessionTracker;

final class AboutHelpClickListener implements Preference.OnPreferenceClickListener {
    final MainSettingActivity activity;

    AboutHelpClickListener(MainSettingActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        SessionTracker.onEventValue(activity, "setting_item_click_para", "About_Help");
        activity.startActivity(new Intent(activity, AboutHelpSettingsActivity.class));
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }

}
