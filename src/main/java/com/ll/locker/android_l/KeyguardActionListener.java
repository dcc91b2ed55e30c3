package com.ll.locker.android_l;

import android.view.View;

/**
 * What the L-style lock screen gives KeyguardAnimator: its bottom area views, and the calls made
 * when a swipe on a side affordance starts, is given up, or ends on a target.
 */
public interface KeyguardActionListener {
    void clearPendingAction();

    // action is KeyguardAnimator.PHONE_TARGET or CAMERA_TARGET
    void onActionSelected(int action);

    void onSwipeStarted();

    KeyguardAffordanceView getLeftAffordance();

    KeyguardAffordanceView getCenterAffordance();

    KeyguardAffordanceView getRightAffordance();

    View getIndicationArea();

    View getBottomArea();

    View getBottomContainer();
}
