package com.zennolix.locker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the 500 ms spring-back ends, sets all three factors to exactly 1.0, whatever the frame
 * steps reached, and shows the content at full alpha and scale.
 */
final class SwipeResetAnimListener extends AnimatorListenerAdapter {
    final AndroidLStyleTouchListener touchListener;

    SwipeResetAnimListener(AndroidLStyleTouchListener androidLStyleTouchListener) {
        this.touchListener = androidLStyleTouchListener;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.touchListener.activity.alphaFactor = 1.0f;
        this.touchListener.activity.scaleFactor = 1.0f;
        this.touchListener.activity.bottomScale = 1.0f;
        AndroidLStyleActivity.applyAlpha(this.touchListener.activity, 1.0f);
        AndroidLStyleActivity.applyScale(this.touchListener.activity, 1.0f);
    }
}
