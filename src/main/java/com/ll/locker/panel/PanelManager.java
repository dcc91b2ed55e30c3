/*
 * Owns one PanelOverlay per context and offers show and dismiss calls that act only when the
 * overlay's shown state calls for it. release frees the overlay and clears the field, so it must
 * be the last call.
 */
package com.ll.locker.panel;

import android.content.Context;

public final class PanelManager {

    private Context context;
    private PanelOverlay overlay;

    public PanelManager(Context context) {
        this.context = context;
        overlay = new PanelOverlay(this.context);
    }

    public final void dismissIfShown() {
        if (overlay.isShown()) {
            try {
                // An exception from the dismiss is swallowed.
                overlay.dismiss();
            }catch (Exception e) {}
        }
    }

    public final void showIfHidden() {
        if (!overlay.isShown()) {
            overlay.show();
        }
    }

    public final PanelOverlay getOverlay() {
        return overlay;
    }

    public final void release() {
        overlay.release();
        overlay = null;
    }
}
