package com.ll.locker.setting;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener2 implements DialogInterface.OnKeyListener {
    final MainSettingActivity activity;

    BackKeyListener2(MainSettingActivity ctx) {
        activity = ctx;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only while ratingFlag is set, so the switch is restored once. Returning false lets
        // the dialog handle back as usual.
        if (activity.ratingFlag && keyCode == KeyEvent.KEYCODE_BACK) {
            activity.ratingFlag = false;
            activity.lockSwitch.setChecked(true);
        }
        return false;
    }
}
