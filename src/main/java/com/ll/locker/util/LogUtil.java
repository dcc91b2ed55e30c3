package com.ll.locker.util;

import android.util.Log;

/**
 * Debug log of where the code passes: each call logs its caller's class, method and line.
 */
public class LogUtil {
	static final String TAG = "Locker";

	public static void log() {
		logFrame(2);
	}

	/** Logs the stack frame at the given depth: 0 is this method, 1 its caller, and so on. */
	static void logFrame(int depth) {
		StackTraceElement frame = new Throwable().getStackTrace()[depth];
		Log.d(TAG, frame.getClassName() + "." + frame.getMethodName() + ":" + frame.getLineNumber());
	}
}
