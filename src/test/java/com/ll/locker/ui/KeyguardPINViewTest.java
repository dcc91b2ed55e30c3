/*
 * Robolectric tests for PIN entry on both lock screens, the L-style one and the classic one,
 * together with helpers that other tests reuse. savePin writes PIN mode, the hash of 1234, the
 * lock style and the random-keyboard flag before a screen is built. swipeUp or
 * ScreenLockActivityTest.dragHandle then brings up the keypad, type taps keys by the digit each
 * one shows, and wrongThenRight checks one refusal followed by an unlock.
 */
package com.ll.locker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ll.locker.util.PinHasher;
import com.zennolix.locker.AndroidLStyleActivity;
import com.zennolix.locker.R;
import com.zennolix.locker.ScreenLockActivity;
import com.zennolix.locker.ScreenLockActivityTest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KeyguardPINViewTest {
    /**
     * Key ids are listed by position, not by label. With the random keyboard, the key at index 0
     * may show another digit, which is why type matches on the shown text.
     */
    static final int[] KEYS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4,
            R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};

    /**
     * Must run before the activity is built so that the screen starts with these values. "1"
     * selects PIN mode, and the stored PIN is the hash of 1234.
     */
    static void savePin(String style, boolean random) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("enable_password_view", "1").putString("key_pin_code", PinHasher.hash("1234"))
                .putString("key_locker_style", style).putBoolean("random_keyboard", random).commit();
    }

    /** Swipes the L-style lock screen up, which brings up the PIN or pattern panel. */
    public static void swipeUp(AndroidLStyleActivity activity) {
        View root = activity.findViewById(R.id.rootView);
        // Down at y 400, then a move every 20 px up to y 100 (15 moves), then up at 100. The event
        // time grows with the distance, so the whole gesture takes 400 ms.
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 100; y -= 20) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the keypad keys that show the PIN's digits. */
    static void type(Activity activity, String pin) {
        for (char c : pin.toCharArray()) {
            for (int id : KEYS) {
                TextView key = activity.findViewById(id);
                // For each digit, the first key whose label starts with that character is clicked.
                if (key.getText().charAt(0) == c) {
                    key.performClick();
                    break;
                }
            }
        }
        // A single idle after all the digits is enough for the check that runs after the fourth
        // key.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void wrongThenRight(Activity activity) {
        TextView field = activity.findViewById(R.id.pin_code);
        assertTrue(field.isShown());
        // 1111 is refused with a toast, the field is cleared and the screen stays. 1234 matches
        // the saved hash and finishes the screen.
        type(activity, "1111");
        assertEquals(activity.getString(R.string.wrong_pin), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("", field.getText().toString());
        type(activity, "1234");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lStyleScreenUnlocksWithThePinAfterTheSwipe() {
        savePin("android_l", false);
        AndroidLStyleActivity activity = Robolectric.buildActivity(AndroidLStyleActivity.class).setup().get();
        // The PIN field stays hidden until the swipe brings up the panel.
        assertFalse(activity.findViewById(R.id.pin_code).isShown());
        swipeUp(activity);
        wrongThenRight(activity);
    }

    @Test
    public void classicScreenUnlocksWithThePinOnItsPanel() {
        savePin("normal", false);
        ScreenLockActivity activity = ScreenLockActivityTest.open();
        // On the classic screen, dragging the handle to angle 0 opens the PIN panel.
        ScreenLockActivityTest.dragHandle(activity, 0);
        wrongThenRight(activity);
    }

    @Test
    public void randomKeypadIsShuffledAndEntersWhatItShows() {
        savePin("normal", true);
        ScreenLockActivity activity = ScreenLockActivityTest.open();
        ScreenLockActivityTest.dragHandle(activity, 0);
        StringBuilder shown = new StringBuilder();
        // Reads the labels in key-id order. The order must differ from 0 to 9, yet, once sorted,
        // must hold each digit exactly once.
        for (int id : KEYS) {
            shown.append(((TextView) activity.findViewById(id)).getText().charAt(0));
        }
        assertNotEquals("0123456789", shown.toString());
        char[] sorted = shown.toString().toCharArray();
        Arrays.sort(sorted);
        assertEquals("0123456789", new String(sorted));
        // Typing by label still enters the right PIN on the shuffled keypad.
        type(activity, "1234");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightPinStartsTheParkedNotificationApp() {
        savePin("android_l", false);
        AndroidLStyleActivity activity = Robolectric.buildActivity(AndroidLStyleActivity.class).setup().get();
        Intent open = new Intent("com.example.mail.OPEN_MESSAGE");
        // The broadcast carries a PendingIntent for another app's activity. The lock screen shows
        // the PIN field at once, without a swipe.
        activity.sendBroadcast(new Intent("com.kk.notifications.action_open_notification_at_lockscreen")
                .putExtra("key_KKFloatNotify_pendind_intent",
                        PendingIntent.getActivity(activity, 0, open, PendingIntent.FLAG_IMMUTABLE)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.pin_code).isShown());
        type(activity, "1234");
        assertTrue(activity.isFinishing());
        // After the right PIN, the parked intent is started from the application, and it is
        // compared by its action.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(open.getAction(), started.getAction());
    }
}
