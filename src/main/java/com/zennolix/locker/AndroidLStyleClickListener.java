/*
 * Handles a click on the lock content. It either unlocks straight away or raises the static
 * keyguardVisible flag, points the current PIN or pattern view at adTextView, shows the dialog
 * layout and hides the content.
 */
package com.zennolix.locker;

import android.view.View;

import com.ll.locker.ui.KeyguardPINView;
import com.ll.locker.ui.KeyguardPatternView;

/**
 * Lock mode 0 unlocks and forwards the click to adTextView. Modes 1 and 2 show the panel, and
 * mDialogView must then be the PIN or pattern view to match.
 */
final class AndroidLStyleClickListener implements View.OnClickListener {
    final AndroidLStyleActivity activity;

    AndroidLStyleClickListener(AndroidLStyleActivity androidLStyleActivity) {
        this.activity = androidLStyleActivity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.lockMode == 0) {
            this.activity.unlock();
            if (this.activity.adTextView != null) {
                this.activity.adTextView.performClick();
            }
        } else {
            // keyguardVisible is static, so it is set for every instance before the panel appears.
            AndroidLStyleActivity.keyguardVisible = true;
            if (this.activity.lockMode == 1) {
                // setClickTarget is skipped when adTextView is null, and a mode other than 1 or 2
                // skips both casts and only shows the layout.
                if (this.activity.adTextView != null) {
                    ((KeyguardPINView) this.activity.mDialogView).setClickTarget(this.activity.adTextView);
                }
            } else if (this.activity.lockMode == 2 && this.activity.adTextView != null) {
                ((KeyguardPatternView) this.activity.mDialogView).setClickTarget(this.activity.adTextView);
            }
            if (this.activity.mDialogLayout != null) {
                this.activity.mDialogLayout.setVisibility(View.VISIBLE);
            }
            // hideContent runs even when mDialogLayout is null.
            AndroidLStyleActivity.hideContent(this.activity);
        }
    }
}
