package com.ll.locker.ui;

import android.animation.ValueAnimator;

final class CellAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
	final LockPatternView patternView;
	private final CellState cell;

	CellAlphaUpdater(LockPatternView view, CellState cellState) {
		patternView = view;
		cell = cellState;
	}

	public final void onAnimationUpdate(ValueAnimator animator) {
		// Copies each animated value into the cell's alpha and redraws the view every frame.
		cell.alpha = Float.parseFloat(animator.getAnimatedValue().toString());
		patternView.invalidate();
	}
}
