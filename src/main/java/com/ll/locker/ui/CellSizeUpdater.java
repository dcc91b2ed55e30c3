package com.ll.locker.ui;

import android.animation.ValueAnimator;

final class CellSizeUpdater implements ValueAnimator.AnimatorUpdateListener {
	final LockPatternView patternView;
	private final CellState cell;

	CellSizeUpdater(LockPatternView view, CellState cellState) {
		patternView = view;
		cell = cellState;
	}

	public final void onAnimationUpdate(ValueAnimator animator) {
		// Copies each animated value into the cell's size and redraws the view every frame.
		cell.size = (Float) animator.getAnimatedValue();
		patternView.invalidate();
	}
}
