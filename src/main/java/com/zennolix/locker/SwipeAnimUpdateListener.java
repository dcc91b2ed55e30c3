/*
 * On each frame of the spring-back, raises alphaFactor by 0.01 and scaleFactor by 0.02, lowers
 * bottomScale by 0.005 and applies alpha and scale. Once a value passes its target, the target
 * itself is applied.
 */
package com.zennolix.locker;

import android.animation.ValueAnimator;

final class SwipeAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AndroidLStyleTouchListener touchListener;

    SwipeAnimUpdateListener(AndroidLStyleTouchListener androidLStyleTouchListener) {
        this.touchListener = androidLStyleTouchListener;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Unlike scale, alpha is applied as 1.0 without resetting alphaFactor, which the move
        // handler lets reach 1.3.
        if (this.touchListener.activity.alphaFactor <= 1.0f) {
            this.touchListener.activity.alphaFactor += 0.01f;
            AndroidLStyleActivity.applyAlpha(this.touchListener.activity, this.touchListener.activity.alphaFactor);
        } else {
            AndroidLStyleActivity.applyAlpha(this.touchListener.activity, 1.0f);
        }
        if (this.touchListener.activity.scaleFactor <= 1.0f) {
            this.touchListener.activity.scaleFactor += 0.02f;
            AndroidLStyleActivity.applyScale(this.touchListener.activity, this.touchListener.activity.scaleFactor);
        } else {
            AndroidLStyleActivity.applyScale(this.touchListener.activity, 1.0f);
            this.touchListener.activity.scaleFactor = 1.0f;
        }
        // bottomScale is not applied here. It only steps down until it drops below 1.0, e.g. 1.2
        // takes about 40 frames.
        if (this.touchListener.activity.bottomScale >= 1.0f) {
            this.touchListener.activity.bottomScale -= 0.005f;
        }
    }
}
