/*
 * Handles a click on ScreenLockActivity's lock content. Mode 0 unlocks and replays the click on
 * adTextView. Other modes mark an unlock in progress and reveal the PIN or pattern panel with
 * adTextView as its click target.
 */
package com.zennolix.locker;

import android.view.View;

import com.ll.locker.ui.KeyguardPINView;
import com.ll.locker.ui.KeyguardPatternView;

final class ScreenLockClickListener implements View.OnClickListener {
    final ScreenLockActivity activity;

    ScreenLockClickListener(ScreenLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.lockMode == 0) {
            this.activity.unlockScreen();
            if (this.activity.adTextView != null) {
                this.activity.adTextView.performClick();
            }
        } else {
            // unlockInProgress is static, so every instance shares it.
            ScreenLockActivity.unlockInProgress = true;
            // panelView must be a KeyguardPINView in mode 1 and a KeyguardPatternView in mode 2,
            // or the cast throws. adTextView is passed even when null.
            if (this.activity.lockMode == 1) {
                ((KeyguardPINView) this.activity.panelView).setClickTarget(this.activity.adTextView);
            } else if (this.activity.lockMode == 2) {
                ((KeyguardPatternView) this.activity.panelView).setClickTarget(this.activity.adTextView);
            }
            if (this.activity.panelContainer != null) {
                this.activity.panelContainer.setVisibility(View.VISIBLE);
            }
            ScreenLockActivity.revealPanel(this.activity);
        }
    }
}
