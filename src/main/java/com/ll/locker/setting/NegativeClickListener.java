package com.ll.locker.setting;

import android.view.View;

import com.ll.locker.dialog.ActionDialog;

final class NegativeClickListener implements View.OnClickListener {
    final MainSettingActivity activity;
    private final ActionDialog dialog;

    NegativeClickListener(MainSettingActivity ctx,
                          ActionDialog dialog) {
        activity = ctx;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // confirmPending is cleared before the switch is re-checked, so the back-key listener won't
        // repeat this.
        activity.confirmPending = false;
        activity.lockSwitch.setChecked(true);
        dialog.dismiss();
    }

}
