package com.ll.locker.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * After boot, starts LockService, which shows the lock screen at once, when the lock screen is on.
 */
public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "enable_screen_lock", false)) {
            LockService.startAfterBoot(context);
        }
    }
}
