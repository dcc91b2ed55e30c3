/*
 * Robolectric tests for the L-style lock screen: clock and date formats, swipe and tap gestures,
 * key combinations, wallpaper choice, sounds and unlock animations. start writes string
 * preferences in key/value pairs and builds the activity, then makes its window visible and idles
 * so that layout and posted work are done. drag sends one gesture to the activity. An unlock is
 * recognised by the activity finishing and, where checked, by the pass broadcast that sentPass
 * finds among the application's sent intents.
 */
package com.zennolix.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.app.StatusBarManager;
import android.media.SoundPool;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class AndroidLStyleActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private AndroidLStyleActivity start(String... prefs) {
        // Arguments come in key, value pairs. Keys that are not given keep whatever an earlier
        // start in the same test stored, as the second start in
        // clockAndDateInDefaultAndChosenFormats shows.
        android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(app).edit();
        for (int i = 0; i < prefs.length; i += 2) {
            e.putString(prefs[i], prefs[i + 1]);
        }
        e.commit();
        AndroidLStyleActivity a = Robolectric.buildActivity(AndroidLStyleActivity.class).setup().get();
        // the window manager's part: the window becomes visible (Robolectric leaves it GONE)
        ReflectionHelpers.callInstanceMethod(a.getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Idling after the visibility change lets layout and posted work run, so views have sizes
        // when tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    // one gesture: down at the first point, a move to each next one, up at the last (one point: a tap)
    private static void drag(AndroidLStyleActivity a, float... xy) {
        long t = SystemClock.uptimeMillis();
        int n = xy.length / 2;
        // n points give n + 1 events: the index runs up to n, and min(i, n - 1) repeats the last
        // point for the up event. For drag(a, x, 200), n is 1, giving a down at (x, 200) and an up
        // at the same point 20 ms later.
        for (int i = 0; i <= n; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == n ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int p = Math.min(i, n - 1) * 2;
            MotionEvent ev = MotionEvent.obtain(t, t + i * 20, action, xy[p], xy[p + 1], 0);
            a.dispatchTouchEvent(ev);
            ev.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean sentPass() {
        // Scans every broadcast the application sent during the test for the pass action.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.ll.locker.ACTION_SCREEN_LOCK_PASS".equals(i.getAction())) return true;
        }
        return false;
    }

    private static String text(AndroidLStyleActivity a, int id) {
        // Some locales' time formats put a narrow no-break space before AM/PM. Replacing it here,
        // and in now(), makes both sides compare equal.
        return ((TextView) a.findViewById(id)).getText().toString().replace('\u202f', ' ');
    }

    @Test
    public void clockAndDateInDefaultAndChosenFormats() {
        AndroidLStyleActivity a = start();
        // The defaults are 12-hour time and a month, day and weekday date. Time format "1" gives
        // 24-hour time, and date format "3" gives year-month-day.
        assertEquals(now("h:mm a"), text(a, R.id.clock_time));
        assertEquals(now("MMM dd, EEEE"), text(a, R.id.date_clock));
        a = start("pre_time_format", "1", "pre_date_format", "3");
        assertEquals(now("HH:mm"), text(a, R.id.clock_time));
        assertEquals(now("yyyy-MM-dd"), text(a, R.id.date_clock));
    }

    private static String now(String pattern) {
        // Formats Robolectric's current clock time with the pattern the screen is expected to use.
        return DateFormat.format(pattern, ShadowSystem.currentTimeMillis()).toString().replace('\u202f', ' ');
    }

    @Test
    public void dragUpUnlocksOnlyPastTheThreshold() {
        AndroidLStyleActivity a = start();
        float x = a.findViewById(R.id.rootView).getWidth() / 2f;
        // A 70 px drag up (400 to 330) neither finishes nor sends the pass. A 200 px drag (400 to
        // 200) does both.
        drag(a, x, 400, x, 380, x, 330);
        assertFalse(a.isFinishing());
        assertFalse(sentPass());
        drag(a, x, 400, x, 300, x, 200);
        assertTrue(a.isFinishing());
        assertTrue(sentPass());
    }

    @Test
    public void dragUpWithPinModeShowsThePinDialog() {
        AndroidLStyleActivity a = start("enable_password_view", "1");
        float x = a.findViewById(R.id.rootView).getWidth() / 2f;
        // In PIN mode, the same 200 px drag opens the dialog layout with the PIN view and hides
        // the content instead of unlocking.
        drag(a, x, 400, x, 300, x, 200);
        assertFalse(a.isFinishing());
        assertFalse(sentPass());
        assertEquals(View.VISIBLE, a.findViewById(R.id.dialog_layout).getVisibility());
        assertTrue(a.findViewById(R.id.keyguard_pin_view).isShown());
        assertEquals(View.GONE, a.findViewById(R.id.contentView).getVisibility());
        // Back closes the dialog, and a tap then shows the unlock hint again
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Advances the clock 3 s before the tap, as tapsShowTheHints does between hints.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        drag(a, x, 200);
        assertEquals(a.getString(R.string.android_l_unlock), text(a, R.id.keyguard_indication_text));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void aDragUpShortOfTheThresholdSpringsBackToFullSize() {
        // Frames arrive every 16 ms so that the spring-back animation advances while idleFor runs.
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
        AndroidLStyleActivity a = start();
        float x = a.findViewById(R.id.rootView).getWidth() / 2f;
        // At xxhdpi this drag from 1000 to 560 (440 px) still stops short of the unlock.
        drag(a, x, 1000, x, 900, x, 800, x, 700, x, 600, x, 560);
        // 600 ms lets the animation finish, so the scale is back to exactly 1.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertFalse(a.isFinishing());
        assertEquals(1f, a.findViewById(R.id.time_panel).getScaleX(), 0f);
    }

    @Test
    public void tapsShowTheHints() {
        AndroidLStyleActivity a = start();
        int w = a.findViewById(R.id.rootView).getWidth();
        // A tap at the centre shows the unlock hint, one at x 5 shows the phone hint and one at
        // width - 5 shows the camera hint. The 3 s waits keep the hints apart.
        drag(a, w / 2f, 200);
        assertEquals(a.getString(R.string.android_l_unlock), text(a, R.id.keyguard_indication_text));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        drag(a, 5, 200);
        assertEquals(a.getString(R.string.android_l_unlock_for_phone), text(a, R.id.keyguard_indication_text));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        drag(a, w - 5, 200);
        assertEquals(a.getString(R.string.android_l_unlock_for_camera), text(a, R.id.keyguard_indication_text));
    }

    @Test
    public void swipesOnTheAffordancesStartCameraAndDialer() {
        AndroidLStyleActivity a = start();
        ShadowApplication sa = shadowOf(app);
        View camera = a.findViewById(R.id.camera_button);
        int[] c = new int[2];
        // The gesture starts at the camera button's centre in screen coordinates and moves 200 px
        // left. It starts the still-camera intent but leaves the screen locked.
        camera.getLocationOnScreen(c);
        float cx = c[0] + camera.getWidth() / 2f, cy = c[1] + camera.getHeight() / 2f;
        drag(a, cx, cy, cx - 100, cy, cx - 200, cy);
        assertEquals("android.media.action.STILL_IMAGE_CAMERA", sa.getNextStartedActivity().getAction());
        assertFalse(a.isFinishing());

        View phone = a.findViewById(R.id.phone_button);
        phone.getLocationOnScreen(c);
        float px = c[0] + phone.getWidth() / 2f, py = c[1] + phone.getHeight() / 2f;
        // The phone button dragged 200 px right starts the dialer and also unlocks, sending the
        // pass broadcast.
        drag(a, px, py, px + 100, py, px + 200, py);
        assertEquals(Intent.ACTION_DIAL, sa.getNextStartedActivity().getAction());
        assertTrue(a.isFinishing());
        assertTrue(sentPass());
    }

    @Test
    public void backThenVolumeDownReleasedUnlocks() {
        AndroidLStyleActivity a = start();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back, then volume down pressed, does not unlock yet. The unlock happens when volume down
        // is released.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(a.isFinishing());
        assertTrue(sentPass());
    }

    @Test
    public void themeWallpaperOrTheDefault() {
        // Action 1 with a known name shows that drawable. An unknown name falls back to
        // default_wallpaper.
        app.getSharedPreferences("wallpaper_perfs", Context.MODE_PRIVATE).edit()
                .putInt("key_wallpaper_action", 1).putString("key_wallpaper_imagename", "wallpaper_03").commit();
        assertEquals(R.drawable.wallpaper_03, wallpaperOf(start()));
        app.getSharedPreferences("wallpaper_perfs", Context.MODE_PRIVATE).edit()
                .putString("key_wallpaper_imagename", "no_such_picture").commit();
        assertEquals(R.drawable.default_wallpaper, wallpaperOf(start()));
        // a custom picture that is gone (no temp.png) falls back to the default too; as on a
        // device, a missing file decodes to nothing
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Action 2 selects the custom picture. With no temp.png present, the default is shown.
        app.getSharedPreferences("wallpaper_perfs", Context.MODE_PRIVATE).edit().putInt("key_wallpaper_action", 2).commit();
        assertEquals(R.drawable.default_wallpaper, wallpaperOf(start()));
    }

    private int wallpaperOf(AndroidLStyleActivity a) {
        Drawable d = ((ImageView) a.findViewById(R.id.wallpaperView)).getDrawable();
        for (int id : new int[]{R.drawable.wallpaper_03, R.drawable.default_wallpaper}) {
            // Identifies the drawable by comparing its ConstantState with that of each candidate
            // resource. Returns 0 when neither matches.
            if (d.getConstantState() == app.getDrawable(id).getConstantState()) return id;
        }
        return 0;
    }

    /**
     * Shadow for StatusBarManager that records the expand request instead of reaching the system.
     */
    @Implements(StatusBarManager.class)
    public static class StatusBar {
        /**
         * Static, so a test must set it false before checking; dragDownOpensTheStatusBar does
         * this.
         */
        static boolean expanded;

        @Implementation
        protected void expandNotificationsPanel() {
            expanded = true;
        }
    }

    @Test
    @Config(shadows = StatusBar.class)
    public void dragDownOpensTheStatusBar() {
        AndroidLStyleActivity a = start();
        float x = a.findViewById(R.id.rootView).getWidth() / 2f;
        StatusBar.expanded = false;
        // A 200 px drag down from y 200 opens the status bar without unlocking.
        drag(a, x, 200, x, 300, x, 400);
        assertTrue(StatusBar.expanded);
        assertFalse(a.isFinishing());
    }

    @Test
    public void holdingAVolumeKeyUnlocksInUrgentMode1() {
        AndroidLStyleActivity a = start("pre_urgent_unlock", "1");
        // In urgent mode 1, the back and volume-down sequence that unlocks in
        // backThenVolumeDownReleasedUnlocks does not finish the screen.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        long t = SystemClock.uptimeMillis();
        // Volume-up key-downs with repeat counts 0 to 14, all at time t, leave the screen locked.
        // The one with repeat count 15 unlocks.
        for (int repeat = 0; repeat < 15; repeat++) {
            a.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP, repeat));
        }
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP, 15));
        assertTrue(a.isFinishing());
        assertTrue(sentPass());
    }

    @Test
    public void lockAndUnlockSoundsPlayUnlessTurnedOff() {
        AndroidLStyleActivity a = start();
        // soundPool is a static field of the activity. Each resource is reported as loaded before
        // the test checks that it was played.
        shadowOf(AndroidLStyleActivity.soundPool).notifyResourceLoaded(R.raw.lock, true);
        assertTrue(shadowOf(AndroidLStyleActivity.soundPool).wasResourcePlayed(R.raw.lock));
        float x = a.findViewById(R.id.rootView).getWidth() / 2f;
        drag(a, x, 400, x, 300, x, 200);
        shadowOf(AndroidLStyleActivity.soundPool).notifyResourceLoaded(R.raw.unlock, true);
        assertTrue(shadowOf(AndroidLStyleActivity.soundPool).wasResourcePlayed(R.raw.unlock));

        // With the lock sound turned off, a new start leaves the static pool as the same object.
        SoundPool before = AndroidLStyleActivity.soundPool;
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enable_locksound_button", false).commit();
        start();
        assertSame(before, AndroidLStyleActivity.soundPool);
    }

    @Test
    public void unlockAnimationFollowsThePreference() {
        // Index i of pre_unlock_anim expects anims[i] as both the enter and the exit transition.
        // For "0", -1 is what the shadow reports when no transition was set.
        int[] anims = {-1, R.anim.fade, R.anim.push_down_out, R.anim.slide_bottom_out};
        for (int i = 0; i < anims.length; i++) {
            AndroidLStyleActivity a = start("pre_unlock_anim", String.valueOf(i));
            float x = a.findViewById(R.id.rootView).getWidth() / 2f;
            drag(a, x, 400, x, 300, x, 200);
            assertEquals(anims[i], shadowOf(a).getPendingTransitionEnterAnimationResourceId());
            assertEquals(anims[i], shadowOf(a).getPendingTransitionExitAnimationResourceId());
        }
    }
}
