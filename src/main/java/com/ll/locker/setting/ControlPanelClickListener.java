/*
 * Logs a "setting_item_click_para" analytics event tagged "Control_panel" when its preference is
 * clicked, then opens ControlPanelSettingsActivity from the owning MainSettingActivity.
 */
package com.ll.locker.setting;

import android.content.Intent;
import android.preference.Preference;

import com.analytics.tracker.SessionTracker;

final class ControlPanelClickListener implements Preference.OnPreferenceClickListener {
    final MainSettingActivity activity;

    ControlPanelClickListener(MainSettingActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        SessionTracker.onEventValue(activity, "setting_item_click_para", "Control_panel");
        activity.startActivity(new Intent(activity, ControlPanelSettingsActivity.class));
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }

}
