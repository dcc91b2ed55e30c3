/*
 * States a pattern view can show; a failed match sets Wrong.
 */
package com.ll.locker.ui;

public enum PatternStatus {
	Correct,
	Animate,
	Wrong
}
