/*
 * Lets a view be clicked through touch exploration. When accessibility and touch exploration are
 * both on, a hover entering the view turns off its clickability, and a hover exit inside the
 * padded content area performs a click. Every hover event is then passed to the view's own handler
 * and reported as consumed.
 */
package com.ll.locker.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

final class AccessibilityHoverListener implements View.OnHoverListener {
	private boolean wasClickable;
	private final AccessibilityManager accessibilityManager;

	public AccessibilityHoverListener(Context context) {
		accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
	}

	public final boolean onHover(View view, MotionEvent event) {
		if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_HOVER_ENTER:
				wasClickable = view.isClickable();
				view.setClickable(false);
				break;

			case MotionEvent.ACTION_HOVER_EXIT:
				int i = (int) event.getX();
				int j = (int) event.getY();
				// The exit point must lie strictly inside the padding box: with width 100 and
				// right padding 10, x must be below 90.
				if (i > view.getPaddingLeft() && j > view.getPaddingTop() && i < view.getWidth() - view.getPaddingRight() && j < view.getHeight() - view.getPaddingBottom()) {
					view.performClick();
				}
				view.setClickable(wasClickable);
				break;
			}
		}
		view.onHoverEvent(event);
		return true;
	}
}
