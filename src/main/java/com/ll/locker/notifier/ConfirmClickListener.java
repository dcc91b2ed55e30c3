/*
 * Handles the confirm button of the dialog that NotifyPrefClickListener shows when notification
 * access is missing. It checks the switch, applies the enabled state, and then opens the system
 * screen where the user grants access.
 */
package com.ll.locker.notifier;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final NotifyPrefClickListener prefClickListener;

    ConfirmClickListener(final NotifyPrefClickListener prefClickListener) {
        this.prefClickListener = prefClickListener;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        this.prefClickListener.activity.enableSwitch.setChecked(true);
        this.prefClickListener.activity.applyEnabled(true);
        // From SDK 18 the notification listener settings are opened; below that, the accessibility
        // settings are opened.
        if (this.prefClickListener.activity.sdkVersion >= 18) {
            this.prefClickListener.activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        }
        else {
            this.prefClickListener.activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        }
    }
}
