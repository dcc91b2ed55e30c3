/*
 * Content observer that forwards every change notification to the clock's handleContentChange; its
 * Handler is bound to the constructing thread's looper.
 */
package com.ll.locker.ui;

import android.database.ContentObserver;
import android.os.Handler;

final class ClockObserver extends ContentObserver {
	final DigitalClock clock;

	public ClockObserver(DigitalClock digitalClock) {
		super(new Handler());
		clock = digitalClock;
	}

	public final void onChange(boolean selfChange)
	{
		clock.handleContentChange();
	}
}
