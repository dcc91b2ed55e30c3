/*
 * Mutable per-cell drawing state shared by the pattern view and its animation listeners, which
 * write the line end point and animator fields.
 */
package com.ll.locker.ui;

import android.animation.ValueAnimator;

public final class CellState {
	public float size;
	public float scale;
	public ValueAnimator lineAnimator;
	public float lineEndX;
	public float lineEndY;
	public float translateX;
	public float translateY;

	public CellState() {
		scale = 1.0F;
		translateX = 0.0F;
		translateY = 1.0F;
		lineEndX = Float.MIN_VALUE;
		lineEndY = Float.MIN_VALUE;
	}
}
