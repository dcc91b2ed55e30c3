/*
 * Tests BlockHomeActivity's two switches, which enable and disable the AppLockHomeActivity
 * component, and the dialog path taken when another launcher is already the default home. The
 * @Before method makes the package manager shadow answer an ambiguous HOME intent with the
 * chooser, as a device does. The static click helper finds a preference's row by identity and
 * clicks it with a freshly built row view.
 */
package com.ll.locker.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.zennolix.locker.AppLockHomeActivity;
import com.zennolix.locker.AppLockHomeActivityTest;
import com.zennolix.locker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BlockHomeActivityTest {

    /** Clicks a preference's row (also used by the control panel test). */
    public static void click(PreferenceActivity activity, Preference preference) {
        // The rows are compared by reference to the Preference object; the loop does not stop at a
        // match, and the row position doubles as the item id.
        ListView list = activity.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) == preference) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
    }

    @Before
    public void homeWithTwoAnswersAndNoDefaultResolvesToTheChooser() {
        // As on a phone; Robolectric would else resolve to the first answer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowActivityChooser(true);
    }

    @Test
    public void theSwitchesEnableAndDisableAppLockHome() {
        BlockHomeActivity activity = Robolectric.buildActivity(BlockHomeActivity.class).setup().get();
        // One launcher installed, none chosen as the default: the tick leads to the HOME chooser.
        AppLockHomeActivityTest.addLauncher("com.example.launcher");
        // AppLockHomeActivity's component, whose enabled setting the switches change.
        ComponentName home = new ComponentName(activity, AppLockHomeActivity.class);
        PackageManager pm = activity.getPackageManager();

        click(activity, activity.appSwitch);
        // The app switch first shows a dialog; nothing changes until its OK button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // After OK, the component is enabled, the switch is ticked and a HOME-category intent is
        // started, which with two launchers and no default goes to the chooser.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(home));
        assertTrue(activity.appSwitch.isChecked());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // The home switch disables the same component and also clears the app switch, so the two
        // switches share one state.
        click(activity, activity.homeSwitch);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(home));
        assertFalse(activity.appSwitch.isChecked());
    }

    @Test
    public void withAnotherDefaultLauncherTheDialogSavesItAndOpensItsDetails() {
        BlockHomeActivity activity = Robolectric.buildActivity(BlockHomeActivity.class).setup().get();
        ComponentName launcher = AppLockHomeActivityTest.addLauncher("com.example.launcher");
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        // Makes the example launcher the preferred HOME answer over the set of both home
        // components.
        activity.getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY,
                new ComponentName[] {launcher, new ComponentName(activity, AppLockHomeActivity.class)}, launcher);

        click(activity, activity.appSwitch);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // With another default home, OK stores that launcher's package under home_selector and
        // opens its app-details settings page, so that the default can be cleared there.
        assertEquals("com.example.launcher",
                PreferenceManager.getDefaultSharedPreferences(activity).getString("home_selector", null));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:com.example.launcher", details.getDataString());
        // The dialog is dismissed once the details page is opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
