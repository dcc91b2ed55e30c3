/*
 * Touch listener on the panel's container that dismisses the shown overlay on finger-down and
 * consumes only that event; other events, and any touch while hidden, are left unhandled.
 */
package com.ll.locker.panel;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener {
    final PanelOverlay overlay;

    OutsideTouchListener(PanelOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (overlay.shown) {
                overlay.dismiss();
                return true;
            }
        }

        return false;
    }
}
