package com.ll.locker.ui;

import android.view.View;

final class PinKeyClickListener implements View.OnClickListener {
	final PinView pinView;

	PinKeyClickListener(PinView view) {
		pinView = view;
	}

	public final void onClick(View view) {
		// A key's tag is the digit it shows, also after PinView shuffles the keypad. The fourth
		// digit checks the PIN, and the dots go gray again for the next entry.
		if (PinView.enteredPin.length() < 4) {
			PinView.enteredPin += view.getTag();
			pinView.setDotCount(PinView.enteredPin.length());
		}
		if (PinView.enteredPin.length() == 4) {
			pinView.verifyPin();
			pinView.setDotCount(0);
		}
	}
}
