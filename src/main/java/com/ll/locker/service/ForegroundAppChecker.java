/*
 * Polls the top running task and launches the lock screen when the same package, other than this
 * app, stays on top for two consecutive polls while the device is not unlocked and the package is
 * not unlimited. When home-button handling is on and the package passes AppUtils.isLockedApp, it
 * also lays the service's full-screen overlay over it for 6000 ms, removed later through
 * HideLockViewTask. The loop reposts itself on LockService.handler every 400 ms and shares
 * lastPackage, lockViewShown and the static flags with the service and its receiver.
 */
package com.ll.locker.service;

import android.app.ActivityManager;
import android.app.Service;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.zennolix.locker.AndroidLStyleActivity;
import com.zennolix.locker.ScreenLockActivity;
import com.ll.locker.util.AppUtils;
import com.ll.locker.util.LogUtil;

final class ForegroundAppChecker implements Runnable {
    final LockService lockService;

    ForegroundAppChecker(LockService service) {
        lockService = service;
    }

    @Override
    public final void run() {
        try {
            final ActivityManager activityManager = (ActivityManager) lockService.getSystemService(Service.ACTIVITY_SERVICE);
            // getRunningTasks(1) yields at most the top task. An empty list throws here and falls
            // to the catch, which leaves lastPackage unchanged.
            String packageName = activityManager.getRunningTasks(1).get(0).topActivity
                    .getPackageName();
            // If last package same as right now, that trigger the lock
            if (!packageName.equals(lockService.getPackageName())
                    && !LockService.unlockPassed
                    && !lockService.isUnlimitedPackage(packageName)
                    && lockService.lastPackage.equals(packageName)) {
                // The overlay is added at most once at a time, since lockViewShown stays true
                // until HideLockViewTask or removeLockView takes the overlay down.
                if (PreferenceManager
                        .getDefaultSharedPreferences(lockService).getBoolean(
                                "handle_home_button", true)
                        && AppUtils.getLockedAppCount(lockService) != 0
                        && AppUtils.isLockedApp(lockService, packageName)
                        && !lockService.lockViewShown) {
                    final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT);
                    lockService.windowManager.addView(lockService.lockView, params);
                    lockService.lockViewShown = true;
                    // This Handler binds to the looper of the thread running the check, so the
                    // hide task runs on that thread 6000 ms later.
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new HideLockViewTask(lockService, mHandler), 6000);
                    LogUtil.log();
                }

                if (PreferenceManager.getDefaultSharedPreferences(lockService).getString(
                        "key_locker_style", "android_l")
                        .equals("normal")) {
                    ScreenLockActivity.launchLockScreen(lockService);
                } else {
                    AndroidLStyleActivity.startLockScreen(lockService);
                }
                LogUtil.log();
                lockService.lastPackage = null;
            }
            lockService.lastPackage = packageName;
        } catch (Exception e) {
            // A failed check is tried again with the next one.
        }
        // Polling continues while the device is not unlocked or a call is in progress. Once
        // unlockPassed is true outside a call, the loop ends until startChecking or a relock posts
        // it again.
        if (!LockService.unlockPassed || LockService.inCall) {
            lockService.handler.postDelayed(this, 400);
        }
    }
}
