/*
 * On each animation frame, lowers the shared alphaFactor by 0.01 and applies it until it falls
 * below minScale.
 */
package com.zennolix.locker;

import android.animation.ValueAnimator;

final class AndroidLStyleCollapseAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final AndroidLStyleActivity activity;

    AndroidLStyleCollapseAnimListener(AndroidLStyleActivity androidLStyleActivity) {
        this.activity = androidLStyleActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The check comes before the step, so alpha can end up to 0.01 under minScale. E.g.
        // minScale 0.5 and alpha 0.505 step to 0.495, then stop.
        if (this.activity.alphaFactor >= this.activity.minScale) {
            this.activity.alphaFactor -= 0.01f;
            AndroidLStyleActivity.applyAlpha(this.activity, this.activity.alphaFactor);
        }
    }
}
