/*
 * Appends the key's digit to a text view on click, then vibrates. The target view is looked up by
 * resourceId from the root view on the first click and then cached in the key's label.
 */
package com.ll.locker.ui;

import android.view.View;
import android.widget.TextView;

final class NumPadKeyClickListener implements View.OnClickListener {
	final NumPadKey numPadKey;

	NumPadKeyClickListener(NumPadKey key) {
		numPadKey = key;
	}

	public final void onClick(View view) {
		if (numPadKey.label == null && numPadKey.resourceId > 0) {
			View target = numPadKey.getRootView().findViewById(numPadKey.resourceId);
			if (target != null && (target instanceof TextView)) {
				numPadKey.label = (TextView) target;
			}
		}
		// A disabled label takes no input and also suppresses the vibration.
		if (numPadKey.label != null && numPadKey.label.isEnabled()) {
			try {
				numPadKey.label.append(String.valueOf(numPadKey.digit));
			} catch (NullPointerException e) {
			}
			numPadKey.performVibrate();
		}
	}
}
