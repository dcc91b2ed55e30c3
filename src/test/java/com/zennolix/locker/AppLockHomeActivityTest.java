/*
 * Checks where AppLockHomeActivity sends a HOME intent under Robolectric. Launchers are registered
 * with addLauncher, and a package name is saved under the "home_selector" preference. When that
 * package has a launcher, its HOME activity is started. When it has none, another HOME activity is
 * started and the activity finishes. While ScreenLockActivity is showing, nothing is started and
 * the activity still finishes.
 */
package com.zennolix.locker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppLockHomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);

    /** Installs a HOME launcher (also used by the service and block-home tests). */
    public static ComponentName addLauncher(String pkg) {
        // The activity name is the package plus ".Home", so "com.example.two" yields
        // com.example.two/com.example.two.Home, the component the test later compares against.
        ComponentName launcher = new ComponentName(pkg, pkg + ".Home");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).addActivityIfNotPresent(launcher);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // CATEGORY_DEFAULT is added because Android only resolves implicit activity intents to
        // filters that carry it, so a plain HOME query would not return the launcher without it.
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addIntentFilterForActivity(launcher, home);
        return launcher;
    }

    @Test
    public void homeGoesToTheSavedLauncherButNowhereWhileTheLockScreenShows() {
        // No lock screen left open by an earlier test.
        AndroidLStyleActivity.isActive = false;
        ScreenLockActivity.screenLockShowing = false;
        addLauncher("com.example.one");
        ComponentName two = addLauncher("com.example.two");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("home_selector", "com.example.two").commit();

        // setup() runs create, start and resume, so any forwarding has already happened by the
        // time the next started activity is read.
        Robolectric.buildActivity(AppLockHomeActivity.class, homeIntent).setup();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(two, started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
        // a saved launcher that is gone: another one is started
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("home_selector", "com.example.gone").commit();
        // "com.example.gone" was never passed to addLauncher, so the saved launcher cannot be
        // resolved.
        AppLockHomeActivity forwarded = Robolectric.buildActivity(AppLockHomeActivity.class, homeIntent).setup().get();
        // Only the HOME category is checked, because the test does not assert which of the two
        // registered launchers gets picked.
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(forwarded.isFinishing());

        // The controller is kept so the lock screen can be destroyed at the end, after it has been
        // shown during the third HOME request.
        ActivityController<ScreenLockActivity> lockScreen = Robolectric.buildActivity(ScreenLockActivity.class).setup();
        // This drops intents queued by earlier steps, so the null check only sees what the third
        // HOME activity starts.
        shadowOf(app).clearNextStartedActivities();
        AppLockHomeActivity home = Robolectric.buildActivity(AppLockHomeActivity.class, homeIntent).setup().get();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(home.isFinishing());
        lockScreen.destroy();
    }
}
