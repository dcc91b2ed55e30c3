package com.ll.locker.ui;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A clock TextView: ClockTicker rewrites it each second while it is attached, and ClockObserver
 * switches it between the 12 and 24 hour forms when that setting changes.
 */
public class DigitalClock extends TextView {
	Calendar calendar = Calendar.getInstance();
	String format;
	Handler handler;
	Runnable ticker;
	boolean tickerStopped = false;
	private ClockObserver observer;

	public DigitalClock(Context context) {
		super(context);
		handleContentChange();
	}

	public DigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		handleContentChange();
	}

	@Override
	protected void onAttachedToWindow() {
		tickerStopped = false;
		super.onAttachedToWindow();
		observer = new ClockObserver(this);
		getContext().getContentResolver().registerContentObserver(
				Settings.System.getUriFor(Settings.System.TIME_12_24), true, observer);
		handler = new Handler();
		ticker = new ClockTicker(this);
		ticker.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		tickerStopped = true;
		getContext().getContentResolver().unregisterContentObserver(observer);
	}

	/**
	 * Follows the time setting: "k:mm:ss" in 24 hour form, "h:mm:ss aa" otherwise.
	 */
	void handleContentChange() {
		format = DateFormat.is24HourFormat(getContext()) ? "k:mm:ss" : "h:mm:ss aa";
	}
}
