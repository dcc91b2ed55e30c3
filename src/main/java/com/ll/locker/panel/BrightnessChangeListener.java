/*
 * Seek-bar listener that writes brightness straight through AppUtils.setBrightness, dividing
 * progress by 255, so progress 255 gives 1.0 and 128 gives about 0.5.
 */
package com.ll.locker.panel;

import android.widget.SeekBar;

import com.ll.locker.util.AppUtils;

final class BrightnessChangeListener implements SeekBar.OnSeekBarChangeListener {
    final SwitchPanel panel;

    BrightnessChangeListener(SwitchPanel panel) {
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
        // Progress set from code is skipped, so only the user's drags write brightness.
        if (fromUser)
            AppUtils.setBrightness(panel.context, progress / 255f);
    }
}
