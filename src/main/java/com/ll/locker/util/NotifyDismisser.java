package com.ll.locker.util;

import android.content.Context;
import android.content.Intent;

/**
 * Closes the notification shade after the service's own notification was tapped, so the screen it
 * opened is seen.
 */
public class NotifyDismisser {
	private final Context context;

	public NotifyDismisser(Context context) {
		this.context = context;
	}

	public void dismiss() {
		context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
}
