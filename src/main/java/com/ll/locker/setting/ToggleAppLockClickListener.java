/*
 * If appSwitch is checked, unchecks and commits homeSwitch and then appSwitch, and calls
 * updateHomeState. Otherwise it disables the AppLockHomeActivity component without killing the
 * app. Returns true either way to mark the click handled.
 */
package com.ll.locker.setting;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.preference.Preference;

import com.zennolix.locker.AppLockHomeActivity;

final class ToggleAppLockClickListener implements Preference.OnPreferenceClickListener {
	final BlockHomeActivity activity;

	ToggleAppLockClickListener(BlockHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		if (this.activity.appSwitch.isChecked()) {
			this.activity.homeSwitch.setChecked(false);
			this.activity.homeSwitch.shouldCommit();

			this.activity.appSwitch.setChecked(false);
			this.activity.appSwitch.shouldCommit();

			this.activity.updateHomeState();
		} else {
			this.activity.getPackageManager().
					setComponentEnabledSetting(
							new ComponentName(this.activity.getPackageName(), AppLockHomeActivity.class.getName()),
							PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
							PackageManager.DONT_KILL_APP);
		}
		return true;
	}
}
