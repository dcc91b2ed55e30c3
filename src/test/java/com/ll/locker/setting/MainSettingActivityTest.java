/*
 * Tests MainSettingActivity: its launcher entry and default summaries, the rows that open
 * sub-screens, and the lock switch with and without a secure keyguard. The tests also cover style
 * choice and preview, wallpaper choice, the rating dialog's counter and the links to app details
 * and a store page. click finds a preference's row, taps it and idles the looper, and fails naming
 * the key when no row matches. pick taps a row of the newest alert dialog. latestDialog returns
 * null when no dialog is showing, and nextStarted consumes one queued activity intent per call.
 */
package com.ll.locker.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.*;
import android.preference.*;
import android.provider.*;
import android.widget.*;

import com.ll.locker.service.LockService;
import com.ll.locker.wallpaper.WallpaperChooser;
import com.zennolix.locker.AndroidLStyleActivity;
import com.zennolix.locker.LockApplication;
import com.zennolix.locker.R;
import com.zennolix.locker.ScreenLockActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainSettingActivityTest {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    static MainSettingActivity start() {
        return Robolectric.buildActivity(MainSettingActivity.class).setup().get();
    }

    /** Taps the row of the preference with this key, as a user would. */
    static void click(PreferenceActivity activity, String key) {
        ListView list = activity.getListView();
        // findPreference is called for each row and compared by reference; only the first match is
        // clicked before returning.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == activity.findPreference(key)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail(key);
    }

    /** Taps a row of the list dialog that shows. */
    static void pick(int row) {
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static String startedClass() {
        // Throws NullPointerException when no activity was started.
        return nextStarted().getComponent().getClassName();
    }

    static SharedPreferences perfs() {
        // Mode 0 is MODE_PRIVATE; "wallpaper_perfs" is a separate file from the default
        // preferences.
        return app().getSharedPreferences("wallpaper_perfs", 0);
    }

    static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed counts as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void press(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherListsEntriesWithSummariesAndOpensSubScreens() {
        // The app's launcher intent resolves to MainSettingActivity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        assertEquals(MainSettingActivity.class.getName(), app().getPackageManager().resolveActivity(main, 0).activityInfo.name);
        MainSettingActivity activity = start();
        assertTrue(app() instanceof LockApplication);
        assertEquals("Show the lock screen when the screen turns off", activity.findPreference("enable_screen_lock").getSummary());
        assertEquals("Android L style", activity.findPreference("pref_locker_style").getSummary());
        assertEquals("A bundled wallpaper", activity.findPreference("key_wallpaper").getSummary());
        // The two arrays are parallel: the key at index i must open the screen at index i, and
        // each click consumes one started intent.
        String[] keys = {"security", "locker_other", "control_panel", "premium_features", "about_help"};
        Class<?>[] screens = {SecuritySettingsActivity.class, LockerOtherSettingsActivity.class,
                ControlPanelSettingsActivity.class, PremiumFeaturesActivity.class, AboutHelpSettingsActivity.class};
        for (int i = 0; i < keys.length; i++) {
            click(activity, keys[i]);
            assertEquals(screens[i].getName(), startedClass());
        }
    }

    @Test
    public void lockSwitchStartsAndStopsLockService() {
        MainSettingActivity activity = start();
        // Without a secure keyguard, the switch turns the lock on at once, starts LockService and
        // shows no dialog.
        click(activity, "enable_screen_lock");
        assertTrue(prefs().getBoolean("enable_screen_lock", false));
        assertEquals(LockService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertNull(latestDialog());
        // Turning it off stores false and stops LockService.
        click(activity, "enable_screen_lock");
        assertFalse(prefs().getBoolean("enable_screen_lock", true));
        assertEquals(LockService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        // Without a secure system keyguard the system screen-lock link does nothing.
        click(activity, "system_screen_lock");
        assertNull(nextStarted());
    }

    @Test
    public void secureKeyguardShowsConfirmDialogAndOpensSystemSecurity() {
        shadowOf((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        MainSettingActivity activity = start();
        // With a secure keyguard, the tap shows the alarm dialog and LockService is already
        // started, even though the switch and the stored value stay off.
        click(activity, "enable_screen_lock");
        Dialog dialog = latestDialog();
        assertEquals(app().getString(R.string.enalbe_hi_screen_lock_alarm_title), text(dialog, R.id.title));
        assertNotNull(shadowOf(app()).getNextStartedService());
        // the lock stays off until the dialog is answered
        assertFalse(activity.lockSwitch.isChecked());
        assertFalse(prefs().getBoolean("enable_screen_lock", false));
        // Cancel dismisses the dialog and leaves the switch ticked.
        press(dialog, R.id.btn_cancel);
        assertNull(latestDialog());
        assertTrue(activity.lockSwitch.isChecked());
        click(activity, "system_screen_lock");
        // With a secure keyguard, the system screen-lock row opens the system security settings.
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void pickedStyleIsStoredAndPreviewOpensIt() {
        MainSettingActivity activity = start();
        click(activity, "pref_locker_style");
        // Row 1 stores "normal" with the summary "Classic style"; preview then opens
        // ScreenLockActivity and finishes the settings screen.
        pick(1);
        assertEquals("normal", prefs().getString("key_locker_style", null));
        assertEquals("Classic style", activity.findPreference("pref_locker_style").getSummary());
        click(activity, "locker_preview");
        assertEquals(ScreenLockActivity.class.getName(), startedClass());
        assertTrue(activity.isFinishing());

        // A new screen is built because the previous one is finishing; row 0 leads the preview to
        // AndroidLStyleActivity.
        activity = start();
        click(activity, "pref_locker_style");
        pick(0);
        click(activity, "locker_preview");
        assertEquals(AndroidLStyleActivity.class.getName(), startedClass());
    }

    @Test
    public void systemWallpaperSetsSysWallpaperAndDefaultOneIsPickedInTheChooser() {
        MainSettingActivity activity = start();
        click(activity, "key_wallpaper");
        // Row 1, the system wallpaper, sets sys_wallpaper, stores "1" and writes action 0 to
        // "wallpaper_perfs".
        pick(1);
        assertTrue(prefs().getBoolean("sys_wallpaper", false));
        assertEquals("1", prefs().getString("key_wallpaper", null));
        assertEquals(0, perfs().getInt("key_wallpaper_action", -1));

        click(activity, "key_wallpaper");
        pick(0);
        // Row 0 opens WallpaperChooser for a result; the chooser's result code is handed back to
        // the settings screen by hand.
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        WallpaperChooser chooser = Robolectric.buildActivity(WallpaperChooser.class, forResult.intent).setup().get();
        GridView grid = (GridView) chooser.findViewById(R.id.gallery);
        // Grid position 2 is picked, and the lock screen afterwards shows wallpaper_03.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        shadowOf(activity).receiveResult(forResult.intent, shadowOf(chooser).getResultCode(), null);
        assertEquals("0", prefs().getString("key_wallpaper", null));

        AndroidLStyleActivity lock = Robolectric.buildActivity(AndroidLStyleActivity.class).setup().get();
        ImageView wallpaper = (ImageView) lock.findViewById(R.id.wallpaperView);
        assertEquals(R.drawable.wallpaper_03, shadowOf(wallpaper.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void ratingDialogButtonsSetAlreadyRateOrLaterCounts() {
        // It shows on the fifth opening; "later" starts the count again at 5.
        prefs().edit().putInt("key_later_counts", 2).commit();
        // With a stored count of 2, the first opening shows no dialog and the second shows it;
        // "later" then stores 5.
        start();
        assertNull(latestDialog());
        start();
        press(latestDialog(), R.id.btn_cancel);
        assertNull(latestDialog());
        assertEquals(5, prefs().getInt("key_later_counts", 0));

        // With a count of 1, the next opening shows the dialog. OK sets key_already_rate and opens
        // this app's store page, and after that no dialog shows.
        prefs().edit().putInt("key_later_counts", 1).commit();
        start();
        press(latestDialog(), R.id.btn_ok);
        assertTrue(prefs().getBoolean("key_already_rate", false));
        assertEquals("market://details?id=" + app().getPackageName(), nextStarted().getDataString());
        start();
        assertNull(latestDialog());
    }

    @Test
    public void statusBarIconDialogOpensAppDetails() {
        click(start(), "status_bar_icon");
        // button1 is the dialog's positive button, and it opens this app's details page in the
        // system settings.
        press(latestDialog(), android.R.id.button1);
        Intent details = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + app().getPackageName(), details.getDataString());
    }

    @Test
    public void notificationPluginLinkOpensItsStorePage() {
        click(start(), "notification_app");
        // The notification plugin row opens the store page of the package com.kk.notifications.
        assertEquals("market://details?id=com.kk.notifications", nextStarted().getDataString());
    }
}
