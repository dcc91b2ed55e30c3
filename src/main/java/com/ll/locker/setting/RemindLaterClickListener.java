/*
 * Handles the remind-later button of a dialog on the main settings screen by saving
 * key_later_counts and closing the dialog.
 */
package com.ll.locker.setting;

import android.preference.PreferenceManager;
import android.view.View;

import com.ll.locker.dialog.ActionDialog;

final class RemindLaterClickListener implements View.OnClickListener {
    final MainSettingActivity activity;
    private final ActionDialog dialog;

    RemindLaterClickListener(MainSettingActivity ctx,
                             ActionDialog dialog) {
        activity = ctx;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The count is set to a fixed 5 on each click, replacing any earlier value rather than
        // adding to it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("key_later_counts", 5).commit();
        dialog.dismiss();
    }
}
