/*
 * Lets BaseActivity defer closing system dialogs to a later run. The broadcast always goes out
 * before the focus state is reset.
 */
package com.zennolix.locker;

import android.content.Intent;

/**
 * Broadcasts CLOSE_SYSTEM_DIALOGS from the application context, then calls resetWindowFocusReady.
 */
final class BaseCloseDialogRunnable implements Runnable {
    final BaseActivity activity;

    BaseCloseDialogRunnable(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        this.activity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // This runs right after sending, not after the dialogs close, since sendBroadcast returns
        // without waiting.
        BaseActivity.resetWindowFocusReady(this.activity);
    }
}
