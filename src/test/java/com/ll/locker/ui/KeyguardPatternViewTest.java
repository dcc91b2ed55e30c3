/*
 * Robolectric test for the pattern panel of the L-style lock screen, with a draw helper that turns
 * cell numbers into one touch stroke. The test stores pattern mode with the pattern "0125",
 * reveals the panel through KeyguardPINViewTest.swipeUp, then draws a wrong sequence followed by
 * the right one.
 */
package com.ll.locker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import android.preference.PreferenceManager;

import com.zennolix.locker.AndroidLStyleActivity;
import com.zennolix.locker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KeyguardPatternViewTest {

    /** One stroke over the cells (row * 3 + column), as a finger draws it. */
    public static void draw(View patternView, int... cells) {
        // Each touch lands at the centre of a cell in a 3x3 grid. For example, cell 5 is column 2,
        // row 1, at (2.5w, 1.5h).
        float w = patternView.getWidth() / 3f;
        float h = patternView.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            patternView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action,
                    (cells[i] % 3 + 0.5f) * w, (cells[i] / 3 + 0.5f) * h, 0));
        }
        // The up event repeats the last cell so that the stroke ends on it.
        int last = cells[cells.length - 1];
        patternView.dispatchTouchEvent(MotionEvent.obtain(t, t + cells.length * 10, MotionEvent.ACTION_UP,
                (last % 3 + 0.5f) * w, (last / 3 + 0.5f) * h, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wrongPatternIsRefusedAndTheSavedOneUnlocks() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("enable_password_view", "2").putString("key_pattern_code", "0125").commit();
        AndroidLStyleActivity activity = Robolectric.buildActivity(AndroidLStyleActivity.class).setup().get();
        View pattern = activity.findViewById(R.id.lockPattern);
        assertFalse(pattern.isShown());
        KeyguardPINViewTest.swipeUp(activity);
        assertTrue(pattern.isShown());
        // 0,1,2,4 differs from the saved 0,1,2,5 only in its last cell, and it is refused with the
        // error toast.
        draw(pattern, 0, 1, 2, 4);
        assertEquals(activity.getString(R.string.add_custom_lock_tips_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        draw(pattern, 0, 1, 2, 5);
        assertTrue(activity.isFinishing());
    }
}
