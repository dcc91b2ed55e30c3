/*
 * Robolectric tests drive LockService from its static start entry, then feed it screen-off,
 * call-state and boot events and check which lock activity it launches and which broadcast actions
 * it sends. Before each test, setUp turns the lock on with the "normal" style and a delay of "0".
 * The helpers build the real service from the intent that LockService.start queued, and simulate
 * the screen going off by switching the PowerManager shadow on and then off before idling the main
 * looper. Other helpers read the next started activity or the last broadcast action. Each
 * nextStartedActivity call consumes one queued intent, so the checks must follow the order of the
 * launches.
 */
package com.ll.locker.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.zennolix.locker.AndroidLStyleActivity;
import com.zennolix.locker.AppLockHomeActivityTest;
import com.zennolix.locker.ScreenLockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // commit writes synchronously, so the values are already stored when the service is
        // created and when it reacts to a screen-off. delayed_lock is stored as a string, the same
        // form the later tests write.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enable_screen_lock", true)
                .putString("key_locker_style", "normal").putString("delayed_lock", "0").commit();
    }

    private LockService start() {
        LockService.start(app);
        // LockService.start only leaves an intent in the shadow's started-service queue;
        // startService turns that intent into a running service instance.
        return startService(shadowOf(app).getNextStartedService());
    }

    private LockService startService(Intent intent) {
        assertEquals(LockService.class.getName(), intent.getComponent().getClassName());
        // create runs onCreate and startCommand(0, 1) runs onStartCommand with flags 0 and start
        // id 1, so the returned service has already handled the start intent.
        return Robolectric.buildService(LockService.class, intent).create().startCommand(0, 1).get();
    }

    private void screenOff() {
        PowerManager pm = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        // Switching the screen on first means each call ends in an on-to-off change, so the helper
        // can be called several times in one test; idling the looper then runs what that change
        // queued.
        shadowOf(pm).turnScreenOn(true);
        shadowOf(pm).turnScreenOn(false);
        ShadowLooper.idleMainLooper();
    }

    private String nextStartedActivity() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing was launched, which the assertNull checks depend on.
        return next == null ? null : next.getComponent().getClassName();
    }

    private String lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Reads the newest of all broadcasts sent so far; with none sent, get(-1) throws
        // IndexOutOfBoundsException.
        return sent.get(sent.size() - 1).getAction();
    }

    @Test
    public void startGoesForegroundAndScreenOffShowsTheChosenLockScreenAfterTheDelay() {
        LockService service = start();
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        screenOff();
        assertEquals(ScreenLockActivity.class.getName(), nextStartedActivity());
        // The style changes while the service keeps running, and the next screen-off already uses
        // AndroidLStyleActivity.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key_locker_style", "android_l").commit();
        screenOff();
        assertEquals(AndroidLStyleActivity.class.getName(), nextStartedActivity());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("delayed_lock", "1").commit();
        screenOff();
        // With delayed_lock "1", nothing starts after 59 seconds and the lock screen starts one
        // second later, so "1" works out to a 60-second delay.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertNull(nextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(AndroidLStyleActivity.class.getName(), nextStartedActivity());
    }

    @Test
    public void aRingingOrAnsweredCallLetsThePhoneThroughAndItsEndRelocks() {
        start();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // While the phone rings, a screen-off starts no lock screen.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        screenOff();
        assertNull(nextStartedActivity());
        // Answering the call (OFFHOOK) sends the PASS action, and screen-offs during the call
        // still start nothing.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals("com.ll.locker.ACTION_SCREEN_LOCK_PASS", lastBroadcast());
        screenOff();
        assertNull(nextStartedActivity());

        // Going back to IDLE sends the RELOCK action, and the next screen-off locks again.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals("com.ll.locker.ACTION_SCREEN_LOCK_RELOCK", lastBroadcast());
        screenOff();
        assertEquals(ScreenLockActivity.class.getName(), nextStartedActivity());
    }

    @Test
    public void bootShowsTheLockScreenOnlyWhenTheLockIsOn() {
        // With the lock off, the boot broadcast starts no service at all.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enable_screen_lock", false).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedService());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enable_screen_lock", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        // The boot start carries extra_boot_completed, and starting the service from that intent
        // shows ScreenLockActivity at once, with no screen-off needed.
        assertTrue(started.getBooleanExtra("extra_boot_completed", false));
        startService(started);
        assertEquals(ScreenLockActivity.class.getName(), nextStartedActivity());
    }

    @Test
    public void theLauncherOnTopForTwoChecksBringsTheLockScreenBackUnderTheLockView() {
        // A fake launcher is made the top activity of the only running task, which is what the
        // service's task checks will see.
        ComponentName launcher = AppLockHomeActivityTest.addLauncher("com.example.launcher");
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = launcher;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        View lockView = start().lockView;
        screenOff();
        // The lock screen is built from the intent the service started, so it is really running
        // while the launcher stays on top.
        ActivityController<ScreenLockActivity> lockScreen = Robolectric.buildActivity(ScreenLockActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // With the launcher still on top for 400 ms, the service starts the lock screen again and
        // its lockView is attached to the window manager.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(ScreenLockActivity.class.getName(), nextStartedActivity());
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(wm.getViews().contains(lockView));

        // Once the lock screen is the top activity, the lock view is gone from the window manager
        // within six seconds.
        task.topActivity = new ComponentName(app, ScreenLockActivity.class);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertFalse(wm.getViews().contains(lockView));
        lockScreen.destroy();

        // a check that fails (no task listed) keeps the checking going
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // An empty task list makes the check find no top activity; the queued starts are then
        // cleared so that only launches after the launcher returns are counted.
        shadowOf(am).setTasks(Collections.emptyList());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        shadowOf(app).clearNextStartedActivities();
        task.topActivity = launcher;
        shadowOf(am).setTasks(Collections.singletonList(task));
        // 800 ms after the launcher is back on top, the lock screen starts again, which shows the
        // checks kept running after the empty result.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertEquals(ScreenLockActivity.class.getName(), nextStartedActivity());
    }
}
