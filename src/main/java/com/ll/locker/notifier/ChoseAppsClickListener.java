/*
 * Opens the app chooser screen in a new task when its preference is clicked, and returns false so
 * the click is not reported as handled.
 */
package com.ll.locker.notifier;

import android.content.Intent;
import android.preference.Preference;

final class ChoseAppsClickListener implements Preference.OnPreferenceClickListener
{
    final NotificationSettingActivity activity;
    
    ChoseAppsClickListener(final NotificationSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        this.activity.startActivity(new Intent(this.activity, ChoseAppsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return false;
    }
}
