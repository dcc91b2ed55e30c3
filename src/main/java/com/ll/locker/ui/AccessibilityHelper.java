package com.ll.locker.ui;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.zennolix.locker.R;

/**
 * NumPadKey's accessibility delegate. The first key to take accessibility focus announces the PIN
 * prompt; active stays set until a key is detached, so the keypad announces it once per showing.
 */
final class AccessibilityHelper extends View.AccessibilityDelegate {
	static boolean active;
	private final Context context;

	AccessibilityHelper(Context context) {
		this.context = context;
	}

	public final void sendAccessibilityEvent(View host, int eventType) {
		super.sendAccessibilityEvent(host, eventType);
		if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED && !active) {
			active = true;
			host.announceForAccessibility(context.getString(R.string.enter_pincode));
		}
	}
}
