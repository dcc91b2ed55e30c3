/*
 * Logs a "setting_item_click_para" analytics event tagged "Locker_other_setting" on click, then
 * opens LockerOtherSettingsActivity from the owning MainSettingActivity.
 */
package com.ll.locker.setting;

import android.content.Intent;
import android.preference.Preference;

import com.analytics.tracker.SessionTracker;

final class LockerOtherClickListener implements Preference.OnPreferenceClickListener {
    final MainSettingActivity activity;

    LockerOtherClickListener(MainSettingActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        SessionTracker.onEventValue(activity, "setting_item_click_para", "Locker_other_setting");
        activity.startActivity(new Intent(activity, LockerOtherSettingsActivity.class));
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }

}
