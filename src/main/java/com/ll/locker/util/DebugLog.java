package com.ll.locker.util;

import android.util.Log;

/**
 * Debug log of lifecycle calls (logCall) and of the whole call path that led to a place (trace).
 */
public class DebugLog {

	public static void logCall() {
		LogUtil.logFrame(2);
	}

	public static void trace() {
		Log.d(LogUtil.TAG, "trace", new Throwable());
	}
}
