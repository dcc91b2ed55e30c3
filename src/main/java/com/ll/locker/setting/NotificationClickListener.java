/*
 * Starts NotificationSettingActivity from the premium features screen on click. Because it returns
 * false, the preference framework also goes on with its own click handling.
 */
package com.ll.locker.setting;

import android.content.Intent;
import android.preference.Preference;

import com.ll.locker.notifier.NotificationSettingActivity;

final class NotificationClickListener implements Preference.OnPreferenceClickListener {
	final PremiumFeaturesActivity activity;

	NotificationClickListener(PremiumFeaturesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(this.activity, NotificationSettingActivity.class);
		this.activity.startActivity(intent);
		return false;
	}
}
