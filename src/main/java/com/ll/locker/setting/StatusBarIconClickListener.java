/*
 * Logs an analytics event and shows an AlertDialog built from the set_dimess_dialog layout, with a
 * title and one positive button handled by OwnAppDetailsClickListener, which receives this
 * listener. Any exception while building or showing it is caught and its stack trace printed, and
 * the click is always reported as handled.
 */
package com.ll.locker.setting;

import android.app.AlertDialog;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;

import com.analytics.tracker.SessionTracker;
import com.zennolix.locker.R;

final class StatusBarIconClickListener implements Preference.OnPreferenceClickListener {
    final MainSettingActivity activity;

    StatusBarIconClickListener(MainSettingActivity ctx) {
        activity = ctx;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {

        SessionTracker.onEventValue(activity, "setting_item_click_para",
                "Dismiss_L_Locker_icon_in_status_bar");

        try {
            // A null parent means the layout root's own layout parameters are not applied when
            // inflating.
            View convertView = LayoutInflater.from(activity).inflate(
                    R.layout.set_dimess_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    activity);
            builder.setView(convertView)
                    .setTitle(
                            activity.getResources().getString(
                                    R.string.remove_app_icon_title))
                    .setPositiveButton(
                            activity.getResources().getString(
                                    R.string.show_app_icon_btn),
                            (new OwnAppDetailsClickListener(this))).show();

        } catch (Exception e) {
            e.printStackTrace();

        }

        return true;
    }


}
