/*
 * Handles the rate button of a dialog on the main settings screen: it opens this app's market
 * page, saves key_already_rate as true and closes the dialog.
 */
package com.ll.locker.setting;

import android.preference.PreferenceManager;
import android.view.View;

import com.ll.locker.dialog.ActionDialog;
import com.ll.locker.util.AppUtils;

final class RateClickListener implements View.OnClickListener {
    final MainSettingActivity activity;
    private final ActionDialog dialog;

    RateClickListener(MainSettingActivity ctx,
                      ActionDialog dialog) {
        activity = ctx;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.openMarket(activity, activity.getPackageName());
        // commit writes the flag synchronously, before the dialog is dismissed.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("key_already_rate", true).commit();
        dialog.dismiss();
    }
}
