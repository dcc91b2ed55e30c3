/*
 * Sends the user to the system screen where notification access is granted. It then checks the
 * switch and applies the enabled state, whatever the current grant is.
 */
package com.ll.locker.notifier;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class EnableClickListener implements View.OnClickListener
{
    final NotificationSettingActivity activity;
    
    EnableClickListener(final NotificationSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        // SDK 18 and above open the notification listener settings; below that, the accessibility
        // settings are opened.
        if (this.activity.sdkVersion >= 18) {
            this.activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            this.activity.enableSwitch.setChecked(true);
            this.activity.applyEnabled(true);
        }
        else {
            this.activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            this.activity.enableSwitch.setChecked(true);
            this.activity.applyEnabled(true);
        }
    }
}
