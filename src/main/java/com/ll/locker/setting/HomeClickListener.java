/*
 * Enables AppLockHomeActivity as a component, then sends a HOME intent so the system resolves it
 * with that activity available. Afterwards appSwitch is checked and committed, the activity is
 * told through onHomeSelected, and the dialog is closed.
 */
package com.ll.locker.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.zennolix.locker.AppLockHomeActivity;
import com.ll.locker.dialog.ActionDialog;

final class HomeClickListener implements View.OnClickListener {
	private final ActionDialog dialog;
	final BlockHomeActivity activity;

	HomeClickListener(BlockHomeActivity activity, ActionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Must come before the HOME intent, because a disabled component is not offered as a
		// target when the intent is resolved.
		this.activity.getPackageManager().
				setComponentEnabledSetting(
						new ComponentName(this.activity.getPackageName(), AppLockHomeActivity.class.getName()),
						PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
						PackageManager.DONT_KILL_APP);

		Intent i = new Intent();
		i.setAction(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		// EXCLUDE_FROM_RECENTS keeps the started home screen out of the recents list.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT
				| Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		this.activity.startActivity(i);

		this.activity.appSwitch.setChecked(true);
		this.activity.appSwitch.shouldCommit();

		this.activity.onHomeSelected();
		this.dialog.dismiss();
	}
}
