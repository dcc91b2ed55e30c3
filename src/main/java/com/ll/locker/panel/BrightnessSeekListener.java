/*
 * Seek-bar listener that applies brightness indirectly: it stores the raw progress in a static,
 * selects action 6 and starts PanelActiivity, which reads both values to set brightness and then
 * finishes.
 */
package com.ll.locker.panel;

import android.content.Intent;
import android.widget.SeekBar;

import com.ll.locker.util.AppUtils;

final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SwitchPanel panel;

    BrightnessSeekListener(SwitchPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            AppUtils.brightnessValue = progress;
            // This must be set before startActivity, because onCreate reads it once and then
            // resets it to 0.
            PanelActiivity.pendingAction = 6;
            panel.context.startActivity(new Intent(panel.context, PanelActiivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
