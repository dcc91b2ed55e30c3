/*
 * Logs a "setting_item_click_para" analytics event tagged "Security" when its preference is
 * clicked, then opens SecuritySettingsActivity from the owning MainSettingActivity.
 */
package com.ll.locker.setting;

import android.content.Intent;
import android.preference.Preference;

import com.analytics.tracker.SessionTracker;

final class SecurityClickListener implements Preference.OnPreferenceClickListener {
    final MainSettingActivity activity;

    SecurityClickListener(MainSettingActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        SessionTracker.onEventValue(activity, "setting_item_click_para", "Security");
        activity.startActivity(new Intent(activity, SecuritySettingsActivity.class));
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }

}
