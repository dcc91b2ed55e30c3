/*
 * Turns a launch request into the static PendingLaunch.launchIntent. A which_intent code from 1 to
 * 5 picks the dialer, camera, shortcut, calculator or wireless-settings intent, and with no code a
 * notifyPkg name gives that package's launch intent. Lock mode 0 then unlocks and starts the
 * intent at once, while other modes only reveal the unlock panel and leave the intent in the
 * static slot.
 */
package com.zennolix.locker;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ll.locker.panel.PanelActiivity;
import com.ll.locker.util.PendingLaunch;

final class ScreenLockLaunchReceiver extends BroadcastReceiver {
    final ScreenLockActivity activity;

    ScreenLockLaunchReceiver(ScreenLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int whichIntent = intent.getIntExtra("which_intent", 0);
        String notifyPackage = intent.getStringExtra("notifyPkg");
        // which_intent defaults to 0, so notifyPkg is read only when no code is sent.
        if (whichIntent != 0) {
            switch (whichIntent) {
                case 1:
                    PendingLaunch.launchIntent = PanelActiivity.dialIntent();
                    break;
                case 2:
                    PendingLaunch.launchIntent = PanelActiivity.cameraIntent();
                    break;
                case 3:
                    PendingLaunch.launchIntent = ScreenLockActivity.createShortcutIntent(this.activity);
                    break;
                case 4:
                    PendingLaunch.launchIntent = ScreenLockActivity.createCalculatorIntent(this.activity);
                    break;
                case 5:
                    PendingLaunch.launchIntent = PanelActiivity.wirelessSettingsIntent();
                    break;
                // An unknown code leaves launchIntent as it was, possibly from an earlier
                // broadcast.
                default:
                    break;
            }
        } else if (notifyPackage != null) {
            try {
                // getLaunchIntentForPackage returns null for a package with no launcher entry. The
                // call then throws, and nothing is stored.
                PendingLaunch.launchIntent = this.activity.getPackageManager().getLaunchIntentForPackage(notifyPackage).addCategory(Intent.CATEGORY_DEFAULT);
            } catch (Exception e) {
                // the package has no launchable activity
                PendingLaunch.launchIntent = null;
            }
        }
        if (PendingLaunch.launchIntent != null) {
            // setFlags replaces any flags the intent already carried.
            PendingLaunch.launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // In mode 0 a null intent ends here without unlocking.
        if (this.activity.lockMode == 0) {
            if (PendingLaunch.launchIntent == null) {
                return;
            }
            // unlockScreen runs before startActivity, so if no activity matches, the screen is
            // already unlocked and the error is only logged.
            try {
                this.activity.unlockScreen();
                this.activity.startActivity(PendingLaunch.launchIntent);
                return;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                return;
            }
        } else {
            // Other modes reveal the panel whether or not an intent was found.
            if (this.activity.panelContainer != null) {
                this.activity.panelContainer.setVisibility(View.VISIBLE);
            }
            ScreenLockActivity.revealPanel(this.activity);
        }
    }
}
