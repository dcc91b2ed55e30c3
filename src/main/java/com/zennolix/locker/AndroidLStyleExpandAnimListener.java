/*
 * On each animation frame, raises the shared alphaFactor by 0.01 and applies it, so the total
 * change depends on how many frames run.
 */
package com.zennolix.locker;

import android.animation.ValueAnimator;

final class AndroidLStyleExpandAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final AndroidLStyleActivity activity;

    AndroidLStyleExpandAnimListener(AndroidLStyleActivity androidLStyleActivity) {
        this.activity = androidLStyleActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The check comes before the step, so alpha can pass 1.0 by one step; e.g. 0.995 becomes
        // about 1.005.
        if (this.activity.alphaFactor <= 1.0f) {
            this.activity.alphaFactor += 0.01f;
            AndroidLStyleActivity.applyAlpha(this.activity, this.activity.alphaFactor);
        }
    }
}
