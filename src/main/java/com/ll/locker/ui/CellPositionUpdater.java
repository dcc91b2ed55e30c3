/*
 * On each animation frame, interpolates a cell's line end point linearly between fixed start and
 * end coordinates using the animator's float value, then invalidates the pattern view.
 */
package com.ll.locker.ui;

import android.animation.ValueAnimator;

final class CellPositionUpdater implements ValueAnimator.AnimatorUpdateListener {
	private final CellState cell;
	private final float startY;
	private final float endY;
	private final float startX;
	private final float endX;
	final LockPatternView patternView;

	CellPositionUpdater(LockPatternView view, CellState cellState,
			float startXValue, float endXValue, float startYValue, float endYValue) {
		patternView = view;
		cell = cellState;
		startX = startXValue;
		endX = endXValue;
		startY = startYValue;
		endY = endYValue;
	}

	public final void onAnimationUpdate(ValueAnimator animator) {
		// The view is redrawn on every frame.
		float f = (Float) animator.getAnimatedValue();
		// At f = 0.25 with startX 0 and endX 100, lineEndX becomes 25.
		cell.lineEndX = (1.0F - f) * startX + f * endX;
		cell.lineEndY = f * endY + (1.0F - f) * startY;
		patternView.invalidate();
	}
}
