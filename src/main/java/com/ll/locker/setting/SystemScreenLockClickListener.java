/*
 * Logs a click and, only when the activity reports a secure keyguard, opens the system security
 * settings screen; otherwise the click does nothing more.
 */
package com.ll.locker.setting;

import android.content.Intent;
import android.preference.Preference;
import android.provider.Settings;

import com.analytics.tracker.SessionTracker;

final class SystemScreenLockClickListener implements Preference.OnPreferenceClickListener {
    final MainSettingActivity activity;

    SystemScreenLockClickListener(MainSettingActivity ctx) {
        activity = ctx;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SessionTracker.onEventValue(activity, "setting_item_click_para",
                "Disable_system_screen_lock");
        // Any exception from starting that screen is caught and ignored, and the click is still
        // reported as handled.
        try {

            if (activity.keyguardSecure) {

                Intent intent = new Intent(
                        Settings.ACTION_SECURITY_SETTINGS);
                activity.startActivity(intent);

            }

        } catch (Exception e) {

        }
        return true;
    }
}
