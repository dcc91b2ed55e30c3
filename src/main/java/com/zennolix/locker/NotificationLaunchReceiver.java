/*
 * Turns a broadcast's which_intent code into the intent the lock screen should open, and keeps it
 * in the shared static AppUtils.launchIntent. Codes 1 to 5 each call one intent builder, and code
 * 0 resolves the launch intent of the package named in notifyPkg. With lockMode 0 the activity is
 * unlocked and the intent is started at once. In any other mode the dialog layout is shown and the
 * content hidden, and the intent stays stored in AppUtils.
 */
package com.zennolix.locker;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ll.locker.panel.PanelActiivity;
import com.ll.locker.util.AppUtils;

final class NotificationLaunchReceiver extends BroadcastReceiver {
    final AndroidLStyleActivity activity;

    NotificationLaunchReceiver(AndroidLStyleActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // A broadcast without which_intent defaults to 0, so it takes the notifyPkg path below.
        int whichIntent = intent.getIntExtra("which_intent", 0);
        String notifyPackage = intent.getStringExtra("notifyPkg");

        switch (whichIntent) {
            case 1:
                AppUtils.launchIntent = PanelActiivity.dialIntent();
                break;
            case 2:
                AppUtils.launchIntent = PanelActiivity.cameraIntent();
                break;
            case 3:
                AppUtils.launchIntent = AndroidLStyleActivity.createShortcutIntent(activity);
                break;
            case 4:
                AppUtils.launchIntent = AndroidLStyleActivity.createCalculatorIntent(activity);
                break;
            case 5:
                AppUtils.launchIntent = PanelActiivity.wirelessSettingsIntent();
                break;
            case 0:
                // With no package name, case 0 leaves AppUtils.launchIntent holding whatever an
                // earlier broadcast or caller stored there.
                if (notifyPackage != null) {
                    try {
                        // getLaunchIntentForPackage returns null for a package with no launchable
                        // activity, so addCategory then throws and control lands in the catch
                        // below.
                        Intent notificationIntent = activity.getPackageManager().getLaunchIntentForPackage(notifyPackage);
                        notificationIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        AppUtils.launchIntent = notificationIntent;
                    } catch (Exception ignored) {
                        // no launchable activity: an earlier app is not started in its place
                        AppUtils.launchIntent = null;
                    }
                }
                break;
            default:
                break;
        }
        if (AppUtils.launchIntent != null) {
            // setFlags replaces every flag the builder set, so only NEW_TASK remains.
            AppUtils.launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (activity.lockMode == 0) {
            if (AppUtils.launchIntent != null) {
                try {
                    // The activity is unlocked before the intent starts; an
                    // ActivityNotFoundException is only logged, so the screen stays unlocked with
                    // nothing opened.
                    this.activity.unlock();
                    this.activity.startActivity(AppUtils.launchIntent);
                } catch (ActivityNotFoundException e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            // Secure modes do not launch here: the stored intent waits while the dialog layout is
            // shown over hidden content.
            if (activity.mDialogLayout != null) {
                activity.mDialogLayout.setVisibility(View.VISIBLE);
            }
            AndroidLStyleActivity.hideContent(activity);
        }
    }
}
