package com.ll.locker.android_l;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An icon of the lock screen's bottom area (phone, unlock, camera) whose image alpha can fade.
 */
public class KeyguardAffordanceView extends ImageView {
    private ObjectAnimator alphaAnimator;

    public KeyguardAffordanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // alpha from 0 to 1 applies to the image only, not to the view's own alpha
    public void setImageAlpha(float alpha, boolean animate, long duration) {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        int target = (int) (alpha * 255);
        if (animate) {
            alphaAnimator = ObjectAnimator.ofInt(this, "imageAlpha", getImageAlpha(), target);
            alphaAnimator.setDuration(duration);
            alphaAnimator.start();
        } else {
            setImageAlpha(target);
        }
    }
}
