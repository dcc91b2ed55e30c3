/*
 * Starts a cell animator on the pattern view, reading cellAnimFrom, cellAnimTo and cellAnimTiming
 * when it runs rather than when it is constructed.
 */
package com.ll.locker.ui;

final class PatternAnimationRunnable implements Runnable {
	private final CellState cell;
	final LockPatternView patternView;

	PatternAnimationRunnable(LockPatternView view, CellState cellState) {
		patternView = view;
		cell = cellState;
	}

	public final void run() {
		LockPatternView.startCellAnimator(patternView, patternView.cellAnimFrom, patternView.cellAnimTo, patternView.cellAnimTiming, cell);
	}
}
