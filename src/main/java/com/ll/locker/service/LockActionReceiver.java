/*
 * Turns screen-off and the app's lock broadcasts into changes to LockService state. Screen-off
 * schedules DelayedLockTask. The pass and relock actions stop or restart the ForegroundAppChecker
 * loop and set unlockPassed. The setup action restarts the loop after a second. The dismiss action
 * opens this app's settings page and then dismisses through a NotifyDismisser that is built on
 * first use.
 */
package com.ll.locker.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.ll.locker.util.AppUtils;
import com.ll.locker.util.LogUtil;
import com.ll.locker.util.NotifyDismisser;

final class LockActionReceiver extends BroadcastReceiver {
    final LockService lockService;

    LockActionReceiver(LockService service) {
        lockService = service;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        
        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            // Nothing is scheduled during a call, so a screen that goes dark in a call does not
            // lock.
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                    "enable_screen_lock", false)
                    && !LockService.inCall) {
                final KeyguardManager km = (KeyguardManager) context.getSystemService(Service.KEYGUARD_SERVICE);
                final KeyguardManager.KeyguardLock lc = km.newKeyguardLock("keyguard");
                lc.disableKeyguard();

                // delayed_lock holds minutes as a string: "2" gives 2 × 60 × 1000 = 120000 ms, and
                // the default "0" queues the lock for the handler's next pass. A non-numeric value
                // makes parseInt throw out of onReceive.
                int delay = Integer.parseInt(PreferenceManager
                        .getDefaultSharedPreferences(lockService)
                        .getString("delayed_lock", "0")) * 60 * 1000;
                // Removing the pending task first keeps at most one delayed lock queued and
                // restarts its countdown on every screen-off.
                lockService.delayHandler.removeCallbacks(lockService.delayedLockTask);
                LogUtil.log();
                lockService.delayHandler.postDelayed(lockService.delayedLockTask, delay);
            }
        }

        if (action.equals("com.ll.locker.ACTION_SCREEN_LOCK_PASS")) {
            // screen unlocked.
            if (LockService.lockEnabled) {
                if (lockService.handler != null && lockService.checkTask != null) {
                    lockService.handler.removeCallbacks(lockService.checkTask);
                }
                LockService.unlockPassed = true;
            }
        }

        if (action.equals("com.ll.locker.ACTION_SCREEN_LOCK_RELOCK")) {
            if (LockService.lockEnabled && lockService.handler != null && lockService.checkTask != null) {
                // The loop is restarted only when at least one app is locked, but unlockPassed is
                // cleared either way.
                if (AppUtils.getLockedAppCount(lockService) != 0) {
                    lockService.handler.post(lockService.checkTask);
                }
                LockService.unlockPassed = false;
            }
        }

        // Unlike pass and relock, this ignores lockEnabled, and the 1000 ms delay restarts any
        // loop that is already running.
        if (action.equals("com.ll.locker.ACTION_SETUP_SCREEN_LOCK")) {
            if (lockService.handler != null && lockService.checkTask != null) {
                lockService.handler.removeCallbacks(lockService.checkTask);
                lockService.handler.postDelayed(lockService.checkTask, 1000);
            }
        }
        
        if (action.equals("com.ll.locker.ACTION_DISMISS_NOTIFICATION")) {
            final Intent intent2 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + lockService.getApplicationContext().getApplicationInfo().packageName));
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                lockService.startActivity(intent2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // The dismisser is kept on the service and reused for later dismiss actions.
            if (lockService.dismissHelper == null) {
                lockService.dismissHelper = new NotifyDismisser(lockService);
            }
            lockService.dismissHelper.dismiss();
        }
    }

}
