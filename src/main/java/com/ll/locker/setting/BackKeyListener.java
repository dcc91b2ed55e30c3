/*
 * Handles keys on a dialog shown from the security settings. Back shows the PIN-length failure
 * toast, dismisses the dialog and returns true to consume the event; other keys return false.
 */
package com.ll.locker.setting;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zennolix.locker.R;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	final SecuritySettingsActivity activity;

	BackKeyListener(SecuritySettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(this.activity, R.string.pin_length_fail, Toast.LENGTH_SHORT).show();
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
