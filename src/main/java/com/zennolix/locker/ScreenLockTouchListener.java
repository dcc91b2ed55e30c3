package com.zennolix.locker;

import android.view.MotionEvent;
import android.view.View;

/**
 * Watches presses only to cancel the auto unlock. It always returns false, so the touch still
 * reaches the view.
 */
final class ScreenLockTouchListener implements View.OnTouchListener {
    final ScreenLockActivity activity;

    ScreenLockTouchListener(ScreenLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                // With touchState 18 a press leaves the auto unlock running.
                if (this.activity.touchState == 18) {
                    return false;
                }
                ScreenLockActivity.access$1400(this.activity);
                if (this.activity.mGlowPadView != null) {
                    this.activity.mGlowPadView.setInterruptTouch(true);
                }
            // ACTION_DOWN falls through to here.
            default:
                return false;
        }
    }
}
