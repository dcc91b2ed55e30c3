/*
 * Closes the shortcut configuration screen without saving, by finishing the activity on click.
 */
package com.ll.locker.setting;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final ShortcutConfigActivity activity;

	CancelClickListener(ShortcutConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
