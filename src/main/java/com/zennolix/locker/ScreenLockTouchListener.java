/*
 * When a press begins, cancels the automatic unlock and tells the glow pad to interrupt its touch.
 */
package com.zennolix.locker;

import android.view.MotionEvent;
import android.view.View;

final class ScreenLockTouchListener implements View.OnTouchListener {
    final ScreenLockActivity activity;

    ScreenLockTouchListener(ScreenLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Every path returns false, so the event still reaches the view's own handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With TOUCH_STATE_SLIDE a press leaves the auto unlock running.
                if (this.activity.touchState == ScreenLockActivity.TOUCH_STATE_SLIDE) {
                    return false;
                }
                ScreenLockActivity.cancelAutoUnlock(this.activity);
                if (this.activity.mGlowPadView != null) {
                    this.activity.mGlowPadView.setInterruptTouch(true);
                }
            // ACTION_DOWN falls through to here after cancelling, and every other action comes
            // here directly.
            default:
                return false;
        }
    }
}
