package com.zennolix.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ll.animation.GlowPadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockActivityTest {
	Application app = RuntimeEnvironment.getApplication();

	public static ScreenLockActivity open() {
		ScreenLockActivity activity = Robolectric.buildActivity(ScreenLockActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** A finger pressed at (x, y) of the view, moved by (dx, dy) and lifted, through the window. */
	public static void drag(Activity activity, View view, float x, float y, float dx, float dy) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		x += at[0];
		y += at[1];
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags the ring's handle onto the target at angle degrees (0 right, -90 up). */
	public static void dragHandle(ScreenLockActivity activity, double degrees) {
		GlowPadView ring = activity.mGlowPadView;
		float r = activity.getResources().getDimension(R.dimen.app_lock_shortcut_padding);
		drag(activity, ring, ring.getWidth() / 2f, ring.getHeight() / 2f,
				r * (float) Math.cos(Math.toRadians(degrees)), r * (float) Math.sin(Math.toRadians(degrees)));
	}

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
		String time = new SimpleDateFormat(android.text.format.DateFormat.is24HourFormat(app) ? "HH:mm" : "hh:mm").format(now);
		assertEquals(time, ((TextView) activity.findViewById(R.id.screenlock_tv_time)).getText().toString());
		assertEquals(new SimpleDateFormat("MMM dd, EEEE").format(now),
				((TextView) activity.findViewById(R.id.screenlock_tv_date)).getText().toString());
		assertEquals(View.VISIBLE, activity.mGlowPadView.getVisibility());
	}

	@Test
	public void dragToLockTargetUnlocks() {
		ScreenLockActivity activity = open();
		dragHandle(activity, 0);
		assertTrue(activity.isFinishing());
		assertTrue(lockPassSent());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void dragToCameraTargetStartsCamera() {
		ScreenLockActivity activity = open();
		dragHandle(activity, -180);
		assertTrue(activity.isFinishing());
		assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void dragToSearchTargetStartsSearch() {
		ScreenLockActivity activity = open();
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
		dragHandle(activity, -45);
		assertFalse(activity.isFinishing());
		assertFalse(lockPassSent());
	}

	@Test
	public void topImageSlideUpStartsCamera() {
		ScreenLockActivity activity = open();
		View top = activity.findViewById(R.id.screenlock_top_image);
		View root = activity.getWindow().getDecorView();
		drag(activity, top, top.getWidth() / 2f, top.getHeight() / 2f, 0, -root.getHeight() * 0.4f);
		assertNull(shadowOf(app).getNextStartedActivity());
		drag(activity, top, top.getWidth() / 2f, top.getHeight() / 2f, 0, -root.getHeight() * 0.55f);
		assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app).getNextStartedActivity().getAction());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void withPinSetTheRingShowsThePanel() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("enable_password_view", "1").commit();
		ScreenLockActivity activity = open();
		dragHandle(activity, 0);
		assertFalse(activity.isFinishing());
		assertFalse(lockPassSent());
		assertEquals(View.VISIBLE, activity.panelContainer.getVisibility());
		assertEquals(View.GONE, activity.mGlowPadView.getVisibility());
	}
}
