/*
 * Clears the pattern view of ChooseLockPattern when run; PatternListener cancels pending posts of
 * it.
 */
package com.ll.locker.setting;

final class ClearPatternRunnable implements Runnable {
	final ChooseLockPattern activity;

	ClearPatternRunnable(ChooseLockPattern activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.patternView.clearPattern();
	}
}
