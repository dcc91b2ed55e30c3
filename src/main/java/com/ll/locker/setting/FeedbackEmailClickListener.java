/*
 * Composes a feedback email through AppUtils.sendEmail, with an empty body and a subject formatted
 * from a string resource and the current app version. Returns true so the click counts as handled.
 */
package com.ll.locker.setting;

import android.preference.Preference;

import com.zennolix.locker.R;
import com.ll.locker.util.AppUtils;

final class FeedbackEmailClickListener implements Preference.OnPreferenceClickListener {
	final AboutHelpSettingsActivity activity;

	FeedbackEmailClickListener(AboutHelpSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		String subject = this.activity.getString(R.string.feedback_dialog_email_subject, AppUtils.getAppVersion(this.activity));
		String content = "";
		AppUtils.sendEmail(this.activity, "support@mail.example", subject, content);
		return true;
	}
}
