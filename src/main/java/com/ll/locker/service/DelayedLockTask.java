/*
 * Runs after the screen-off delay and shows a lock screen only if the screen is still off at that
 * moment. The key_locker_style preference picks the activity: "normal" gives ScreenLockActivity,
 * and anything else, including the default "android_l", gives the other style.
 */
package com.ll.locker.service;

import android.app.Service;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.zennolix.locker.AndroidLStyleActivity;
import com.zennolix.locker.ScreenLockActivity;

final class DelayedLockTask implements Runnable {
    final LockService lockService;

    DelayedLockTask(LockService service) {
        lockService = service;
    }

    @Override
    public final void run() {
        // Light off delay.
        if (!((PowerManager) lockService.getSystemService(Service.POWER_SERVICE)).isScreenOn()) {
            if (PreferenceManager.getDefaultSharedPreferences(lockService).getString(
                    "key_locker_style", "android_l").equals("normal")) {
                ScreenLockActivity.launchLockScreen(lockService);
            } else {
                AndroidLStyleActivity.startLockScreen(lockService);
            }
            lockService.startChecking();
            // This is cleared after startChecking but before the posted check runs, because the
            // post only queues the check on the handler's looper.
            LockService.unlockPassed = false;
        }
    }
}
