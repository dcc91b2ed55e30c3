/*
 * Stands in as a home screen that hands each home press on to another home app. When created, it
 * returns at once if either lock screen activity is showing. Otherwise it lists the home
 * activities other than its own and two lock screen packages, and starts one of them. That is the
 * only candidate, the one whose package matches the saved "home_selector" preference, or else the
 * first. Each branch calls finish() after its launch, so this activity does not remain open.
 */
package com.zennolix.locker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.analytics.tracker.SessionTracker;

import java.util.ArrayList;
import java.util.List;

public class AppLockHomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// While a lock screen is up, the home press is swallowed: dormantFlag is cleared and
		// nothing is launched.
		if (ScreenLockActivity.screenLockShowing || AndroidLStyleActivity.isActive) {
			ScreenLockActivity.dormantFlag = false;
			finish();
			return;
		}
		final List homeActivities=getHomeActivities(AppLockHomeActivity.this);
		ResolveInfo info = null;
	  try {
		  // With exactly one candidate there is nothing to choose, so it is started directly; with
		  // none the activity just closes. Any error here, including a failed launch, also closes
		  // it without reaching the preference lookup.
		  if (homeActivities.size()==1) {
				info = (ResolveInfo) homeActivities.get(0);
				launchActivity(info.activityInfo.packageName,
						info.activityInfo.name);
			  	finish();
				return;
	  }else if(homeActivities.size()==0){
	    finish();
		  return;
	  }
		} 
	  catch (Throwable e) {
		finish();
		return;
	}

		SharedPreferences custompartPrefs = PreferenceManager
				.getDefaultSharedPreferences(AppLockHomeActivity.this);
		// From here the list holds at least two entries. The preference stores a package name
		// only, not a class name.
		String homePkg = custompartPrefs.getString("home_selector", null);
		if (homePkg == null) {
			try {
				info = (ResolveInfo) homeActivities.get(0);
				launchActivity(info.activityInfo.packageName,
						info.activityInfo.name);
				finish();
			} catch (Exception e) {
				finish();
			}
			return;
		}
		// Matching is by package, so the first entry of that package wins. Example: with
		// candidates A, B and C and the preference set to B's package, B is started.
		for (int i = 0; i < homeActivities.size(); i++) {
			info = (ResolveInfo) homeActivities.get(i);
			if (!info.activityInfo.packageName.equals(homePkg)) {
				continue;
			}
			launchActivity(info.activityInfo.packageName,
					info.activityInfo.name);
			finish();
			return;
		}
		// A saved choice that is no longer installed: the first candidate is started.
		info = (ResolveInfo) homeActivities.get(0);
		launchActivity(info.activityInfo.packageName,
				info.activityInfo.name);
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		SessionTracker.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		SessionTracker.onPause(this);

	}

	/**
	 * Returns the activities that answer MAIN with CATEGORY_HOME, minus this app's own package and
	 * the two packages named below. A failed query yields an empty list instead of an exception.
	 */
	public static List getHomeActivities(Context context) {
		PackageManager pm = context.getPackageManager();
		final Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_HOME);
		List localList = null;
		try {
			localList = pm.queryIntentActivities(intent, 0);
		} catch (Exception localException) {
			localList = new ArrayList();
		}
		for (int i = 0; i < localList.size(); i++) {
			ResolveInfo localResolveInfo2 = (ResolveInfo) localList.get(i);
			if (localResolveInfo2.activityInfo.packageName.equals(context
					.getPackageName())) {
				// Stepping i back after a removal keeps the loop on the entry that shifted into
				// slot i.
				localList.remove(i);
				i--;
			}
			if (localResolveInfo2.activityInfo.packageName
					.equals("com.jiubang.goscreenlock")) {
				localList.remove(i);
				i--;
			} else if (localResolveInfo2.activityInfo.packageName
					.equals("mobi.lockscreen.magiclocker")) {
				localList.remove(i);
				i--;
			}
		}
		return localList;
	}

	private void launchActivity(String packageName, String className) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// SINGLE_TOP and REORDER_TO_FRONT let an already running instance of the target home
		// activity be brought forward.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.setComponent(new ComponentName(packageName, className));
		startActivity(intent);
	}

}
