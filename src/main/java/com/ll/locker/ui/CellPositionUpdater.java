package com.ll.locker.ui;

import android.animation.ValueAnimator;

final class CellPositionUpdater implements ValueAnimator.AnimatorUpdateListener {
	private final CellState cell;
	private final float endX;
	private final float endY;
	private final float startX;
	private final float startY;
	final LockPatternView patternView;

	CellPositionUpdater(LockPatternView view, CellState cellState,
			float startXValue, float startYValue, float endXValue, float endYValue) {
		patternView = view;
		cell = cellState;
		startX = startXValue;
		startY = startYValue;
		endX = endXValue;
		endY = endYValue;
	}

	public final void onAnimationUpdate(ValueAnimator animator) {
		// Parses the animated value through its string form, so any boxed number works. The view
		// is redrawn on every frame.
		float f = Float.parseFloat(animator.getAnimatedValue().toString());
		cell.lineEndX = (1.0F - f) * startX + f * startY;
		cell.lineEndY = f * endY + (1.0F - f) * endX;
		patternView.invalidate();
	}
}
