package com.ll.locker.android_l;

import android.view.animation.Interpolator;

/**
 * Starts fast and slows down to the end (quadratic ease-out), for the fades and spring-backs.
 */
public class KeyguardInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return 1.0f - (1.0f - input) * (1.0f - input);
    }
}
