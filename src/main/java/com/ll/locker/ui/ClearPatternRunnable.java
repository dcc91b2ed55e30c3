/*
 * Runnable that clears the pattern currently drawn on the keyguard pattern view whenever it runs.
 */
package com.ll.locker.ui;

final class ClearPatternRunnable implements Runnable {
	final KeyguardPatternView patternView;

	ClearPatternRunnable(KeyguardPatternView view) {
		patternView = view;
	}

	public final void run() {
		patternView.lockPatternView.clearPattern();
	}
}
