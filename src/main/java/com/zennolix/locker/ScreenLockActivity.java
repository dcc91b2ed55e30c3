/*
 * Full-screen lock screen activity: onCreate sets up the background, the clock, an optional PIN or
 * pattern panel and a native ad, registers its receivers and marks the lock as active in
 * multi-process preferences. setUnlockAction either reveals the panel or calls unlockScreen
 * directly, and unlockScreen loads the unlock sound, broadcasts the pass, runs the stored search,
 * camera or dialer action and finishes. Static fields such as instance, screenLockShowing,
 * unlockInProgress and sound are shared across the process and reset in onDestroy. Side paths
 * handle dragging the screen up to open the camera, accelerometer parallax on the background and
 * key-combination urgent unlock.
 */
package com.zennolix.locker;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.tracker.SessionTracker;
import com.ll.animation.GlowPadView;
import com.ll.locker.service.LockService;
import com.ll.locker.service.WindowService;
import com.ll.locker.setting.MainSettingActivity;
import com.ll.locker.ui.PinView;
import com.ll.locker.util.AdManager;
import com.ll.locker.util.AppUtils;
import com.ll.locker.util.LogUtil;
import com.ll.locker.util.StoragePaths;
import com.ll.locker.wallpaper.WallpaperBitmapLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ScreenLockActivity extends BaseActivity implements SensorEventListener, LockEventCallback  {
	/**
	 * onTouchEvent tracks a drag only while touchState is TOUCH_STATE_SLIDE; every ACTION_UP puts
	 * it back to TOUCH_STATE_IGNORE.
	 */
	private static final int TOUCH_STATE_IGNORE = 16;
	static final int TOUCH_STATE_SLIDE = 18;
	/**
	 * screenLockShowing is true from onCreate until onDestroy.
	 */
	public static boolean screenLockShowing = false, dormantFlag = true;
	/**
	 * Counts ad displays for the whole process; each new count is sent as the value of the
	 * fb_ad_show event.
	 */
	private static int adShowCount = 0;
	static int adClickCount = 0;
	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null while no lock screen
	 * exists.
	 */
	private static ScreenLockActivity instance;
	/**
	 * Read from pre_urgent_unlock in onCreate: 1 selects the held-volume-key unlock and 2 the
	 * back-plus-volume combination in dispatchKeyEvent.
	 */
	private static int urgentUnlockMode;
	public static boolean unlockInProgress;
	static int dormantCount = 0, soundLoadId;
	/**
	 * A single SoundPool shared by all instances; loadLockSound releases the previous pool before
	 * it creates a new one.
	 */
	static SoundPool sound;
	/**
	 * 0 means no panel, 1 inflates the PIN view and 2 the pattern view.
	 */
	int lockMode;
	TextView tvTime, tvDate;
	float tiltX, tiltY;
	int touchState = TOUCH_STATE_IGNORE;
	/**
	 * Rolling windows holding at most 20 accelerometer readings each, averaged in onSensorChanged.
	 */
	List<Float> tiltXSamples = new ArrayList<>(),
			tiltYSamples = new ArrayList<>();
	View panelView;
	private ImageView mImageView, adImage, topImage, animatedDrawable;
	private TextView adTitle, adBody;
	private Button adButton;
	TextView adTextView;
	private RelativeLayout adLayout, topLayout;
	int streamId;
	LinearLayout panelContainer;
	/**
	 * slideDistance is the screen height minus the status bar, slideOffset is the current vertical
	 * translation of the slide view and background (0 at rest), and unlockAction is 256, 512 or
	 * 1024 when an extra action follows unlocking.
	 */
	private int slideDistance, slideOffset = 0, touchStartY, touchLastY,
			unlockAction;
	/**
	 * Each pair links back with one volume key for urgent unlock mode 2.
	 */
	private boolean backHeldWithVolumeDown, volumeDownHeld,
			backHeldWithVolumeUp, volumeUpHeld, useSystemWallpaper = false,
			hasPanel;
	private SensorManager mSensorManager;
	private BroadcastReceiver notifyReceiver;
	private Handler mHandler = new Handler();
	private SimpleDateFormat sdf;
	/**
	 * 0 selects the system or locale default; a value n picks entry n-1 of the AppUtils format
	 * arrays.
	 */
	private int timeFormatIndex, dateFormatIndex;
	private Bitmap wallpaperBitmap;
	private AdManager adManager;
	private com.facebook.ads.v adBundle;
	private com.facebook.ads.k adNativeAd;
	private String adTitleText, adBodyText, adUrl, adText;
	private View slideView;
	LockEventCallback lockCallbacks;
	private BroadcastReceiver timeTickReceiver = new ScreenLockTimeReceiver(this);
	private Runnable soundReleaseRunnable = new ScreenLockSoundReleaseRunnable(this);
	GlowPadView mGlowPadView;
	private BroadcastReceiver displaySecurityReceiver = new ScreenLockLaunchReceiver(this);

	/**
	 * Sets the SLIDE state so that the following ACTION_MOVE events drag the screen; until then
	 * moves are ignored.
	 */
	static void cancelAutoUnlock(ScreenLockActivity activity) {
		activity.touchState = TOUCH_STATE_SLIDE;
	}

	public static ScreenLockActivity getInstance() {
		return instance;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only phones are held in portrait; tablets may rotate freely.
		if (!AppUtils.isTablet(this)) {
			int orientation = newConfig.orientation;
			switch (orientation) {
				case Configuration.ORIENTATION_LANDSCAPE:
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log();
		super.onCreate(savedInstanceState);
		// Assigned first so that getInstance already works during the rest of setup.
		instance = this;
		if (!AppUtils.isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		useSystemWallpaper = sp.getBoolean("sys_wallpaper", false);
		// The lock sound is loaded here; unlockScreen later replaces it with the unlock sound.
		loadLockSound(false);
		this.lockMode = AppUtils.getPasswordViewMode(this);
		setContentView(R.layout.screenlock_main);

		try {
			mImageView = (ImageView) findViewById(R.id.screenlock_image_background);

			// With the system wallpaper the image is cleared, and with parallax on it is enlarged
			// by 1.2; any error here is swallowed so the lock screen still opens.
			if (useSystemWallpaper) {
				try {
					mImageView.setImageDrawable(null);
					if (PreferenceManager.getDefaultSharedPreferences(this)
							.getBoolean("enable_parallax_3d", false)) {
						mImageView.setScaleY(1.2f);
						mImageView.setScaleX(1.2f);
					}
				} catch (Exception | Error e) {
				}
			} else {
				SharedPreferences spWallpaper = getSharedPreferences(
						"wallpaper_perfs",
						Context.MODE_MULTI_PROCESS);
				// Action 1 shows a bundled drawable looked up by its stored name, action 2 loads
				// temp.png at screen size from primary storage and then from secondary storage,
				// and any other value keeps the layout's image.
				int action = spWallpaper.getInt("key_wallpaper_action", 0);
				switch (action) {
					case 1:
						String name = spWallpaper.getString(
								"key_wallpaper_imagename", null);
						if (name != null) {
							int resId = this.getResources().getIdentifier(name,
									"drawable", this.getPackageName());
							// getIdentifier returns 0 for an unknown name, so a missing drawable
							// leaves the image unchanged.
							if (resId > 0) {
								mImageView.setImageResource(resId);
							}
						}
						break;

					case 2:
						Point screenSize = WallpaperBitmapLoader
								.getScreenSize(getWindowManager()
										.getDefaultDisplay());
						int width = screenSize.x;
						int height = screenSize.y;
						String path = StoragePaths.getPrimaryPath()
								+ "/temp.png";
						wallpaperBitmap = WallpaperBitmapLoader.loadBitmap(path,
								width, height);
						if (wallpaperBitmap == null) {
							path = StoragePaths.getSecondaryPath()
									+ "/temp.png";
							wallpaperBitmap = WallpaperBitmapLoader.loadBitmap(
									path, width, height);
						}
						if (wallpaperBitmap != null) {
							Drawable drawable = new BitmapDrawable(
									wallpaperBitmap);
							mImageView.setImageDrawable(drawable);
						} else {
							// Clearing the image lets the default-background fallback below take
							// effect.
							mImageView.setImageResource(0);
						}
						break;

					default:
						break;
				}

			}
			// The fallback applies only to a custom wallpaper; with the system wallpaper the image
			// stays empty.
			if (mImageView.getDrawable() == null) {
				if (!useSystemWallpaper) {
					Drawable drawable = getResources().getDrawable(
							R.drawable.lock_background);
					mImageView.setImageDrawable(drawable);
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		mGlowPadView = (GlowPadView) findViewById(R.id.glowpad);
		mGlowPadView.setOnTriggerListener(new ScreenLockTriggerListener(this));
		slideView = findViewById(R.id.lockscreen_slide_container);
		topLayout = (RelativeLayout) findViewById(R.id.screenlock_top);
		topImage = (ImageView) findViewById(R.id.screenlock_top_image);
		animatedDrawable = (ImageView) findViewById(R.id.screenlock_animated_drawable);
		Display display = getWindowManager().getDefaultDisplay();
		// Example: a height of 1920 and a status bar of 72 give slideDistance 1848, so a drag must
		// travel at least 924 px to open the camera.
		int screenHeight = display.getHeight();
		int resId = getResources().getIdentifier("status_bar_height", "dimen",
				"android");
		if (resId > 0) {
			screenHeight -= getResources().getDimensionPixelSize(resId);
		}
		slideDistance = screenHeight;

		tvTime = (TextView) findViewById(R.id.screenlock_tv_time);
		tvDate = (TextView) findViewById(R.id.screenlock_tv_date);

		// When ads are hidden these fields stay null, and the null checks further down skip them.
		if (!MainSettingActivity.isAdHidden(this)) {
			adLayout = (RelativeLayout) findViewById(R.id.screenlock_rl_ad);
			adImage = (ImageView) findViewById(R.id.screenlock_ad_icon);
			adTitle = (TextView) findViewById(R.id.screenlock_ad_title);
			adBody = (TextView) findViewById(R.id.screenlock_ad_body);
			adButton = (Button) findViewById(R.id.screenlock_ad_actionbutton);
		}
		// The clock is set up only when both text views exist; ACTION_TIME_TICK is delivered once
		// a minute.
		if (tvTime != null && tvDate != null) {
			// Register on tick receiver
			registerReceiver(timeTickReceiver, new IntentFilter(
					Intent.ACTION_TIME_TICK));
			SharedPreferences pre = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			// -1 means no custom color was saved, so the layout colors are kept.
			int textColor = pre.getInt("pre_textcolor", -1);
			if (textColor != -1) {
				tvTime.setTextColor(textColor);
				tvDate.setTextColor(textColor);
			}

			// Example: pre_time_format "2" gives index 2, which getTimeText maps to
			// TIME_FORMATS[1].
			timeFormatIndex = Integer.parseInt(PreferenceManager
					.getDefaultSharedPreferences(this).getString(
							"pre_time_format", "0"));
			dateFormatIndex = Integer.parseInt(PreferenceManager
					.getDefaultSharedPreferences(this).getString(
							"pre_date_format", "0"));

			tvTime.setText(getTimeText());
			tvDate.setText(getDateText());

			Typeface tf = Typeface.createFromAsset(getAssets(),
					"fonts/hlul.ttf");
			tvTime.setTypeface(tf);
			tvDate.setTypeface(tf);
		}

		// These statics signal that the lock screen is up; onDestroy clears both.
		screenLockShowing = true;
		LockService.lockEnabled = true;
		if (topLayout != null) {
			if (useSystemWallpaper) {
				topLayout.setVisibility(View.GONE);
			}
		}

		if (topImage != null) {
			topImage.setOnTouchListener(new ScreenLockTouchListener(this));
		}

		// The default "2" enables the back-plus-volume unlock unless the user changes the
		// preference.
		urgentUnlockMode = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("pre_urgent_unlock", "2"));
		panelContainer = (LinearLayout) findViewById(R.id.lockscreen_panel_container);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// lockMode 0 inflates nothing and leaves hasPanel false, so setUnlockAction unlocks
		// directly.
		if (lockMode == 1) {
			hasPanel = true;
			panelView = inflater.inflate(R.layout.keyguard_pin_view, null);
		} else if (lockMode == 2) {
			hasPanel = true;
			panelView = inflater.inflate(R.layout.keyguard_pattern_view, null);
		}
		if (panelView != null) {
			panelContainer.addView(panelView);
		}

		registerReceiver(displaySecurityReceiver, new IntentFilter("com.ll.locker.action_display_security"));

		// commit writes synchronously to the multi-process file; onDestroy writes false to the
		// same key.
		getSharedPreferences("sp_lock", MODE_MULTI_PROCESS).edit().putBoolean("key_hi_locker_is_locked", true).commit();
		// The same key_enable_switch check in onDestroy stops the service that is started here.
		if (getSharedPreferences("sp_lock", MODE_MULTI_PROCESS).getBoolean("key_enable_switch", true)) {
			startService(new Intent(this, WindowService.class));
		}

		lockCallbacks = this;
		// Registers the notification receiver through the callback interface; onDestroy undoes
		// this through onLock.
		lockCallbacks.onUnlock();

		// Ads need both the visible setting and the enabled check; otherwise the ad layout is
		// hidden.
		if (!MainSettingActivity.isAdHidden(this) && AppUtils.isAdEnabled(this)) {
			adManager = LockApplication.getLockManager();
			if (adManager == null) {
				adManager = AdManager.getInstance(this);
			}
			if (adManager != null) {
				adBundle = adManager.getNativeAdResponse();
			} if (adBundle != null) {
				adNativeAd = adBundle.a();
				if (adNativeAd != null) {
					adTitleText = adNativeAd.b();
					adBodyText = adNativeAd.c();
					adUrl = adNativeAd.a().a();
					adText = adNativeAd.d();
					// Each text or image is applied only when both the view and the value exist.
					if (adTitle != null && adTitleText != null) {

						adTitle.setText(adTitleText);
					}
					if (adBody != null && adBodyText != null) {
						adBody.setText(adBodyText);
					}
					if (adImage != null && adUrl != null) {
						com.b.a.ad.a(this).a(Uri.parse(adUrl)).a(adImage);
					}
					if (adButton != null && adText != null) {
						adButton.setText(adText);
					}
					if (adLayout != null) {
						adTextView = new TextView(this);
						adLayout.setVisibility(View.VISIBLE);
						adNativeAd.a(adTextView);
						// Incremented once per lock screen that shows the ad layout.
						adShowCount++;
						SessionTracker.onEventValue(this, "fb_ad_show", String.valueOf(adShowCount));
						adLayout.setOnClickListener(new ScreenLockClickListener(this));
					}
					adNativeAd.a(new ScreenLockFbAdClickCounter(this));
				} else if (adLayout != null) {
					adLayout.setVisibility(View.GONE);
				}
			} else if (adLayout != null) {
				adLayout.setVisibility(View.GONE);
			}
		} else if (adLayout != null) {
			adLayout.setVisibility(View.GONE);
		}

		// Paired with the locker_unlock event sent from onDestroy.
		SessionTracker.onEvent(this, "locker_lock");
	}

	@Override
	public final void onUnlock() {
		// A new receiver is created on each call; onLock unregisters only the most recent one.
		notifyReceiver = new ScreenLockFloatNotifyReceiver(this);

		registerReceiver(notifyReceiver, new IntentFilter(
				"com.kk.notifications.action_open_notification_at_lockscreen"));
	}

	@Override
	public final void onLock() {
		unregisterReceiver(notifyReceiver);
	}

	@Override
	public final void refreshNotification() {
		// Clearing the stored intent first means only the pending intent is used from here.
		AppUtils.launchIntent = null;

		// Without a panel the pending intent is launched and the screen unlocked; otherwise the
		// panel replaces the glow pad and must be passed first.
		if (this.lockMode == 0) {
			AppUtils.launchPendingIntent(this);
			unlockScreen();
		} else {
			if (panelContainer != null) {
				panelContainer.setVisibility(View.VISIBLE);
			}
			setGlowPadVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int rawY;

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Both values are reset on touch-down, so deltas are measured from the finger's
				// first position.
				touchStartY = (int) event.getRawY();
				touchLastY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				rawY = (int) event.getRawY();
				// Example: with touchLastY 1000, rawY 950 and slideOffset 0, both views animate
				// from 0 to -50 over 30 ms and slideOffset becomes -50.
				if (touchState == TOUCH_STATE_SLIDE) {
					animateSlide(slideView, slideOffset, slideOffset + rawY
							- touchLastY, 30);
					animateSlide(mImageView, slideOffset, slideOffset + rawY
							- touchLastY, 30);
					slideOffset = slideOffset + rawY - touchLastY;
					touchLastY = rawY;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (touchState == TOUCH_STATE_SLIDE) {
					rawY = (int) event.getRawY();
					// The distance is measured from the touch-down point, not from slideOffset.
					if (touchStartY - rawY >= slideDistance / 2) {
						AppUtils.launchCamera(this);
						// The camera is launched, the view slides off over 1000 ms and back over
						// 200 ms, and slideOffset ends at 0 so the next drag starts from rest.
						animateSlide(slideView, slideOffset, -slideDistance, 1000);
						slideOffset = -slideDistance;
						animateSlide(slideView, slideOffset, 0, 200);
						animateSlide(mImageView, slideOffset, 0, 200);
						slideOffset = 0;
					} else {
						animateSlide(slideView, slideOffset, 0, 300);
						animateSlide(mImageView, slideOffset, 0, 300);
						slideOffset = 0;
					}
				}
				// Every release resets the state, so each drag needs cancelAutoUnlock again.
				if (touchState != TOUCH_STATE_IGNORE)
					touchState = TOUCH_STATE_IGNORE;
				break;
		}
		return true;
	}

	private static void animateSlide(View view, float yFrom, float yTo,
									 int duration) {
		TranslateAnimation anim = new TranslateAnimation(0.0F, 0.0F, yFrom, yTo);
		anim.setDuration(duration);
		// fillAfter keeps the view at yTo, which is how the translation persists between moves;
		// the next animation starts from the same slideOffset.
		anim.setFillAfter(true);
		view.startAnimation(anim);
	}

	public final String getTimeText() {
		try {
			// Index 0 follows the device's 24-hour setting, using "HH:mm" or the 12-hour "hh:mm"
			// with no AM/PM marker.
			if (timeFormatIndex != 0) {
				sdf = new SimpleDateFormat(
						AppUtils.TIME_FORMATS[timeFormatIndex - 1]);
			} else if (android.text.format.DateFormat
					.is24HourFormat(this.getApplicationContext())) {
				sdf = new SimpleDateFormat("HH:mm");
			} else {
				sdf = new SimpleDateFormat("hh:mm");
			}
		} catch (NullPointerException e) {
		}
		// If a NullPointerException was caught, sdf still holds the formatter from an earlier
		// call.
		return sdf.format(new Date());
	}

	public final String getDateText() {
		// A nonzero index picks DATE_FORMATS[n-1]; index 0 picks by locale country, where CN and
		// TW use the second pattern and all others use "MMM dd, EEEE".
		return ((dateFormatIndex != 0) ? new SimpleDateFormat(
				AppUtils.DATE_FORMATS[dateFormatIndex - 1])
				: (!getApplicationContext().getResources()
				.getConfiguration().locale.getCountry()
				.equals("CN")
				&& !getApplicationContext().getResources()
				.getConfiguration().locale.getCountry()
				.equals("TW") ? new SimpleDateFormat(
				"MMM dd, EEEE") : new SimpleDateFormat(
				"E, MMMdd\u65e5"))).format(new Date());
	}

	public static void launchLockScreen(final Context context) {
		LogUtil.log();
		// An open settings screen is finished before the lock screen starts.
		if (MainSettingActivity.getInstance() != null)
			MainSettingActivity.getInstance().finish();
		Intent launchLockScreenIntent = new Intent(context,
				ScreenLockActivity.class);
		// NEW_TASK is required because the context passed in may not be an activity.
		launchLockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(launchLockScreenIntent);
	}

	public final void unlockScreen() {
		// The unlock sound replaces the pool that held the lock sound.
		loadLockSound(true);
		sendBroadcast(new Intent("com.ll.locker.ACTION_SCREEN_LOCK_PASS"));
		LockService.unlockPassed = true;
		// unlockAction is stored by setUnlockAction; 0 or any other value only unlocks.
		switch (unlockAction) {
			case 256:
				SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
				// The global search activity comes from SearchManager and is started through
				// startIntentSafely.
				ComponentName searchActivity = searchManager.getGlobalSearchActivity();
				Intent searchIntent = new Intent();
				searchIntent.setComponent(searchActivity);
				AppUtils.startIntentSafely(this,
						searchIntent);
				break;
			case 512:
				AppUtils.launchCamera(this);
				break;
			case 1024:
				AppUtils.openDialer(this);
				break;
			default:
				break;
		}
		// This calls the overridden finish, which also applies the configured exit animation.
		finish();

		// soundReleaseRunnable runs 1000 ms after finish instead of at once.
		mHandler.postDelayed(this.soundReleaseRunnable, 1000);
		unlockInProgress = false;
	}

	private void loadLockSound(boolean open) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(this);
		// With the preference off, no pool is created and sound keeps its previous pool or null.
		if (pre.getBoolean("enable_locksound_button", true)) {
			if (sound != null) {
				sound.release();
			}
			// Each call builds a new pool that can play at most one stream.
			sound = new SoundPool(1,
					AudioManager.STREAM_NOTIFICATION, 0);
			if (open) {
				soundLoadId = sound.load(getApplicationContext(),
						R.raw.unlock, 1);
			} else {
				soundLoadId = sound.load(getApplicationContext(),
						R.raw.lock, 1);
			}

			// Loading completes asynchronously, and the listener is notified when it does.
			sound.setOnLoadCompleteListener(new ScreenLockSoundLoadListener(this));
		}
	}

	static Intent createShortcutIntent(ScreenLockActivity activity) {
		// The value returned by getQuickLaunchTarget is used as the intent action.
		return new Intent(AppUtils.getQuickLaunchTarget(activity));
	}

	// Finds the launch intent of the first installed package whose name looks like a calculator.
	static Intent createCalculatorIntent(ScreenLockActivity activity) {
		// Returns the first match in PackageManager order; for example, a package whose name
		// contains "Calculator" matches "calcul" after lowercasing. Matches without a launch
		// intent are skipped, and null is returned when none is found.
		Intent launchIntent;
		for (PackageInfo info : activity.getPackageManager().getInstalledPackages(0)) {
			// Locale.ENGLISH keeps lowercasing independent of the device locale.
			if (!info.packageName.toString().toLowerCase(Locale.ENGLISH).contains("calcul")) {
				continue;
			}
			String packageName = info.packageName.toString();
			launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
			if (launchIntent != null) {
				launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			}
			if (launchIntent != null) {
				return launchIntent;
			}
		}
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// This method consumes back itself and never passes it to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mGlowPadView.reset(true);
			// When the panel is showing, back hides it, restores the glow pad and clears the
			// entered PIN.
			if (panelContainer != null
					&& panelContainer.getVisibility() == View.VISIBLE) {
				panelContainer.setVisibility(View.GONE);
				setGlowPadVisibility(View.VISIBLE);
				ScreenLockActivity.unlockInProgress = false;
				PinView.enteredPin = "";
				// panelContainer is declared as a LinearLayout; the cast succeeds only when it is
				// a PinView, and otherwise the exception is logged and the dot count is left
				// unchanged.
				try {
					((PinView) panelContainer).setDotCount(PinView.enteredPin
							.length());
				} catch (ClassCastException e) {
					e.printStackTrace();
				}
			}

			// Stored intents are dropped on every back press, so a later unlock opens nothing
			// extra.
			AppUtils.notifyPendingIntent = null;
			AppUtils.launchIntent = null;
			handled = true;
		}
		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	static void revealPanel(ScreenLockActivity activity) {
		// Only the glow pad is hidden; the panel's visibility is not changed here.
		activity.setGlowPadVisibility(View.GONE);
	}

	final void setGlowPadVisibility(int visibility) {
		mGlowPadView.setVisibility(visibility);
	}

	public final void setUnlockAction(int action) {
		// Stored before unlockScreen reads it. Example: 512 with a PIN panel shows the panel and
		// opens the camera after a later unlock; without a panel the screen unlocks and the camera
		// opens immediately.
		this.unlockAction = action;
		if (hasPanel) {
			setGlowPadVisibility(View.GONE);
			panelContainer.setVisibility(View.VISIBLE);
			if (!MainSettingActivity.isAdHidden(this)) {
				if (adLayout != null)
					adLayout.setVisibility(View.GONE);
			}
		} else {
			unlockScreen();
		}

	}

	@Override
	protected void onStart() {
		LogUtil.log();
		super.onStart();
		// The glow pad is shown again when the slide container is gone.
		if (slideView.getVisibility() == View.GONE) {
			setGlowPadVisibility(View.VISIBLE);
		}
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.imageview);
		animatedDrawable.startAnimation(animation);

	}

	@Override
	protected void onStop() {

		super.onStop();

	}

	@Override
	public void onResume() {
		LogUtil.log();
		super.onResume();
		SessionTracker.onResume(this);
		// The showing flag is true only between onResume and onPause.
		AppUtils.setLockScreenShowing(getApplicationContext(), true);
		mGlowPadView.ping();
		// The accelerometer is registered only when parallax is enabled, at the fastest rate;
		// onPause and onDestroy unregister it.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				"enable_parallax_3d", false)) {
			if (mSensorManager == null)
				mSensorManager = ((SensorManager) getSystemService(SENSOR_SERVICE));
			mSensorManager.registerListener(this,
					mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_FASTEST);
		}
	}

	@Override
	public void onPause() {
		LogUtil.log();
		super.onPause();
		SessionTracker.onPause(this);
		AppUtils.setLockScreenShowing(getApplicationContext(), false);
		// Resetting the glow pad on pause means a half-finished gesture does not survive leaving
		// the screen.
		mGlowPadView.reset(true);
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
	}

	@Override
	protected void onDestroy() {
		LogUtil.log();
		super.onDestroy();
		unregisterReceiver(timeTickReceiver);
		// Mirrors the write in onCreate, so other processes see that the lock is gone.
		getSharedPreferences("sp_lock", MODE_MULTI_PROCESS).edit().putBoolean("key_hi_locker_is_locked", false).commit();
		if (getSharedPreferences("sp_lock", MODE_MULTI_PROCESS).getBoolean("key_enable_switch", true)) {
			stopService(new Intent(this, WindowService.class));
		}
		panelContainer = null;
		instance = null;
		if (mImageView != null) {
			// The image is cleared before the background bitmap is detached and recycled.
			BitmapDrawable background = (BitmapDrawable) mImageView
					.getBackground();
			mImageView.setImageDrawable(null);
			mImageView.setImageResource(0);
			if (background != null) {
				background.setCallback(null);
				background.getBitmap().recycle();
			}
			mImageView = null;
		}
		if (topImage != null) {
			topImage.setImageDrawable(null);
			topImage = null;
		}
		if (animatedDrawable != null) {
			animatedDrawable.setImageDrawable(null);
			animatedDrawable = null;
		}
		mGlowPadView = null;
		tvDate = null;
		tvTime = null;
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
		// Clearing the shared intents keeps the next lock screen from reusing them.
		AppUtils.notifyPendingIntent = null;
		AppUtils.launchIntent = null;
		// Exceptions from onLock and from the unregister call are swallowed.
		try {
			lockCallbacks.onLock();
			unregisterReceiver(displaySecurityReceiver);
		} catch (Exception e) {
		}
		screenLockShowing = false;
		LockService.lockEnabled = false;
		if (sound != null) {
			try {
				sound.release();
			} catch (Exception e) {
			}
		}
		unlockInProgress = false;
		SessionTracker.onEvent(this, "locker_unlock");
		// Only requests a garbage collection after the bitmaps are released.
		System.gc();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
			case Sensor.TYPE_ACCELEROMETER:

				// The X axis comes from values[0] and the second tilt axis from values[2].
				float x = event.values[0];
				// The oldest reading is dropped before a new one is added, so the average covers
				// the last 20 readings.
				if (tiltXSamples.size() == 20) {
					tiltXSamples.remove(0);
				}
				tiltXSamples.add(Float.valueOf(x));
				tiltX = averageSamples(tiltXSamples).floatValue();

				float y = event.values[2];
				if (tiltYSamples.size() == 20) {
					tiltYSamples.remove(0);
				}
				tiltYSamples.add(Float.valueOf(y));
				tiltY = averageSamples(tiltYSamples).floatValue();
				float wm = getWindowDisplay().getWidth();
				float hm = getWindowDisplay().getHeight();

				// Example: a 1080x1920 display gives ratio 1.778; with tiltX 2 and tiltY 5 the
				// padding is left -100, top -272, right -160 and bottom -191, so opposite tilts
				// shift opposite edges.
				float ratioMh = hm / wm;
				int marginLeft = Math.round(15 * tiltX - 110 - 20);
				int marginTop = Math.round(15 * tiltY - (float) (130
						* ratioMh * 1.5));
				int marginRight = Math.round(-15 * tiltX - 110 - 20);
				int marginBottom = Math.round(-15 * tiltY - (float) (ratioMh
						* 130 * 0.5));
				if (mImageView != null) {
					mImageView.setPadding(marginLeft, marginTop, marginRight,
							marginBottom);
					mImageView.invalidate();
				}
		}

	}

	private Display getWindowDisplay() {
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		return wm.getDefaultDisplay();
	}

	private static Float averageSamples(List<Float> list) {
		Float sum = Float.valueOf(0.0F);
		// Callers add a reading first, so the list holds 1 to 20 entries and the result is their
		// sum divided by the count.
		Iterator<Float> iterator = !list.isEmpty() ? list.iterator()
				: null;
		while (iterator.hasNext()) {
			float f = iterator.next().floatValue();
			sum = Float.valueOf(f + sum.floatValue());
		}
		return Float.valueOf(sum.floatValue() / list.size());
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Mode 1 unlocks when either volume key reaches its 15th auto-repeat while held, and
		// consumes that event.
		if (urgentUnlockMode == 1) {
			if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
					&& event.getRepeatCount() == 15)
					|| (keyCode == KeyEvent.KEYCODE_VOLUME_UP && event.getRepeatCount() == 15)) {
				Log.v("locker", "urgentUnlockIndex == 1");
				unlockScreen();
				return true;
			}
		} else if (urgentUnlockMode == 2) {
			// Mode 2 trace: back down sets backHeldWithVolumeDown, volume-down down sets
			// volumeDownHeld, and releasing either key with both flags set unlocks. A release of
			// one key without the other key's down, or any other key, clears both flags.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				backHeldWithVolumeDown = true;
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				volumeDownHeld = true;
			} else if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && !backHeldWithVolumeDown)
					|| (keyCode == KeyEvent.KEYCODE_BACK && !volumeDownHeld)) {
				backHeldWithVolumeDown = false;
				volumeDownHeld = false;
			} else if (backHeldWithVolumeDown
					&& volumeDownHeld
					&& (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_BACK)
					&& event.getAction() == KeyEvent.ACTION_UP) { // Back and the volume key were down together
				Log.v("locker", "urgentUnlockIndex == 2");
				unlockScreen();
				backHeldWithVolumeDown = false;
				volumeDownHeld = false;
			} else {
				backHeldWithVolumeDown = false;
				volumeDownHeld = false;
			}

			// The same state machine runs for volume up on every event, so a single back press
			// arms both pairs.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				backHeldWithVolumeUp = true;
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				volumeUpHeld = true;
			} else if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP && !backHeldWithVolumeUp)
					|| (keyCode == KeyEvent.KEYCODE_BACK && !volumeUpHeld)) {
				backHeldWithVolumeUp = false;
				volumeUpHeld = false;
			} else if (backHeldWithVolumeUp
					&& volumeUpHeld
					&& (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_BACK)
					&& event.getAction() == KeyEvent.ACTION_UP) { // Back and the volume key were down together
				Log.v("locker", "urgentUnlockIndex == 2");
				unlockScreen();
				backHeldWithVolumeUp = false;
				volumeUpHeld = false;
			} else {
				backHeldWithVolumeUp = false;
				volumeUpHeld = false;
			}
		}

		// Every event except a mode-1 unlock is still passed on, so onKeyDown sees back presses
		// too.
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void finish() {
		// overridePendingTransition takes effect because it is called immediately after finish.
		super.finish();
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(this);
		int unlockAnim = Integer
				.parseInt(pre.getString("pre_unlock_anim", "0"));
		// 0 or any unknown value keeps the system's default transition.
		switch (unlockAnim) {
			case 1:
				overridePendingTransition(R.anim.fade_out,
						R.anim.fade_out);
				break;
			case 2:
				overridePendingTransition(R.anim.zoom_out,
						R.anim.zoom_out);
				break;
			case 3:
				overridePendingTransition(R.anim.disappear_out,
						R.anim.disappear_out);
				break;
			case 0:
			default:
				break;
		}
	}
}
