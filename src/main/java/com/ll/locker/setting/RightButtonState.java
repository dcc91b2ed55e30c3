/*
 * Label resource and enabled flag for each state of the pattern screen's right button. Ok uses the
 * platform's own OK string instead of an app resource.
 */
package com.ll.locker.setting;

import com.zennolix.locker.R;

enum RightButtonState {
	Continue(R.string.lockpattern_continue_button_text, true),
	ContinueDisabled(R.string.lockpattern_continue_button_text, false),
	Confirm(R.string.lockpattern_confirm_button_text, true),
	ConfirmDisabled(R.string.lockpattern_confirm_button_text, false),
	Ok(android.R.string.ok, true);

	final boolean enabled;
	final int labelRes;

	RightButtonState(int labelResId, boolean enabled) {
		this.labelRes = labelResId;
		this.enabled = enabled;
	}
}
