/*
 * Base activity that picks its theme and status bar handling from default preferences when
 * created. The "sys_wallpaper" flag chooses between two themes. The "pre_status_bar" mode drives
 * the rest: modes 2 and 3 make the window fullscreen, and modes 1 and 3 post delayedTask on a
 * focus change. Session tracking is reported on each resume and pause.
 */
package com.zennolix.locker;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.analytics.tracker.SessionTracker;
import com.ll.locker.util.AppUtils;

public abstract class BaseActivity extends Activity {
	/**
	 * Read once in onCreate. Only values 1 to 3 change behaviour; 0 or any other number leaves the
	 * window as is.
	 */
	private int statusBarMode;
	boolean windowFocusReady = true;
	private int systemUiVisibility = -1;
	private boolean useWallpaperTheme = false;
	/**
	 * Created along with the activity, so it posts to the looper of the thread that constructed
	 * it.
	 */
	private Handler handler = new Handler();
	private Runnable delayedTask = new BaseCloseDialogRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set right after super.onCreate, so it applies to views inflated afterwards.
		useWallpaperTheme = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("sys_wallpaper", false);
		if (useWallpaperTheme) {
			setTheme(R.style.LockTheme_ShowWallpaper);
		} else
			setTheme(R.style.LockTheme);

		// The preference is stored as a string, and a value that is not a decimal integer makes
		// parseInt throw. The default "0" means no fullscreen and no delayed task.
		statusBarMode = Integer.parseInt(PreferenceManager
				.getDefaultSharedPreferences(this)
				.getString("pre_status_bar", "0"));
		if ((statusBarMode == 2) || (statusBarMode == 3)) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// On API 19 and up, the status bar is made translucent so the window can draw beneath it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		try {
			systemUiVisibility = AppUtils.getSystemUiVisibility(getWindow().getDecorView());

			// A result of -1 falls back to SYSTEM_UI_FLAG_VISIBLE (0). Any exception in this block
			// is ignored, leaving the window as configured above.
			if (systemUiVisibility == -1) {
				systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE;
			}

			getWindow().getDecorView().setSystemUiVisibility(
					systemUiVisibility);
		} catch (Exception e) {
		}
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
	 * Run by delayedTask after the pull-down was closed: lets the next focus change post it again.
	 */
	static void resetWindowFocusReady(BaseActivity activity) {
		activity.windowFocusReady = true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// For modes 1 and 3, delayedTask runs 300 ms after a focus change and closes the pull-down.
		// Clearing windowFocusReady stops it being posted again until it has run.
		if (windowFocusReady && (statusBarMode == 1 || statusBarMode == 3)) {
			windowFocusReady = false;
			handler.postDelayed(delayedTask, 300);
		}
	}
}
