/*
 * Robolectric tests, run in landscape, for the shortcut configuration screen, which places apps on
 * the slots of a ring and saves them to ShortcutPrefs. open sets the slot count through a spinner.
 * choose taps one slot at an angle and answers the chooser activity it launches, feeding the
 * chooser's result back. The tests then save or cancel, and check the ShortcutPrefs instance and
 * the classic lock screen, whose touch helpers come from ScreenLockActivityTest.
 */
package com.ll.locker.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.ll.locker.config.ChoseAppActivity;
import com.ll.locker.config.ShortcutInfo;
import com.ll.locker.config.ShortcutPrefs;
import com.zennolix.locker.R;
import com.zennolix.locker.ScreenLockActivity;
import com.zennolix.locker.ScreenLockActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

// The screen is laid out for landscape.
@Config(qualifiers = "land")
@RunWith(RobolectricTestRunner.class)
public class ShortcutConfigActivityTest {
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * The spinner's first entry is three slots, so the position is slots - 3; for example, open(4)
	 * selects position 1.
	 */
	ShortcutConfigActivity open(int slots) {
		ShortcutConfigActivity activity = Robolectric.buildActivity(ShortcutConfigActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) activity.findViewById(R.id.shortcut_list_item)).setSelection(slots - 3);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Taps the slot at angle degrees (0 right, -90 up) and picks the chooser's row named name. */
	void choose(ShortcutConfigActivity activity, double degrees, String name) {
		// The slot lies r from the ring's centre along the angle. Screen y grows downward, so -90
		// degrees points up. At 0 degrees the tap lands at (width/2 + r, height/2).
		View ring = activity.findViewById(R.id.screenlock_keypad);
		float r = activity.getResources().getDimension(R.dimen.app_lock_shortcut_padding);
		ScreenLockActivityTest.drag(activity, ring, ring.getWidth() / 2f + r * (float) Math.cos(Math.toRadians(degrees)),
				ring.getHeight() / 2f + r * (float) Math.sin(Math.toRadians(degrees)), 0, 0);
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// 2013 is the request code the screen uses when it starts the chooser.
		assertEquals(2013, request.requestCode);
		// The chooser is built from the exact request intent, as the system would start it.
		ChoseAppActivity chooser = Robolectric.buildActivity(ChoseAppActivity.class, request.intent).setup().get();
		ListView list = chooser.getListView();
		// Every row whose item equals name is clicked. If no row matches, the isFinishing check
		// below fails.
		for (int i = 0; i < list.getCount(); i++) {
			if (name.equals(list.getItemAtPosition(i))) {
				list.performItemClick(null, i, i);
			}
		}
		assertTrue(chooser.isFinishing());
		// Hands the chooser's result code and intent back to the configuration screen as the
		// system would.
		shadowOf(activity).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
	}

	@Test
	public void fourSlotsWithAnAppAreSavedAndTheRingStartsIt() {
		// A launcher activity labelled Notes is registered so that the chooser lists it.
		ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.NotesActivity");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes).nonLocalizedLabel = "Notes";
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, filter);

		ShortcutConfigActivity activity = open(4);
		choose(activity, -90, "Notes");
		activity.findViewById(R.id.keypad_save).performClick();
		assertTrue(activity.isFinishing());
		ShortcutPrefs prefs = ShortcutPrefs.getInstance(app);
		assertEquals(4, prefs.getShortcutMode());
		List<ShortcutInfo> saved = prefs.getShortcuts(4);
		// All four slots are saved: slot 0 has type 1, and slot 1, the one tapped at -90, holds
		// the Notes package with type 4.
		assertEquals(4, saved.size());
		assertEquals(1, saved.get(0).type);
		assertEquals(4, saved.get(1).type);
		assertEquals(notes.getPackageName(), saved.get(1).packageName);

		// The classic ring now holds the app in that slot; a drag onto it unlocks and starts it.
		ScreenLockActivity lock = ScreenLockActivityTest.open();
		// Dragging the handle to -90 on the classic ring unlocks and starts Notes.
		ScreenLockActivityTest.dragHandle(lock, -90);
		assertTrue(lock.isFinishing());
		assertEquals(notes, shadowOf(app).getNextStartedActivity().getComponent());
	}

	@Test
	public void savingWithoutTheLockIsRefused() {
		ShortcutConfigActivity activity = open(3);
		choose(activity, 0, "CAMERA");
		// Saving is refused with a toast, the screen stays open and nothing is stored for three
		// slots. Cancel then closes the screen.
		activity.findViewById(R.id.keypad_save).performClick();
		assertEquals(app.getString(R.string.shortcut_config_modify_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertTrue(ShortcutPrefs.getInstance(app).getShortcuts(3).isEmpty());
		activity.findViewById(R.id.keypad_cancel).performClick();
		assertTrue(activity.isFinishing());
	}
}
