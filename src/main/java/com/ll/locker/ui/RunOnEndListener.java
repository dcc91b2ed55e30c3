package com.ll.locker.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RunOnEndListener extends AnimatorListenerAdapter {
	private final Runnable endAction;
	final LockPatternView patternView;

	RunOnEndListener(LockPatternView view, Runnable runnable) {
		super();
		patternView = view;
		endAction = runnable;
	}

	public final void onAnimationEnd(Animator animator) {
		// Also runs after a cancel, since a cancelled Animator still calls onAnimationEnd.
		endAction.run();
	}
}
