/*
 * Logs a Locker_style analytics event and stores the newly chosen style string under
 * key_locker_style when the style preference changes. Returning true lets the preference keep the
 * new value as well.
 */
package com.ll.locker.setting;

import android.preference.Preference;
import android.preference.PreferenceManager;

import com.analytics.tracker.SessionTracker;

final class LockerStyleChangeListener implements Preference.OnPreferenceChangeListener {
    final MainSettingActivity activity;

    LockerStyleChangeListener(MainSettingActivity ctx) {
        activity = ctx;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference,
                                      Object newValue) {
        SessionTracker.onEventValue(activity, "setting_item_click_para",
                "Locker_style");
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("key_locker_style", newValue.toString()).commit();
        return true;
    }
}
