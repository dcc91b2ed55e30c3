/*
 * Delayed task from the overlay's fade-out that removes the panel container from the window
 * manager, logging instead of throwing if removal fails.
 */
package com.ll.locker.panel;

import android.util.Log;

final class RemoveViewRunnable implements Runnable {
    final PanelOverlay overlay;

    RemoveViewRunnable(PanelOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        try {
            overlay.windowManager.removeView(overlay.container);
        } catch (Exception e) {
            Log.e("panel", "Exception:" + e);
        }
    }
}
