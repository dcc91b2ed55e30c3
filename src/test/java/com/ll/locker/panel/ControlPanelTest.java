/*
 * Tests the control panel that WindowService shows over ScreenLockActivity when its handle is
 * swiped. openLockScreen builds the lock screen, creates WindowService from the service intent it
 * started, and returns the window holding the drag handle. swipe drags that handle sideways and
 * lays out the panel window if one appeared. Panel actions such as brightness and camera go
 * through PanelActiivity, which runPanelActivity builds from the recorded intent and expects to
 * have finished at once. Windows are found by searching the shadow window manager's views for a
 * view id.
 */
package com.ll.locker.panel;

import static com.ll.locker.setting.BlockHomeActivityTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ll.locker.service.WindowService;
import com.ll.locker.setting.ControlPanelSettingsActivity;
import com.zennolix.locker.R;
import com.zennolix.locker.ScreenLockActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ControlPanelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openLockScreen, which every test here calls, and destroyed in tearDown.
     */
    private ActivityController<ScreenLockActivity> lockScreen;

    @After
    public void tearDown() {
        lockScreen.destroy();
    }

    /** Opens the lock screen and the WindowService it starts (never destroyed: that exits the process). */
    private View openLockScreen() {
        lockScreen = Robolectric.buildActivity(ScreenLockActivity.class).setup();
        // Setting up the lock screen must have started WindowService; creating the service from
        // that intent gives it whatever extras the lock screen sent.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(WindowService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(WindowService.class, service).create();
        View handle = find(R.id.drag_handle);
        assertNotNull(handle);
        return handle;
    }

    /** The window holding the view with this id, or null. */
    private View find(int id) {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View root : wm.getViews()) {
            if (root.findViewById(id) != null) {
                return root;
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event times are both 0; the looper is idled after each event so handlers run
        // between steps.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
    }

    /** Gives the panel's window, laid out, or null. */
    private View swipe(View handle, float distance) {
        // A sideways drag of distance pixels at y 10; the first test shows 40 opens nothing while
        // 60 opens the panel.
        touch(handle, MotionEvent.ACTION_DOWN, 100, 10);
        touch(handle, MotionEvent.ACTION_MOVE, 100 + distance, 10);
        touch(handle, MotionEvent.ACTION_UP, 100 + distance, 10);
        View container = find(R.id.seekbar);
        if (container != null) {
            // The panel is measured and laid out at a fixed 1000 by 1000, so its children have
            // sizes; the seek bar touch and the inside and outside taps depend on that.
            container.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            container.layout(0, 0, 1000, 1000);
        }
        return container;
    }

    private Activity runPanelActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Panel actions are expected to start PanelActiivity, which applies the action and
        // finishes itself.
        assertEquals(PanelActiivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(PanelActiivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void aSwipeOnTheHandleOpensThePanelWithTheBrightnessSliderAndThePlayingTrack() {
        View handle = openLockScreen();
        assertNull(swipe(handle, 40));
        View container = swipe(handle, 60);

        SeekBar seekBar = (SeekBar) container.findViewById(R.id.seekbar);
        // A press at a quarter of the width must give a progress between 30 and 100. Brightness is
        // on a 0–255 scale, so the window's screenBrightness is level / 255, e.g. 64 gives about
        // 0.25, and the same level is written to the system setting.
        touch(seekBar, MotionEvent.ACTION_DOWN, seekBar.getWidth() / 4f, seekBar.getHeight() / 2f);
        int level = seekBar.getProgress();
        assertTrue(level > 30 && level < 100);

        Activity panelActivity = runPanelActivity();
        assertEquals(level / 255f, panelActivity.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals(level, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));

        TextView media = (TextView) container.findViewById(R.id.media_data);
        // Before any music broadcast, the media line shows the string for no music app being open.
        assertEquals(app.getString(R.string.panel_unopen_music_app), media.getText().toString());
        // A metachanged broadcast with artist and track extras is shown as "Artist - Track".
        app.sendBroadcast(new Intent("com.android.music.metachanged").putExtra("artist", "Artist").putExtra("track", "Track"));
        ShadowLooper.idleMainLooper();
        assertEquals("Artist - Track", media.getText().toString());
    }

    @Test
    public void theCameraButtonWhileLockedUnlocksIntoTheCamera() {
        swipe(openLockScreen(), 60).findViewById(R.id.sq_camera).performClick();
        runPanelActivity();
        int which = 0;
        // The last action_display_security broadcast decides; its which_intent must be 2 for the
        // camera, and stays 0 if none was sent.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.ll.locker.action_display_security".equals(sent.getAction())) {
                which = sent.getIntExtra("which_intent", 0);
            }
        }
        assertEquals(2, which);
        // The camera starts, the lock screen finishes, and the panel window is gone within 200 ms.
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(lockScreen.get().isFinishing());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNull(find(R.id.seekbar));
    }

    @Test
    public void backAndAnOutsideTapCloseThePanelButATapOnItDoesNot() {
        View handle = openLockScreen();
        // Back on the panel window closes it.
        swipe(handle, 60).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNull(find(R.id.seekbar));

        View container = swipe(handle, 60);
        // A tap at 500, 500 lies inside the 1000 by 1000 layout and keeps the panel open; a tap at
        // y -50 lies above it and closes it.
        touch(container, MotionEvent.ACTION_DOWN, 500, 500);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNotNull(find(R.id.seekbar));
        touch(container, MotionEvent.ACTION_DOWN, 500, -50);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNull(find(R.id.seekbar));
    }

    @Test
    public void thePanelTakesTheChosenTextColor() {
        // The text color chosen in pre_textcolor becomes the SwitchPanel's background color.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pre_textcolor", Color.RED).commit();
        View view = swipe(openLockScreen(), 60).findViewById(R.id.seekbar);
        // Walks up from the seek bar to the SwitchPanel that holds it.
        while (!(view instanceof SwitchPanel)) {
            view = (View) view.getParent();
        }
        assertEquals(Color.RED, ((ColorDrawable) view.getBackground()).getColor());
    }

    @Test
    public void theSettingsHideTheHandleIconAndTurnThePanelOff() {
        ControlPanelSettingsActivity settings = Robolectric.buildActivity(ControlPanelSettingsActivity.class).setup().get();
        // Hiding the handle is stored before the lock screen opens, so the handle view is created
        // with no drawable.
        click(settings, settings.findPreference("key_hide_panel_handle"));
        View handle = openLockScreen();
        assertNull(((ImageView) handle.findViewById(R.id.drag_handle)).getDrawable());

        // Turning key_enable_switch off stops WindowService.
        click(settings, settings.findPreference("key_enable_switch"));
        assertEquals(WindowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
