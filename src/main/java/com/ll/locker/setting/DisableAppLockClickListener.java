/*
 * Acts only when homeSwitch is checked: it unchecks and commits appSwitch, then disables the
 * AppLockHomeActivity component without killing the app. When homeSwitch is unchecked nothing
 * changes. Returns true in both cases to mark the click handled.
 */
package com.ll.locker.setting;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.preference.Preference;

import com.zennolix.locker.AppLockHomeActivity;

final class DisableAppLockClickListener implements Preference.OnPreferenceClickListener {
	final BlockHomeActivity activity;

	DisableAppLockClickListener(BlockHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		if (this.activity.homeSwitch.isChecked()) {
			this.activity.appSwitch.setChecked(false);
			this.activity.appSwitch.shouldCommit();

			this.activity.getPackageManager().
					setComponentEnabledSetting(
							new ComponentName(this.activity.getPackageName(), AppLockHomeActivity.class.getName()),
							PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
							PackageManager.DONT_KILL_APP);
		}
		return true;
	}
}
