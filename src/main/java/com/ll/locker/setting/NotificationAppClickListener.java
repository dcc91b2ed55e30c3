/*
 * Logs an analytics event, then launches the com.kk.notifications app when the activity reports it
 * installed, or opens its market page when it is not.
 */
package com.ll.locker.setting;

import android.content.Intent;
import android.preference.Preference;

import com.analytics.tracker.SessionTracker;
import com.ll.locker.util.AppUtils;

final class NotificationAppClickListener implements Preference.OnPreferenceClickListener {
    final MainSettingActivity activity;

    NotificationAppClickListener(MainSettingActivity ctx) {
        activity = ctx;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SessionTracker.onEventValue(this.activity, "setting_item_click_para",
                "App_Notification_plug_in");

        if (activity.isAppInstalled("com.kk.notifications")) {

            // The launch intent comes from the package manager, so it starts whatever launcher
            // entry that package declares.
            Intent i = activity.getPackageManager()
                    .getLaunchIntentForPackage("com.kk.notifications");

            activity.startActivity(i);

        } else

            AppUtils.openMarket(activity, "com.kk.notifications");

        return false;
    }
}
