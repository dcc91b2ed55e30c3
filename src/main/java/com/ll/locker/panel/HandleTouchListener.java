/*
 * Touch listener on the bottom handle that detects a horizontal swipe. ACTION_DOWN stores the raw
 * x in the overlay, and each ACTION_MOVE compares against it and broadcasts the open-panel action
 * once the distance passes the threshold.
 */
package com.ll.locker.panel;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

final class HandleTouchListener implements View.OnTouchListener {
    final PanelOverlay overlay;

    HandleTouchListener(PanelOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        float eventX = event.getRawX();

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                overlay.touchDownX[0] = eventX;
                break;

            case MotionEvent.ACTION_MOVE:

                // With the threshold of 50 and a finger-down at x=100, a move to 151 or to 49
                // fires. The broadcast can repeat on each later move of the same gesture.
                if (Math.abs((overlay.touchDownX[0] - eventX) )> overlay.swipeThreshold) {
                    overlay.context.sendBroadcast(new Intent("com.ll.locker.action_open_switch_panel"));
                }

                break;
        }
        return true;
    }
}
