package com.ll.locker.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.ll.locker.dialog.ActionDialog;
import com.zennolix.locker.AppLockHomeActivity;
import com.zennolix.locker.R;

/**
 * Two ways to block the home key: homeSwitch (handle_home_button) lets LockService bring the lock
 * screen back over the launcher; appSwitch makes AppLockHomeActivity the HOME answer.
 */
public class BlockHomeActivity extends PreferenceActivity {
	CheckBoxPreference homeSwitch;
	CheckBoxPreference appSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.blockhome_setting);
		homeSwitch = (CheckBoxPreference) findPreference("handle_home_button");
		appSwitch = (CheckBoxPreference) findPreference("override_home_button");
		homeSwitch.setOnPreferenceClickListener(new DisableAppLockClickListener(this));
		appSwitch.setOnPreferenceClickListener(new ToggleAppLockClickListener(this));
	}

	/**
	 * Shows the next step towards AppLockHomeActivity answering HOME: while another launcher is the
	 * default, its details page, where the default is cleared; else the HOME chooser. HOME is
	 * resolved with AppLockHomeActivity enabled, so that a launcher that is only installed is no
	 * sole match that looks like the default.
	 */
	void updateHomeState() {
		getPackageManager().setComponentEnabledSetting(
				new ComponentName(getPackageName(), AppLockHomeActivity.class.getName()),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		ResolveInfo info = getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
		ActionDialog dialog = new ActionDialog(this);
		dialog.setDialogTitle(R.string.home_lock_dialog_title);
		if (info != null && !info.activityInfo.packageName.equals("android")
				&& !info.activityInfo.packageName.equals(getPackageName())) {
			// The default launcher is the user's real one, where AppLockHomeActivity sends HOME.
			PreferenceManager.getDefaultSharedPreferences(this).edit()
					.putString("home_selector", info.activityInfo.packageName).commit();
			dialog.setDialogMessage(R.string.home_lock_introduce_1);
			dialog.setPositiveButton(R.string.next, new AppDetailsClickListener(this, info, dialog));
		} else {
			dialog.setDialogMessage(R.string.home_lock_introduce_2);
			dialog.setPositiveButton(R.string.next, new HomeClickListener(this, dialog));
		}
		dialog.show();
	}

	/**
	 * The HOME chooser is up: tells the user to pick this app there.
	 */
	void onHomeSelected() {
		Toast.makeText(this, R.string.home_press_introduce, Toast.LENGTH_LONG).show();
	}
}
