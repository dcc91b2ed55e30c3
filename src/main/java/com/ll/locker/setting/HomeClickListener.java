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
		// The home component is enabled before the HOME intent is sent, so it can be offered as a
		// launcher. The app switch is then checked and committed.
		this.activity.getPackageManager().
				setComponentEnabledSetting(
						new ComponentName(this.activity.getPackageName(), AppLockHomeActivity.class.getName()),
						PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
						PackageManager.DONT_KILL_APP);

		Intent i = new Intent();
		i.setAction("android.intent.action.MAIN");
		i.addCategory("android.intent.category.HOME");
		i.addFlags(329252864);
		this.activity.startActivity(i);

		this.activity.appSwitch.setChecked(true);
		this.activity.appSwitch.shouldCommit();

		this.activity.onHomeSelected();
		this.dialog.dismiss();
	}
}
