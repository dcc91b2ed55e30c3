package com.ll.locker.android_l;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zennolix.locker.R;

/**
 * Moves the side affordances of the L-style lock screen. A finger that goes down on the left
 * (phone) or right (camera) icon drags it toward the middle; let go past keyguard_min_swipe_amount
 * it selects that target through onActionSelected, short of it the icon springs back.
 */
public class KeyguardAnimator {
    public static final int PHONE_TARGET = 0;
    public static final int CAMERA_TARGET = 1;

    private final KeyguardActionListener listener;
    private final int touchSlop;
    private final float minSwipeAmount;
    private final float hintDistance;

    // the affordance the finger went down on, or null
    private KeyguardAffordanceView swipingView;
    private boolean swiping;
    private float downX;

    public KeyguardAnimator(KeyguardActionListener listener, Context context) {
        this.listener = listener;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minSwipeAmount = context.getResources().getDimension(R.dimen.keyguard_min_swipe_amount);
        hintDistance = context.getResources().getDimension(R.dimen.hint_move_distance);
    }

    // Sets an icon's offset from its place, its image alpha and whether it is enlarged (a swipe
    // that would select it on release).
    public void updateIcon(KeyguardAffordanceView view, float translation, float alpha, boolean animate,
                           boolean active) {
        float scale = active ? 1.2f : 1.0f;
        view.setImageAlpha(alpha, animate, 200);
        if (animate) {
            view.animate().translationX(translation).scaleX(scale).scaleY(scale).setDuration(200).start();
        } else {
            view.animate().cancel();
            view.setTranslationX(translation);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    // The hint for a side: its icon nudges toward the middle and back, then onFinished runs.
    public void launchAffordance(boolean right, Runnable onFinished) {
        KeyguardAffordanceView view = right ? listener.getRightAffordance() : listener.getLeftAffordance();
        float distance = right ? -hintDistance : hintDistance;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0.0f, distance, 0.0f);
        animator.setDuration(400);
        animator.addListener(new HintEndListener(onFinished));
        animator.start();
    }

    public void handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swiping = false;
                swipingView = null;
                if (isOnView(listener.getLeftAffordance(), event)) {
                    swipingView = listener.getLeftAffordance();
                } else if (isOnView(listener.getRightAffordance(), event)) {
                    swipingView = listener.getRightAffordance();
                }
                downX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (swipingView == null) {
                    break;
                }
                float translation = getTranslation(event);
                if (!swiping && Math.abs(translation) > touchSlop) {
                    swiping = true;
                    listener.onSwipeStarted();
                }
                if (swiping) {
                    boolean reached = Math.abs(translation) >= minSwipeAmount;
                    updateIcon(swipingView, translation, reached ? 1.0f : 0.5f, false, reached);
                    listener.getIndicationArea().setAlpha(1.0f - Math.min(1.0f, Math.abs(translation) / minSwipeAmount));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    boolean selected = event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(getTranslation(event)) >= minSwipeAmount;
                    boolean right = swipingView == listener.getRightAffordance();
                    updateIcon(swipingView, 0, 0.5f, true, false);
                    listener.getIndicationArea().setAlpha(1.0f);
                    if (selected) {
                        listener.onActionSelected(right ? CAMERA_TARGET : PHONE_TARGET);
                    } else {
                        listener.clearPendingAction();
                    }
                }
                swiping = false;
                swipingView = null;
                break;
            default:
                break;
        }
    }

    // The finger's offset along the icon's way to the middle: right for the left icon, left for
    // the right one.
    private float getTranslation(MotionEvent event) {
        float dx = event.getRawX() - downX;
        return swipingView == listener.getLeftAffordance() ? Math.max(0.0f, dx) : Math.min(0.0f, dx);
    }

    private static boolean isOnView(View view, MotionEvent event) {
        if (view == null || !view.isShown()) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return event.getRawX() >= location[0] && event.getRawX() < location[0] + view.getWidth()
                && event.getRawY() >= location[1] && event.getRawY() < location[1] + view.getHeight();
    }
}
