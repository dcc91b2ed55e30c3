/*
 * Opens the system app-details screen for the package of the given ResolveInfo, then dismisses the
 * dialog. Any exception from building or starting the intent is swallowed, so the dialog still
 * closes.
 */
package com.ll.locker.setting;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.ll.locker.dialog.ActionDialog;

final class AppDetailsClickListener implements View.OnClickListener {
	private final ResolveInfo info;
	private final ActionDialog dialog;
	final BlockHomeActivity activity;

	AppDetailsClickListener(BlockHomeActivity activity, ResolveInfo info, ActionDialog dialog) {
		this.activity = activity;
		this.info = info;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		try {
			Intent intent = null;
			// From Gingerbread on, the public settings action takes a "package:" URI. Older
			// releases are reached by naming the settings app's details activity directly and
			// passing the package name under two extra keys.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
						Uri.parse("package:" + this.info.activityInfo.packageName));
			} else {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
				intent.putExtra("com.android.settings.ApplicationPkgName", this.info.activityInfo.packageName);
				intent.putExtra("pkg", this.info.activityInfo.packageName);
			}
			this.activity.startActivity(intent);
		} catch (Exception ignored) {
		}
		// Runs whether or not startActivity succeeded.
		this.dialog.dismiss();
	}
}
