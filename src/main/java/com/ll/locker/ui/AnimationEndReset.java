/*
 * Drops a cell's reference to its line animator when that animation ends; the view reference is
 * held but not used here.
 */
package com.ll.locker.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimationEndReset extends AnimatorListenerAdapter {
	final LockPatternView patternView;
	private final CellState cell;

	AnimationEndReset(LockPatternView view, CellState cellState) {
		super();
		patternView = view;
		cell = cellState;
	}

	public final void onAnimationEnd(Animator animation) {
		cell.lineAnimator = null;
 
	}
}
