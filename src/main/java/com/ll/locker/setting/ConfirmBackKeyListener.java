package com.ll.locker.setting;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ConfirmBackKeyListener implements DialogInterface.OnKeyListener {
    final MainSettingActivity activity;

    ConfirmBackKeyListener(MainSettingActivity ctx) {
        activity = ctx;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only while confirmPending is set, so the switch is restored once. Returning false
        // lets the dialog handle back as usual.
        if (activity.confirmPending && keyCode == KeyEvent.KEYCODE_BACK) {
            activity.confirmPending = false;
            activity.lockSwitch.setChecked(true);
        }
        return false;
    }
}
