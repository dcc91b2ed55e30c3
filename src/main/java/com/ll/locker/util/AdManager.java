package com.ll.locker.util;

import android.content.Context;

import com.facebook.ads.v;

/**
 * Holds the native ads loaded from the ad network for the lock screens.
 */
public class AdManager {
	private static AdManager instance;
	private final Context context;
	private v ads;

	private AdManager(Context context) {
		this.context = context.getApplicationContext();
		ads = new v(this.context);
	}

	public static AdManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdManager(context);
		}
		return instance;
	}

	public v getNativeAdResponse() {
		return ads;
	}

	/** Loads the next ad, which the next lock screen shows. */
	public void show() {
		ads = new v(context);
	}
}
