/*
 * Reacts to a click on the notification preference using the access flag and the switch. Without
 * access and with the switch on, it shows a dialog whose button, ConfirmClickListener, turns the
 * feature on and opens the access settings. Without access and with the switch off, nothing
 * happens. With access, the enabled state simply follows the switch.
 */
package com.ll.locker.notifier;

import android.app.AlertDialog;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;

import com.zennolix.locker.R;

final class NotifyPrefClickListener implements Preference.OnPreferenceClickListener
{
    final NotificationSettingActivity activity;
    
    NotifyPrefClickListener(final NotificationSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        if (!this.activity.accessGranted) {
            if (this.activity.enableSwitch.isChecked()) {
                // Failures while building or showing the dialog are only printed.
                try {
                    final View inflate = LayoutInflater.from(this.activity).inflate(R.layout.custom_dialog_enable_notification, null);
                    new AlertDialog.Builder(this.activity).setView(inflate).setTitle(this.activity.getResources().getString(R.string.enable_notification_dialog_title)).setPositiveButton(this.activity.getResources().getString(R.string.enable_notification_dialog_title), new ConfirmClickListener(this)).show();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        else if (!this.activity.enableSwitch.isChecked()) {
            this.activity.applyEnabled(false);
        }
        else {
            this.activity.applyEnabled(true);
        }
        // Returning false leaves the click unhandled, so the preference's own click handling still
        // runs.
        return false;
    }
}
