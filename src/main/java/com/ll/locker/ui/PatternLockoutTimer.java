/*
 * Countdown with one-second ticks that does nothing on each tick. When it finishes, it re-enables
 * the pattern view and sets the forgot button to ForgotLockPattern if showForgot is set, otherwise
 * to Normal.
 */
package com.ll.locker.ui;

import android.os.CountDownTimer;

final class PatternLockoutTimer extends CountDownTimer {
	final KeyguardPatternView patternView;

	PatternLockoutTimer(KeyguardPatternView view, long millisInFuture) {
		super(millisInFuture, 1000L);
		patternView = view;
	}

	public final void onFinish() {
		patternView.lockPatternView.setEnabled(true);
		if (patternView.showForgot) {
			patternView.updateForgotButton(DisplayMode.ForgotLockPattern);
		} else {
			patternView.updateForgotButton(DisplayMode.Normal);
		}
	}

	public final void onTick(long millisUntilFinished) {}
}
