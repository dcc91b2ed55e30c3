/*
 * Self-rescheduling tick that refreshes the clock text from the current time in the clock's
 * format, then reposts itself until tickerStopped is set.
 */
package com.ll.locker.ui;

import android.os.SystemClock;
import android.text.format.DateFormat;

final class ClockTicker implements Runnable {
	final DigitalClock clock;

	ClockTicker(DigitalClock digitalClock) {
		clock = digitalClock;
	}

	public final void run() {
		if (!clock.tickerStopped) {
			if (clock.calendar != null) {
				clock.calendar.setTimeInMillis(System.currentTimeMillis());
				clock.setText(DateFormat.format(clock.format, clock.calendar));
			}
			clock.invalidate();
			long uptimeMillis = SystemClock.uptimeMillis();
			// Aligns to the next whole second of uptime: at uptime 12345 ms the next tick is at
			// 13000.
			long nextTick = uptimeMillis + (1000 - uptimeMillis % 1000);
			clock.handler.postAtTime(clock.ticker, nextTick);
		}
 
	}
}
