package com.zennolix.locker;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.ll.locker.util.PendingLaunch;

/**
 * Swipe handler for the lock area. It tracks one pointer, and a mostly vertical drag fades and
 * scales the content. On release a long enough upward swipe unlocks or shows the dialog, a
 * downward one opens the status bar, and the content springs back.
 */
final class AndroidLStyleTouchListener implements View.OnTouchListener {
    final AndroidLStyleActivity activity;

    AndroidLStyleTouchListener(AndroidLStyleActivity androidLStyleActivity) {
        this.activity = androidLStyleActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only the helper call is skipped while mIsAnimating is set; the rest still runs.
        if (!this.activity.mIsAnimating) {
            // On API 17 and below the bottom area is redrawn by hand.
            if (Build.VERSION.SDK_INT <= 17) {
                this.activity.keyguardBottomArea.invalidate();
            }
            this.activity.keyguardAnimator.handleTouch(event);
        }
        int newPointerIndex = 0;
        int action = event.getAction();
        // activePointerId holds the tracked pointer id. After -1, or after that pointer lifts,
        // findPointerIndex gives -1 and pointer 0 is adopted.
        int pointerIndex = event.findPointerIndex(this.activity.activePointerId);
        if (pointerIndex < 0) {
            this.activity.activePointerId = event.getPointerId(0);
            pointerIndex = 0;
        }
        float x = event.getX(pointerIndex);
        switch (action) {
            // ACTION_DOWN records the start point. previousY holds the Y of the last event for
            // the per-move delta.
            case MotionEvent.ACTION_DOWN:
                this.activity.downX = x;
                this.activity.downRawX = event.getRawX();
                this.activity.downRawY = event.getRawY();
                this.activity.previousY = event.getRawY();
                break;
            // ACTION_UP and ACTION_CANCEL share the release path.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a vertical drag sets verticalDrag, so taps and sideways drags skip the
                // swipe outcome.
                if (this.activity.verticalDrag) {
                    // E.g. down 1200, last move 900, threshold 200: 300 >= 200 counts as an upward
                    // swipe.
                    boolean canSwipe = this.activity.downRawY - this.activity.lastMoveY >= this.activity.SWIPE_DISTANCE;
                    if (this.activity.downRawY > this.activity.lastMoveY && canSwipe) {
                        // With a custom layout the dialog is shown and the bottom area hidden
                        // instead of unlocking; the gesture state is then reset as below.
                        if (this.activity.mDialogLayout != null && this.activity.isCustomLayout) {
                            this.activity.mDialogLayout.setVisibility(View.VISIBLE);
                            if (this.activity.keyguardBottomArea != null) {
                                this.activity.keyguardBottomArea.setVisibility(View.INVISIBLE);
                            }
                            AndroidLStyleActivity.hideContent(this.activity);
                        } else {
                            this.activity.unlock();
                            break;
                        }
                    }
                    // A downward swipe of at least the threshold drops any pending launch before
                    // opening the status bar.
                    if (this.activity.lastMoveY - this.activity.downRawY >= this.activity.SWIPE_DISTANCE) {
                        PendingLaunch.launchIntent = null;
                        // swipe down far enough: expand the system status bar
                        try {
                            Object service = this.activity.mContext.getSystemService("statusbar");
                            // StatusBarManager.expand is not in the public SDK, so it is reached
                            // by reflection (named expand before API 17); a failure is only logged.
                            Class.forName("android.app.StatusBarManager").getMethod(Build.VERSION.SDK_INT >= 17 ? "expandNotificationsPanel" : "expand").invoke(service, new Object[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A 0-to-0 run over 500 ms only supplies frame callbacks. Its listeners step
                    // the values back toward 1, reset them at the end and clear mIsAnimating.
                    ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 0.0f);
                    animator.addListener(new SwipeAnimEndListener(this));
                    animator.addUpdateListener(new SwipeAnimUpdateListener(this));
                    animator.setDuration(500);
                    animator.setInterpolator(this.activity.fadeOutInterpolator);
                    animator.addListener(new SwipeResetAnimListener(this));
                    animator.start();
                }
                // Drops the tracked pointer, so the next gesture adopts pointer 0.
                this.activity.activePointerId = -1;
                // A tap needs horizontal travel within mTouchSlop, no cancel, no drag and no
                // pending unlock.
                if (Math.abs(x - this.activity.downX) <= ((float) this.activity.mTouchSlop) && event.getActionMasked() != MotionEvent.ACTION_CANCEL && !this.activity.contentMoved && !this.activity.swipeStarted) {
                    AndroidLStyleActivity.handleAffordanceTap(this.activity, this.activity.downX);
                }
                if (Build.VERSION.SDK_INT <= 17) {
                    this.activity.keyguardBottomArea.invalidate();
                }
                this.activity.keyguardBottomArea.getHintView().setVisibility(View.VISIBLE);
                this.activity.keyguardBottomArea.getIconView().setVisibility(View.VISIBLE);
                // After a drag the swipe state returns at once; otherwise it returns 500 ms later.
                if (!this.activity.contentMoved) {
                    new Handler().postDelayed(new SwipeDelayedHideRunnable(this), 500);
                } else {
                    AndroidLStyleActivity.updateIndicatorAlpha(this.activity, false);
                }
                AndroidLStyleActivity.clearSwipeStarted(this.activity);
                // Reset per gesture, so the next gesture must show a vertical move again.
                this.activity.contentMoved = false;
                this.activity.verticalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // True when the move since the down point is more vertical than horizontal.
                boolean vertical = Math.abs((int) (event.getRawX() - this.activity.downRawX)) < Math.abs((int) (event.getRawY() - this.activity.downRawY));
                if (vertical && !this.activity.swipeStarted) {
                    this.activity.verticalDrag = true;
                    // The view must have a content description, since equals is called on it
                    // directly.
                    if (v.getContentDescription().equals("AndroidLLayout")) {
                        this.activity.mIsAnimating = true;
                    }
                }
                if (this.activity.verticalDrag) {
                    // Delta from the previous event in pixels, e.g. 1000 to 980 gives 20.
                    float delta = Math.abs((int) event.getRawY() - this.activity.previousY);
                    // Upward move, or no move. A 20 px step lowers alpha by 0.01 and scale by
                    // 0.04. bottomScale grows 0.005 per event up to 1.2.
                    if (this.activity.previousY >= ((int) event.getRawY())) {
                        float alphaStep = (float) Math.abs(((int) event.getRawY() - this.activity.previousY) * 0.0005d);
                        this.activity.alphaFactor = this.activity.alphaFactor <= 0.0f ? 0.0f : this.activity.alphaFactor - alphaStep;
                        this.activity.scaleFactor = (float) (this.activity.scaleFactor <= 0.0f ? 0.0d : this.activity.scaleFactor - (delta * 0.002d));
                        this.activity.bottomScale = this.activity.bottomScale >= 1.2f ? this.activity.bottomScale : this.activity.bottomScale + 0.005f;
                        this.activity.contentMoved = true;
                        this.activity.keyguardBottomArea.getHintView().setVisibility(View.GONE);
                        this.activity.keyguardBottomArea.getIconView().setVisibility(View.GONE);
                        AndroidLStyleActivity.updateIndicatorAlpha(this.activity, true);
                    } else if (this.activity.previousY <= ((int) event.getRawY())) {
                        float alphaStep = (float) Math.abs(((int) event.getRawY() - this.activity.previousY) * 0.0005d);
                        this.activity.alphaFactor = this.activity.alphaFactor >= 1.3f ? 1.3f : this.activity.alphaFactor + alphaStep;
                        this.activity.scaleFactor = (float) (this.activity.scaleFactor + delta * 0.002d);
                        this.activity.contentMoved = true;
                    }
                    // Stored as an int, so sub-pixel movement is dropped.
                    this.activity.previousY = (int) event.getRawY();
                    AndroidLStyleActivity.applyAlpha(this.activity, this.activity.alphaFactor);
                    AndroidLStyleActivity.applyScale(this.activity, this.activity.scaleFactor);
                }
                // The release check reads this last move Y.
                this.activity.lastMoveY = (int) event.getRawY();
                break;
            // ACTION_POINTER_UP: if the tracked pointer lifted, switch to the other of the first
            // two.
            case MotionEvent.ACTION_POINTER_UP:
                // the tracked pointer went up: continue with another one
                int pointerId = event.getPointerId(event.getActionIndex());
                if (this.activity.activePointerId == pointerId) {
                    if (event.getPointerId(0) == pointerId) {
                        newPointerIndex = 1;
                    }
                    x = event.getX(newPointerIndex);
                    this.activity.activePointerId = event.getPointerId(newPointerIndex);
                    this.activity.downX = x;
                    break;
                }
                break;
            default:
                break;
        }
        return true;
    }
}
