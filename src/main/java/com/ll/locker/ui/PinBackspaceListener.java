/*
 * On click, removes the last character from the PIN field, but only while the field is enabled; an
 * empty field stays unchanged.
 */
package com.ll.locker.ui;

import android.view.View;

final class PinBackspaceListener implements View.OnClickListener {
	final KeyguardPINView pinView;

	PinBackspaceListener(KeyguardPINView view) {
		pinView = view;
	}

	public final void onClick(View view) {
		if (pinView.pinField.isEnabled()) {
			CharSequence text = pinView.pinField.getText();
			if (text.length() > 0){
				pinView.pinField.setText(text.subSequence(0, text.length() - 1));
			}
		}
	}
}
