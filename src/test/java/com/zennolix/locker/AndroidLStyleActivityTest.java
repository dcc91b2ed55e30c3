package com.zennolix.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class AndroidLStyleActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private AndroidLStyleActivity start(String... prefs) {
        android.content.SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(app).edit();
        for (int i = 0; i < prefs.length; i += 2) {
            e.putString(prefs[i], prefs[i + 1]);
        }
        e.commit();
        AndroidLStyleActivity a = Robolectric.buildActivity(AndroidLStyleActivity.class).setup().get();
        // the window manager's part: the window becomes visible (Robolectric leaves it GONE)
        ReflectionHelpers.callInstanceMethod(a.getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    // one gesture: down at the first point, a move to each next one, up at the last (one point: a tap)
    private static void drag(AndroidLStyleActivity a, float... xy) {
        long t = SystemClock.uptimeMillis();
        int n = xy.length / 2;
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
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.ll.locker.ACTION_SCREEN_LOCK_PASS".equals(i.getAction())) return true;
        }
        return false;
    }

    private static String text(AndroidLStyleActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().replace('\u202f', ' ');
    }

    @Test
    public void clockAndDateInDefaultAndChosenFormats() {
        AndroidLStyleActivity a = start();
        assertEquals(now("h:mm a"), text(a, R.id.clock_time));
        assertEquals(now("MMM dd, EEEE"), text(a, R.id.date_clock));
        a = start("pre_time_format", "1", "pre_date_format", "3");
        assertEquals(now("HH:mm"), text(a, R.id.clock_time));
        assertEquals(now("yyyy-MM-dd"), text(a, R.id.date_clock));
    }

    private static String now(String pattern) {
        return DateFormat.format(pattern, ShadowSystem.currentTimeMillis()).toString().replace('\u202f', ' ');
    }

    @Test
    public void dragUpUnlocksOnlyPastTheThreshold() {
        AndroidLStyleActivity a = start();
        float x = a.findViewById(R.id.rootView).getWidth() / 2f;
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
        drag(a, x, 400, x, 300, x, 200);
        assertFalse(a.isFinishing());
        assertFalse(sentPass());
        assertEquals(View.VISIBLE, a.findViewById(R.id.dialog_layout).getVisibility());
        assertTrue(a.findViewById(R.id.keyguard_pin_view).isShown());
        assertEquals(View.GONE, a.findViewById(R.id.contentView).getVisibility());
    }

    @Test
    public void tapsShowTheHints() {
        AndroidLStyleActivity a = start();
        int w = a.findViewById(R.id.rootView).getWidth();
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
        camera.getLocationOnScreen(c);
        float cx = c[0] + camera.getWidth() / 2f, cy = c[1] + camera.getHeight() / 2f;
        drag(a, cx, cy, cx - 100, cy, cx - 200, cy);
        assertEquals("android.media.action.STILL_IMAGE_CAMERA", sa.getNextStartedActivity().getAction());
        assertFalse(a.isFinishing());

        View phone = a.findViewById(R.id.phone_button);
        phone.getLocationOnScreen(c);
        float px = c[0] + phone.getWidth() / 2f, py = c[1] + phone.getHeight() / 2f;
        drag(a, px, py, px + 100, py, px + 200, py);
        assertEquals(Intent.ACTION_DIAL, sa.getNextStartedActivity().getAction());
        assertTrue(a.isFinishing());
        assertTrue(sentPass());
    }

    @Test
    public void backThenVolumeDownReleasedUnlocks() {
        AndroidLStyleActivity a = start();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(a.isFinishing());
        assertTrue(sentPass());
    }

    @Test
    public void themeWallpaperOrTheDefault() {
        app.getSharedPreferences("wallpaper_perfs", Context.MODE_PRIVATE).edit()
                .putInt("key_wallpaper_action", 1).putString("key_wallpaper_imagename", "wallpaper_03").commit();
        assertEquals(R.drawable.wallpaper_03, wallpaperOf(start()));
        app.getSharedPreferences("wallpaper_perfs", Context.MODE_PRIVATE).edit()
                .putString("key_wallpaper_imagename", "no_such_picture").commit();
        assertEquals(R.drawable.default_wallpaper, wallpaperOf(start()));
    }

    private int wallpaperOf(AndroidLStyleActivity a) {
        Drawable d = ((ImageView) a.findViewById(R.id.wallpaperView)).getDrawable();
        for (int id : new int[]{R.drawable.wallpaper_03, R.drawable.default_wallpaper}) {
            if (d.getConstantState() == app.getDrawable(id).getConstantState()) return id;
        }
        return 0;
    }
}
