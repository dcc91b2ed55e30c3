/*
 * Empties the PIN field on long press while it is enabled, and always consumes the long click so
 * no ordinary click follows.
 */
package com.ll.locker.ui;

import android.view.View;

final class PinClearListener implements View.OnLongClickListener {
	final KeyguardPINView pinView;

	PinClearListener(KeyguardPINView view) {
		pinView = view;
	}

	public final boolean onLongClick(View view) {
		if (pinView.pinField.isEnabled()) {
			pinView.pinField.setText("");
		}
		return true;
	}
}
