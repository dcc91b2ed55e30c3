/*
 * Drives ScreenLockActivity under Robolectric with real touch and key events. open builds and
 * resumes the activity and drains the main looper. drag sends a down, two moves and an up in
 * window coordinates. dragHandle turns an angle into a drag of the glow ring's handle. Each test
 * then reads the result from whether the activity finishes, the lock-pass broadcast, the next
 * started activity, panel visibility, the static SoundPool and pending transitions. Preferences
 * that pick the PIN, urgent mode, animation, sound and wallpaper are written before open, so the
 * new activity sees them.
 */
package com.zennolix.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ll.animation.GlowPadView;
import com.ll.locker.util.PinHasher;
import com.ll.locker.util.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockActivityTest {
	Application app = RuntimeEnvironment.getApplication();

	public static ScreenLockActivity open() {
		ScreenLockActivity activity = Robolectric.buildActivity(ScreenLockActivity.class).setup().get();
		// Runs work posted during setup, so it has finished before a test measures views or checks
		// results.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** A finger pressed at (x, y) of the view, moved by (dx, dy) and lifted, through the window. */
	public static void drag(Activity activity, View view, float x, float y, float dx, float dy) {
		int[] at = new int[2];
		// Touches go to the activity in window coordinates, so the view's offset is added: a view
		// at (100, 200) turns x = 50 into 150.
		view.getLocationInWindow(at);
		x += at[0];
		y += at[1];
		// All four events share downTime t and are spaced 50 ms apart, so the gesture lasts 150
		// ms.
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The first move goes halfway: with dx = 80 the finger passes x + 40 before reaching x +
		// 80.
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		// Lets handlers posted by the gesture run before the caller asserts anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags the ring's handle onto the target at angle degrees (0 right, -90 up). */
	public static void dragHandle(ScreenLockActivity activity, double degrees) {
		GlowPadView ring = activity.mGlowPadView;
		// The app_lock_shortcut_padding dimension is used as the distance from the ring's centre
		// to a target.
		float r = activity.getResources().getDimension(R.dimen.app_lock_shortcut_padding);
		// The drag starts at the ring's centre. Screen y grows downward, so -90 degrees gives (0,
		// -r), straight up; 0 gives (r, 0) and -180 gives (-r, about 0).
		drag(activity, ring, ring.getWidth() / 2f, ring.getHeight() / 2f,
				r * (float) Math.cos(Math.toRadians(degrees)), r * (float) Math.sin(Math.toRadians(degrees)));
	}

	/**
	 * Scans every broadcast the application has sent in this test, not just the last one.
	 */
	static boolean lockPassSent() {
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.ll.locker.ACTION_SCREEN_LOCK_PASS".equals(sent.getAction())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void opensWithTimeAndDate() {
		ScreenLockActivity activity = open();
		Date now = new Date();
		// The expected time follows the same 12/24-hour setting; this assumes the minute does not
		// roll over between open() and now.
		String time = new SimpleDateFormat(android.text.format.DateFormat.is24HourFormat(app) ? "HH:mm" : "hh:mm").format(now);
		assertEquals(time, ((TextView) activity.findViewById(R.id.screenlock_tv_time)).getText().toString());
		assertEquals(new SimpleDateFormat("MMM dd, EEEE").format(now),
				((TextView) activity.findViewById(R.id.screenlock_tv_date)).getText().toString());
		assertEquals(View.VISIBLE, activity.mGlowPadView.getVisibility());
	}

	@Test
	public void dragToLockTargetUnlocks() {
		ScreenLockActivity activity = open();
		// 0 degrees is the right-hand target; with no PIN it unlocks without starting anything.
		dragHandle(activity, 0);
		assertTrue(activity.isFinishing());
		assertTrue(lockPassSent());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void dragToCameraTargetStartsCamera() {
		ScreenLockActivity activity = open();
		// -180 degrees is the left-hand target.
		dragHandle(activity, -180);
		assertTrue(activity.isFinishing());
		assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void dragToSearchTargetStartsSearch() {
		ScreenLockActivity activity = open();
		// -90 degrees is the top target.
		dragHandle(activity, -90);
		assertTrue(activity.isFinishing());
		// The global search activity (none under Robolectric), not the camera.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(((SearchManager) app.getSystemService(Context.SEARCH_SERVICE)).getGlobalSearchActivity(), started.getComponent());
		assertNull(started.getAction());
	}

	@Test
	public void dragOffTheTargetsKeepsItLocked() {
		ScreenLockActivity activity = open();
		// -45 degrees lies between the right and top targets, so the handle is dropped on neither.
		dragHandle(activity, -45);
		assertFalse(activity.isFinishing());
		assertFalse(lockPassSent());
	}

	@Test
	public void topImageSlideUpStartsCamera() {
		ScreenLockActivity activity = open();
		View top = activity.findViewById(R.id.screenlock_top_image);
		View root = activity.getWindow().getDecorView();
		// A slide up of 40% of the decor height starts nothing, while 55% starts the camera, so
		// the trigger distance lies between the two.
		drag(activity, top, top.getWidth() / 2f, top.getHeight() / 2f, 0, -root.getHeight() * 0.4f);
		assertNull(shadowOf(app).getNextStartedActivity());
		drag(activity, top, top.getWidth() / 2f, top.getHeight() / 2f, 0, -root.getHeight() * 0.55f);
		assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app).getNextStartedActivity().getAction());
		// Unlike the ring's camera target, the top image slide leaves the lock screen open.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void withPinSetTheRingShowsThePanel() {
		// With "1" set, the unlock target opens the PIN panel and hides the ring instead of
		// finishing.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("enable_password_view", "1").commit();
		ScreenLockActivity activity = open();
		dragHandle(activity, 0);
		assertFalse(activity.isFinishing());
		assertFalse(lockPassSent());
		assertEquals(View.VISIBLE, activity.panelContainer.getVisibility());
		assertEquals(View.GONE, activity.mGlowPadView.getVisibility());
	}

	@Test
	public void afterThePinOnlyTheLastLaunchRequestStarts() {
		// The PIN is stored as PinHasher's hash of "1234", and clicking key1 to key4 must match it
		// for the activity to finish.
		prefs().putString("enable_password_view", "1").putString("key_pin_code", PinHasher.hash("1234"))
				.putString("key_locker_style", "normal").commit();
		ScreenLockActivity activity = open();
		// the panel's wireless button, then a notification of an app with no launcher entry
		activity.sendBroadcast(new Intent("com.ll.locker.action_display_security").putExtra("which_intent", 5));
		activity.sendBroadcast(new Intent("com.ll.locker.action_display_security").putExtra("notifyPkg", "com.example.service"));
		// Delivers the two broadcasts before the panel is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.panelContainer.getVisibility());
		for (int key : new int[] { R.id.key1, R.id.key2, R.id.key3, R.id.key4 }) {
			activity.findViewById(key).performClick();
		}
		assertTrue(activity.isFinishing());
		// The later request names a package without a launcher entry, and nothing at all is
		// started, so the earlier request was dropped rather than carried out.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/**
	 * Returns a new editor on each call; callers chain puts and must commit.
	 */
	SharedPreferences.Editor prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app).edit();
	}

	/** With a PIN set and the urgent mode, presses keys (action, code, repeat): did it unlock? */
	private boolean unlocksOnKeys(String mode, int... keys) {
		// Preferences persist within a test, so each call overwrites the mode and opens a new
		// activity.
		prefs().putString("enable_password_view", "1").putString("pre_urgent_unlock", mode).commit();
		ScreenLockActivity activity = open();
		// keys is read in triples (action, code, repeat count); a length that is not a multiple of
		// 3 throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keys.length; i += 3) {
			activity.dispatchKeyEvent(new KeyEvent(0, 0, keys[i], keys[i + 1], keys[i + 2]));
		}
		// Broadcasts accumulate over the test, so after the first unlock lockPassSent stays true
		// and only isFinishing tells later calls apart; this is why the negative cases run first.
		return activity.isFinishing() && lockPassSent();
	}

	@Test
	public void urgentKeysUnlockPastThePin() {
		int down = KeyEvent.ACTION_DOWN, up = KeyEvent.ACTION_UP, back = KeyEvent.KEYCODE_BACK,
				volDown = KeyEvent.KEYCODE_VOLUME_DOWN, volUp = KeyEvent.KEYCODE_VOLUME_UP;
		// Mode "2" does not unlock on back down, back up, then volume-down up.
		assertFalse(unlocksOnKeys("2", down, back, 0, up, back, 0, up, volDown, 0));
		// Mode "0" does not unlock even on back plus volume down.
		assertFalse(unlocksOnKeys("0", down, back, 0, down, volDown, 0, up, volDown, 0));
		// Mode "1" does not unlock on volume down with a repeat count of 14, but does with 15, so
		// a long press of at least 15 repeats is required.
		assertFalse(unlocksOnKeys("1", down, volDown, 14));
		assertTrue(unlocksOnKeys("1", down, volDown, 15));
		// In mode "2", either back held with volume down, or back held with volume up and then
		// released, unlocks.
		assertTrue(unlocksOnKeys("2", down, back, 0, down, volDown, 0, up, volDown, 0));
		assertTrue(unlocksOnKeys("2", down, back, 0, down, volUp, 0, up, back, 0));
	}

	@Test
	public void playsLockAndUnlockSoundsUnlessTurnedOff() {
		ScreenLockActivity activity = open();
		// The shadow only reports a sound as played once its load is marked complete, so loading
		// is simulated first.
		ShadowSoundPool pool = shadowOf(ScreenLockActivity.sound);
		pool.notifyResourceLoaded(R.raw.lock, true);
		assertTrue(pool.wasResourcePlayed(R.raw.lock));
		dragHandle(activity, 0);
		// The static field is read again because the unlock sound is checked on whatever pool it
		// holds after the drag.
		pool = shadowOf(ScreenLockActivity.sound);
		pool.notifyResourceLoaded(R.raw.unlock, true);
		assertTrue(pool.wasResourcePlayed(R.raw.unlock));

		prefs().putBoolean("enable_locksound_button", false).commit();
		SoundPool last = ScreenLockActivity.sound;
		dragHandle(open(), 0);
		// With sounds turned off, unlocking leaves the static pool unchanged.
		assertSame(last, ScreenLockActivity.sound);
	}

	@Test
	public void unlockTakesTheChosenAnimation() {
		// The preference holds the index as a string: "0" expects -1 for both transition ids, and
		// for example "2" expects zoom_out.
		int[] anims = {-1, R.anim.fade_out, R.anim.zoom_out, R.anim.disappear_out};
		for (int i = 0; i < anims.length; i++) {
			prefs().putString("pre_unlock_anim", "" + i).commit();
			ScreenLockActivity activity = open();
			dragHandle(activity, 0);
			assertEquals(anims[i], shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
			assertEquals(anims[i], shadowOf(activity).getPendingTransitionExitAnimationResourceId());
		}
	}

	@Test
	public void showsTheStoredWallpaper() throws Exception {
		ScreenLockActivity activity = open();
		// By default the background is lock_background and the window does not show the system
		// wallpaper.
		assertEquals(R.drawable.lock_background, shadowOf(wallpaperOf(activity)).getCreatedFromResId());
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
		SharedPreferences.Editor stored = app.getSharedPreferences("wallpaper_perfs", Context.MODE_PRIVATE).edit();
		// Action 1 picks a drawable by name; an unknown name falls back to lock_background.
		stored.putInt("key_wallpaper_action", 1).putString("key_wallpaper_imagename", "wallpaper_03").commit();
		assertEquals(R.drawable.wallpaper_03, shadowOf(wallpaperOf(open())).getCreatedFromResId());
		stored.putString("key_wallpaper_imagename", "no_such_picture").commit();
		assertEquals(R.drawable.lock_background, shadowOf(wallpaperOf(open())).getCreatedFromResId());

		// Action 2 loads temp.png from the primary storage path; the 20×30 size confirms the file
		// was decoded.
		FileOutputStream out = new FileOutputStream(new File(StoragePaths.getPrimaryPath(), "temp.png"));
		Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		stored.putInt("key_wallpaper_action", 2).commit();
		Bitmap picture = ((BitmapDrawable) wallpaperOf(open())).getBitmap();
		assertEquals(20, picture.getWidth());
		assertEquals(30, picture.getHeight());

		// With sys_wallpaper set, the image is empty and the window shows the system wallpaper
		// instead.
		prefs().putBoolean("sys_wallpaper", true).commit();
		activity = open();
		assertNull(wallpaperOf(activity));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0);
	}

	private static Drawable wallpaperOf(ScreenLockActivity activity) {
		return ((ImageView) activity.findViewById(R.id.screenlock_image_background)).getDrawable();
	}
}
