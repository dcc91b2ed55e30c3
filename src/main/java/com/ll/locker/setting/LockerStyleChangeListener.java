package com.ll.locker.setting;

import android.preference.Preference;

import com.analytics.tracker.SessionTracker;

import java.util.HashMap;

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
        HashMap<String, String> statsEvent = new HashMap<String, String>();
        statsEvent.put("setting_item_click_para", "Locker_style");
        // The value is copied to key_locker_style, which LockerStyleClickListener reads ("normal"
        // picks the classic screen). Returning true also saves the list's own key.
        android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("key_locker_style", newValue.toString()).commit();
        return true;
    }
}
