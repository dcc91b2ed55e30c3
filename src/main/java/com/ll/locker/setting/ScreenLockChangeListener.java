package com.ll.locker.setting;

import android.preference.Preference;

import com.analytics.tracker.SessionTracker;
import com.ll.locker.service.LockService;
import com.ll.locker.util.DebugLog;

final class ScreenLockChangeListener implements Preference.OnPreferenceChangeListener {
    final MainSettingActivity activity;

    ScreenLockChangeListener(MainSettingActivity ctx) {
        activity = ctx;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference,
                                      Object newValue) {
        // The new switch value is compared as the string "true".
        if (newValue.toString().equals("true")) {
            // When the system keyguard is secure, the switch stays unchecked and a confirm dialog
            // is shown; its button checks it. LockService is started either way, and locks only
            // once the switch is on.
            if (activity.keyguardSecure) {
                activity.confirmPending = true;
                activity.lockSwitch.setChecked(false);
                activity.showConfirmDialog();
            }
            DebugLog.trace();

            LockService.start(activity);

            SessionTracker.onEvent(activity, "setting_open");
            return !activity.keyguardSecure;
        } else {
            DebugLog.trace();
            LockService.stop(activity);

        }
        // Turning the lock off is always accepted.
        return true;
    }
}
