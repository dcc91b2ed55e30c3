/*
 * Takes a four-character PIN from the dialog field, hashes it with PinHasher, saves it through the
 * activity and sets the password view mode to 1. A length error and a parse error each show their
 * own toast, and the dialog is dismissed every time.
 */
package com.ll.locker.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zennolix.locker.R;
import com.ll.locker.dialog.ActionDialog;
import com.ll.locker.util.AppUtils;
import com.ll.locker.util.PinHasher;

final class PinConfirmClickListener implements View.OnClickListener {
	private final EditText editText;
	private final ActionDialog dialog;
	final SecuritySettingsActivity activity;

	PinConfirmClickListener(SecuritySettingsActivity activity, EditText editText, ActionDialog dialog) {
		this.activity = activity;
		this.editText = editText;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		String pass = this.editText.getText().toString();
		if ((pass.equals("")) || (pass.length() != 4)) {
			Toast.makeText(this.activity, R.string.pin_length_fail, Toast.LENGTH_SHORT).show();
		} else {
			try {
				// rejects non-numeric input
				Integer.parseInt(pass.trim());

				String result = PinHasher.hash(pass.trim());
				this.activity.savePinCode(result);

				// Set only after the hash is saved, so PinDialogDismissListener sees mode 1 only
				// after a successful save.
				AppUtils.setPasswordViewMode(this.activity.getApplicationContext(), 1);
				Toast.makeText(this.activity, R.string.pin_set_successfully, Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				// For example, "12a4" passes the length check but fails parseInt, so nothing is
				// saved.
				Toast.makeText(this.activity, R.string.input_wrong, Toast.LENGTH_SHORT).show();
			}
		}
		// Runs after success, a length error or a parse error alike.
		this.dialog.dismiss();
	}
}
