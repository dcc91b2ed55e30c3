/*
 * Root layout of the shown panel that turns the Back key into a dismiss of the overlay while it is
 * shown; other keys, and Back while hidden, go through normal dispatch.
 */
package com.ll.locker.panel;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

final class BackKeyFrameLayout extends FrameLayout {
    final PanelOverlay overlay;

    BackKeyFrameLayout(PanelOverlay overlay,Context context) {
        super(context);
        this.overlay = overlay;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && overlay.shown) {
            overlay.dismiss();
            return true;
        }

        return super.dispatchKeyEvent(event);
    }
}
