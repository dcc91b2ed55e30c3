package com.ll.locker.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.List;

import com.zennolix.locker.AppLockHomeActivity;
import com.zennolix.locker.R;
import com.ll.locker.panel.PanelActiivity;
import com.ll.locker.setting.SecuritySettingsActivity;

/**
 * Shared helpers of the lock screens, the service and the settings. The parked launch (launchIntent,
 * notifyPendingIntent) is inherited from PendingLaunch.
 */
public class AppUtils extends PendingLaunch {

	/** Clock patterns the settings pick by number: "N" (N > 0) means entry N-1. */
	public static final String[] TIME_FORMATS = {"HH:mm", "hh:mm", "hh:mm a", "H:mm"};
	public static final String[] DATE_FORMATS = {"MMM dd, EEEE", "EEEE, dd MMM", "yyyy-MM-dd", "dd/MM/yyyy", "MM/dd/yyyy"};

	/** The brightness (0 to 255) the panel hands to PanelActiivity. */
	public static int brightnessValue;

	/** Whether a lock screen is in the foreground. */
	public static boolean lockScreenShowing;

	/** The unlock mode from Security settings: 0 none, 1 PIN, 2 pattern. */
	public static int getPasswordViewMode(Context context) {
		return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
				.getString("enable_password_view", "0"));
	}

	public static void setPasswordViewMode(Context context, int mode) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("enable_password_view", String.valueOf(mode)).commit();
	}

	/** The stored PIN hash, or null when no PIN is set. */
	public static String getPinHash(Context context) {
		return SecuritySettingsActivity.getPinCode(context);
	}

	/** The saved unlock pattern in ChooseLockPattern.patternToString form, or null. */
	public static String getSavedPattern(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("key_pattern_code", null);
	}

	/** Sends the parked notification PendingIntent, once; its app is started if it was cancelled. */
	public static void launchPendingIntent(Context context) {
		PendingIntent parked = notifyPendingIntent;
		notifyPendingIntent = null;
		if (parked == null) {
			return;
		}
		try {
			parked.send();
		} catch (PendingIntent.CanceledException e) {
			startIntentSafely(context, context.getPackageManager().getLaunchIntentForPackage(parked.getCreatorPackage()));
		}
	}

	public static void setLockScreenShowing(Context context, boolean showing) {
		lockScreenShowing = showing;
	}

	/** Starts the intent as a new task; a missing target is only logged. */
	public static void startIntentSafely(Context context, Intent intent) {
		try {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Log.w(LogUtil.TAG, "cannot start " + intent, e);
		}
	}

	public static void launchCamera(Context context) {
		startIntentSafely(context, PanelActiivity.cameraIntent());
	}

	public static void openDialer(Context context) {
		startIntentSafely(context, PanelActiivity.dialIntent());
	}

	/** The quick-launch target of the panel and the lock screens: the clock's alarms. */
	public static String getQuickLaunchTarget(Context context) {
		return AlarmClock.ACTION_SHOW_ALARMS;
	}

	public static Intent getLaunchIntent(Context context) {
		return new Intent(getQuickLaunchTarget(context)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	/** The apps whose coming to the front brings the lock view back: the home launchers. */
	public static int getLockedAppCount(Context context) {
		return AppLockHomeActivity.getHomeActivities(context).size();
	}

	public static boolean isLockedApp(Context context, String packageName) {
		for (Object info : AppLockHomeActivity.getHomeActivities(context)) {
			if (((ResolveInfo) info).activityInfo.packageName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	public static List<ResolveInfo> queryLauncherApps(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return context.getPackageManager().queryIntentActivities(intent, 0);
	}

	/** The view's system UI flags, or -1 when they cannot be read. */
	public static int getSystemUiVisibility(View view) {
		try {
			return (Integer) View.class.getMethod("getSystemUiVisibility").invoke(view);
		} catch (Exception e) {
			return -1;
		}
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** Only tablets may turn the lock screen to landscape. */
	public static boolean isLandscapeEnabled(Context context) {
		return isTablet(context);
	}

	/** Ads are fetched only while the device is online. */
	public static boolean isAdEnabled(Context context) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/** Sets the brightness (0 to 1) of the activity's window and of the system setting. */
	public static void setBrightness(Context context, float level) {
		WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
		params.screenBrightness = level;
		((Activity) context).getWindow().setAttributes(params);
		try {
			Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) (level * 255));
		} catch (Exception e) {
			// Writing system settings may be refused; the window keeps the new brightness.
		}
	}

	public static String getAppVersion(Context context) {
		return getVersionName(context, context.getPackageName());
	}

	/** The store app's version, or null when it is not installed. */
	public static String getPlayStoreVersion(Context context) {
		return getVersionName(context, "com.android.vending");
	}

	private static String getVersionName(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (Exception e) {
			return null;
		}
	}

	/** Opens the store page of the package. */
	public static void openMarket(Context context, String packageName) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.help_something_wrong_play_store, Toast.LENGTH_SHORT).show();
		}
	}

	public static void openHelpPage(Context context) {
		startIntentSafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/locker/help")));
	}

	public static void sendEmail(Context context, String address, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.no_email_app_toast, Toast.LENGTH_SHORT).show();
		}
	}
}
