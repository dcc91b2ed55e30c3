package com.ll.locker.util;

import android.util.Log;

/**
 * Debug log of the whole call path that led to a place.
 */
public class DebugLog {
	public static void trace() {
		Log.d(LogUtil.TAG, "trace", new Throwable());
	}
}
