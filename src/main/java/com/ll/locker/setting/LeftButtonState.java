/*
 * Label resource and enabled flag for each state of the pattern screen's left button. Gone carries
 * -1 in place of a label resource and is disabled.
 */
package com.ll.locker.setting;

import com.zennolix.locker.R;

enum LeftButtonState {
	Cancel(R.string.cancel, true),
	CancelDisabled(R.string.cancel, false),
	Retry(R.string.lockpattern_retry_button_text, true),
	RetryDisabled(R.string.lockpattern_retry_button_text, false),
	Back(R.string.lockpattern_back_button_text, true),
	Gone(-1, false);

	final boolean enabled;
	final int labelRes;

	LeftButtonState(int labelResId, boolean enabled) {
		this.labelRes = labelResId;
		this.enabled = enabled;
	}
}
