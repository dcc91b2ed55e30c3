/*
 * Lock-screen pattern view that hosts a LockPatternView, registers a PatternCheckListener on it
 * and forwards touches from its whole area to it. On any focus change, and when the window gains
 * focus, it re-enables pattern input; if LockerConfig reports a lockout deadline, it disables
 * input again and runs a countdown to that deadline. After a correct pattern, unlockWithPattern
 * fires any pending launch, optionally clicks a registered view and unlocks the hosting activity
 * chosen by the "key_locker_style" setting.
 */
package com.ll.locker.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zennolix.locker.AndroidLStyleActivity;
import com.zennolix.locker.R;
import com.zennolix.locker.ScreenLockActivity;
import com.ll.locker.config.LockerConfig;
import com.ll.locker.util.AppUtils;

public class KeyguardPatternView extends LinearLayout {

    /**
     * Found in onFinishInflate; the touch, lockout and focus code all expect it to be set.
     */
    LockPatternView lockPatternView;

    /**
     * Checked for null before use; while it is null, updateForgotButton does nothing.
     */
    private Button forgotButton;

    private LockerConfig lockConfig;

    // whether the forgot button is shown during a lockout
    boolean showForgot;

    private Drawable background;

    private int errorCount = 0;

    /**
     * Only one lockout countdown runs at a time: starting a new one cancels this one first.
     */
    private CountDownTimer lockoutTimer = null;

    Runnable clearPatternRunnable = new ClearPatternRunnable(this);

    /**
     * Scratch rect reused for every touch translation, so no allocation happens per event.
     */
    private Rect touchOffset = new Rect();

    /**
     * Clicked just before unlocking, when the host activity's static flag allows it.
     */
    View clickTarget = null;

    Context context;

    public KeyguardPatternView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;

    }

    public KeyguardPatternView(Context context) {

        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Keeps a config that is already set and creates one only the first time.
        lockConfig = lockConfig == null ? new LockerConfig(context)
                : lockConfig;

        lockPatternView = (LockPatternView) findViewById(R.id.lockPattern);
        // With state saving off, a drawn pattern is not saved across recreation; focus goes to
        // this container, made focusable below.
        lockPatternView.setSaveEnabled(false);
        lockPatternView.setFocusable(false);
        lockPatternView.setOnPatternListener(new PatternCheckListener(this));
        lockPatternView.setPatternVisible(
                LockerConfig.isPatternVisible());

        setFocusableInTouchMode(true);

        final View emergencyButton = findViewById(R.id.emergencyCallMain);
        if (emergencyButton != null) {

            background = emergencyButton.getBackground();

        }

    }

    /**
     * Shows or hides the forgot button for the given mode.
     *
     * @param mode
     */
    void updateForgotButton(DisplayMode mode) {
        if (forgotButton != null) {
            // Normal and VerifyUnlocked hide the button, ForgotLockPattern shows it, and any other
            // mode leaves it as it is.
            switch (mode) {
            case Normal:
                forgotButton.setVisibility(GONE);
                break;
            case ForgotLockPattern:
                forgotButton.setVisibility(VISIBLE);
                break;
            case VerifyUnlocked:
                forgotButton.setVisibility(GONE);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Forwards touches on this view to the pattern view, shifted into its
     * coordinates.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);
        // Zeroed each time because offsetRectIntoDescendantCoords shifts the rect in place; with
        // the pattern view 200 px below this view's top, the rect's top becomes -200, and a touch
        // at y=250 reaches it as y=50.
        touchOffset.set(0, 0, 0, 0);
        offsetRectIntoDescendantCoords(lockPatternView, touchOffset);
        ev.offsetLocation(touchOffset.left, touchOffset.top);

        // The event counts as handled if either this view or the pattern view took it.
        result = lockPatternView.dispatchTouchEvent(ev) || result;

        // Shifting back restores the event's coordinates for callers further up.
        ev.offsetLocation(-touchOffset.left, -touchOffset.top);
        return result;
    }

    private void startLockoutTimer() {
        // Input is first re-enabled and cleared, so with no deadline the view ends ready for
        // drawing.
        lockPatternView.enableInput();
        lockPatternView.setEnabled(true);
        lockPatternView
                .clearPattern();
        long deadline = LockerConfig.getLockoutDeadline();
        // A zero deadline means no lockout. A deadline 30000 ms after now gives a 30000 ms
        // countdown; the subtraction treats the deadline as an elapsedRealtime value.
        if (deadline != 0) {
            lockPatternView.clearPattern();
            lockPatternView.setEnabled(false);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // The forgot button appears during the lockout only when showForgot is set.
            if (showForgot) {
                updateForgotButton(DisplayMode.ForgotLockPattern);
            }
            if (this.lockoutTimer != null) {
                this.lockoutTimer.cancel();
            }
            this.lockoutTimer = new PatternLockoutTimer(this, deadline
                    - elapsedRealtime).start();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Runs both when focus is gained and when it is lost.
        startLockoutTimer();
    }

    @Override
    public void onWindowFocusChanged(boolean windowFocused) {
        super.onWindowFocusChanged(windowFocused);
        // The window path re-checks the lockout only when focus is gained.
        if (windowFocused) {
            startLockoutTimer();
        }
    }

    public final void setClickTarget(View view) {
        this.clickTarget = view;
    }

    /**
     * Finishes the unlock after a correct pattern, depending on the locker style.
     */
    void unlockWithPattern() {
        // A missing setting defaults to "android_l".
        String lockerStyle = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("key_locker_style", "android_l");
        if (context != null) {
            // The pending launch runs before the host is told to unlock.
            AppUtils.launchPendingIntent(context);
        }
        if (lockerStyle != null) {
            if (lockerStyle.equals("android_l")) {
                // A failed start of the shared launchIntent is only logged; unlocking continues.
                if (AppUtils.launchIntent != null) {
                    try {
                        ((AndroidLStyleActivity) context)
                                .startActivity(AppUtils.launchIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (clickTarget != null
                        && AndroidLStyleActivity.keyguardVisible) {
                    clickTarget.performClick();
                }
                ((AndroidLStyleActivity) context).unlock();
            } else {
                if (AppUtils.launchIntent != null) {
                    try {
                        ((ScreenLockActivity) context)
                                .startActivity(AppUtils.launchIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Other styles assume a ScreenLockActivity host, whose unlockInProgress flag
                // decides whether the view is clicked.
                if (clickTarget != null
                        && ScreenLockActivity.unlockInProgress) {
                    clickTarget.performClick();
                }
                ((ScreenLockActivity) context).unlockScreen();
            }
        } else {
            // With no style, AndroidLStyleActivity is tried first, the reverse of KeyguardPINView;
            // if that throws, the host is handled as a ScreenLockActivity.
            try {
                if (clickTarget != null
                        && AndroidLStyleActivity.keyguardVisible) {
                    clickTarget.performClick();
                }
                ((AndroidLStyleActivity) context).unlock();
            } catch (Exception e) {
                if (clickTarget != null
                        && ScreenLockActivity.unlockInProgress) {
                    clickTarget.performClick();
                }
                ((ScreenLockActivity) context).unlockScreen();
            }
        }
    }
}
