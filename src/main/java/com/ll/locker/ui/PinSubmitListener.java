/*
 * Sends the PIN field's text to checkPin and clears the field. If the entry had fewer than four
 * characters, it also shows a wrong-PIN toast.
 */
package com.ll.locker.ui;

import android.view.View;
import android.widget.Toast;

import com.zennolix.locker.R;

final class PinSubmitListener implements View.OnClickListener {
	final KeyguardPINView pinView;

	PinSubmitListener(KeyguardPINView view) {
		pinView = view;
	}

	public final void onClick(View view) {
		if (pinView.pinField.isEnabled()) {
			final String pin = pinView.pinField.getText().toString();
			pinView.checkPin(pin);
			pinView.pinField.setText("");
			// The text was read before the field was cleared, so this length check applies to the
			// submitted entry.
			if (pin.length() < 4){
				Toast.makeText(pinView.context, R.string.wrong_pin, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
