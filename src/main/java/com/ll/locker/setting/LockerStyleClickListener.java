/*
 * Opens a preview of the lock screen that matches the stored locker style when the entry is
 * clicked.
 */
package com.ll.locker.setting;

import android.preference.Preference;
import android.preference.PreferenceManager;

import com.zennolix.locker.AndroidLStyleActivity;
import com.zennolix.locker.ScreenLockActivity;

final class LockerStyleClickListener implements Preference.OnPreferenceClickListener {
    final MainSettingActivity activity;

    LockerStyleClickListener(MainSettingActivity ctx) {
        activity = ctx;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // A missing value counts as android_l, so only an exact normal opens ScreenLockActivity,
        // and any other value opens the Android L style screen.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getString("key_locker_style", "android_l").equals("normal")) {
            ScreenLockActivity.launchLockScreen(activity);
        } else {
            AndroidLStyleActivity.startLockScreen(activity);
        }
        return false;
    }
}
