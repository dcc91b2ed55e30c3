/*
 * Tests the two switches of ControlPanelSettingsActivity, which store their state in the "sp_lock"
 * preferences file and not in the default one. Turning the enable switch off also stops
 * WindowService. The lockScreenStartsWindowService helper opens AndroidLStyleActivity and reports
 * whether that launch started WindowService, which shows how the lock screen follows the stored
 * switch. Each assertion reads the stored value with a default opposite to the expected one, so a
 * key that was never written fails the check.
 */
package com.ll.locker.setting;

import static com.ll.locker.setting.LockerOtherSettingsActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;
import android.preference.TwoStatePreference;

import com.ll.locker.service.WindowService;
import com.zennolix.locker.AndroidLStyleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControlPanelSettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences spLock() {
        // The screen's state is read from the "sp_lock" file opened in MODE_MULTI_PROCESS.
        return app.getSharedPreferences("sp_lock", Context.MODE_MULTI_PROCESS);
    }

    /** Opens the lock screen and tells whether it started WindowService. */
    private boolean lockScreenStartsWindowService() {
        // Clearing first means that only the services started by this lock screen launch are
        // counted.
        shadowOf(app).clearStartedServices();
        Robolectric.buildActivity(AndroidLStyleActivity.class).setup();
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            if (WindowService.class.getName().equals(i.getComponent().getClassName())) return true;
        }
        return false;
    }

    @Test
    public void panelSwitchStoresItsStateAndStopsOrLetsTheLockScreenStartWindowService() {
        PreferenceActivity panel = Robolectric.buildActivity(ControlPanelSettingsActivity.class).setup().get();
        // The enable switch starts out ticked.
        assertTrue(((TwoStatePreference) panel.findPreference("key_enable_switch")).isChecked());

        // Unticking stores false, stops WindowService and keeps the lock screen from starting it.
        click(panel, "key_enable_switch");
        assertFalse(spLock().getBoolean("key_enable_switch", true));
        assertEquals(WindowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(lockScreenStartsWindowService());

        click(panel, "key_enable_switch");
        assertTrue(spLock().getBoolean("key_enable_switch", false));
        // Ticking it again stops nothing, and the lock screen starts WindowService once more.
        assertNull(shadowOf(app).getNextStoppedService());
        assertTrue(lockScreenStartsWindowService());
        // Reopened, the screen shows the stored state.
        panel = Robolectric.buildActivity(ControlPanelSettingsActivity.class).setup().get();
        assertTrue(((TwoStatePreference) panel.findPreference("key_enable_switch")).isChecked());
    }

    @Test
    public void handleSwitchStoresItsState() {
        PreferenceActivity panel = Robolectric.buildActivity(ControlPanelSettingsActivity.class).setup().get();
        // The handle switch starts out unticked, so the first tap stores true; a reopened screen
        // shows it ticked, and a second tap stores false.
        click(panel, "key_hide_panel_handle");
        assertTrue(spLock().getBoolean("key_hide_panel_handle", false));
        panel = Robolectric.buildActivity(ControlPanelSettingsActivity.class).setup().get();
        assertTrue(((TwoStatePreference) panel.findPreference("key_hide_panel_handle")).isChecked());
        click(panel, "key_hide_panel_handle");
        assertFalse(spLock().getBoolean("key_hide_panel_handle", true));
    }
}
