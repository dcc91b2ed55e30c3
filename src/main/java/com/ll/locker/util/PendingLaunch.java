package com.ll.locker.util;

import android.app.PendingIntent;
import android.content.Intent;

/**
 * What a lock screen starts once it is unlocked: an Intent, or a floating notification's
 * PendingIntent. AppUtils extends this class, so AppUtils.launchIntent is this very field.
 */
public class PendingLaunch {
	public static Intent launchIntent;
	public static PendingIntent notifyPendingIntent;
}
