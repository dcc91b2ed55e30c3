package com.ll.locker.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

/**
 * The pattern lock's settings. The constructor binds the preferences the static getters read.
 */
public class LockerConfig {
	static SharedPreferences prefs;

	public LockerConfig(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** Whether the drawn pattern is shown: on unless key_pattern_visible is turned off. */
	public static boolean isPatternVisible() {
		return prefs == null || prefs.getBoolean("key_pattern_visible", true);
	}

	/** The end of a pattern lockout on the elapsedRealtime clock, or 0 when none is running. */
	public static long getLockoutDeadline() {
		long deadline = prefs == null ? 0L : prefs.getLong("key_lockout_deadline", 0L);
		return deadline > SystemClock.elapsedRealtime() ? deadline : 0L;
	}
}
