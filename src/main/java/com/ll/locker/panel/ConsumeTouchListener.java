/*
 * Touch listener that reports every event as handled, so touches on the panel are not passed on to
 * the container's outside-touch dismiss.
 */
package com.ll.locker.panel;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    final PanelOverlay overlay;

    ConsumeTouchListener(PanelOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
