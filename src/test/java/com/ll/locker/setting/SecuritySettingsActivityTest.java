/*
 * Robolectric tests for the security settings screen, which drive its preference list by position
 * and the dialogs it opens. chooseMode opens the unlock-mode list and picks an entry, and setPin
 * fills and confirms the PIN dialog that a PIN choice brings up. Results are read back through
 * AppUtils (stored PIN hash and view mode) and through the preferences' enabled state and
 * summaries. The main looper is idled after each click so that posted UI work has run before the
 * next step.
 */
package com.ll.locker.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ll.locker.dialog.ActionDialog;
import com.ll.locker.util.AppUtils;
import com.zennolix.locker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecuritySettingsActivityTest {

    /** Taps the unlock-mode list on the Security screen and picks the entry at index. */
    static void chooseMode(SecuritySettingsActivity activity, int index) {
        // Position 1 is the unlock-mode preference. The idle after each click lets the list dialog
        // appear, and then lets the chosen entry's handler run.
        activity.getListView().performItemClick(null, 1, 1); // 0 is the category
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the PIN into the open PIN dialog and taps Set. */
    static void setPin(String pin) {
        // Asserting that the dialog is open first makes a missing dialog fail here, instead of
        // text being typed into a stale one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) ((FrameLayout) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(pin);
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog must close after Set even when the PIN is refused; the first test relies on
        // that.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void choosingPinTakesExactlyFourDigitsAndStoresTheirHash() {
        SecuritySettingsActivity activity = Robolectric.buildActivity(SecuritySettingsActivity.class).setup().get();
        Preference change = activity.findPreference("change_password");
        assertFalse(change.isEnabled());

        chooseMode(activity, 1);
        // A two-digit PIN is refused with a toast and nothing is saved: there is no hash, the mode
        // stays 0 (none), and change-password stays disabled.
        setPin("12");
        assertEquals(activity.getString(R.string.pin_length_fail), ShadowToast.getTextOfLatestToast());
        assertNull(AppUtils.getPinHash(activity));
        assertEquals(0, AppUtils.getPasswordViewMode(activity));
        assertFalse(change.isEnabled());

        chooseMode(activity, 1);
        setPin("1234");
        // The stored value differs from the PIN and is longer than it, so a hash is kept rather
        // than the digits.
        String hash = AppUtils.getPinHash(activity);
        assertNotEquals("1234", hash);
        assertTrue(hash.length() > 4);
        assertEquals(1, AppUtils.getPasswordViewMode(activity));
        assertTrue(change.isEnabled());
        assertEquals("PIN", activity.findPreference("enable_password_view").getSummary());

        // Change password asks for a new PIN even though one is saved.
        activity.getListView().performItemClick(null, 2, 2);
        setPin("5678");
        assertNotEquals(hash, AppUtils.getPinHash(activity));
    }

    @Test
    public void choosingNoneAfterPinDisablesChangePassword() {
        SecuritySettingsActivity activity = Robolectric.buildActivity(SecuritySettingsActivity.class).setup().get();
        chooseMode(activity, 1);
        setPin("1234");
        // Choosing index 0 sets the mode to none and disables change-password again.
        chooseMode(activity, 0);
        assertEquals(0, AppUtils.getPasswordViewMode(activity));
        assertFalse(activity.findPreference("change_password").isEnabled());
        // With a PIN saved, choosing PIN again switches without a dialog.
        chooseMode(activity, 1);
        // The latest dialog is the mode list itself, so no PIN ActionDialog was opened.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ActionDialog);
        assertEquals(1, AppUtils.getPasswordViewMode(activity));
        assertTrue(activity.findPreference("change_password").isEnabled());
    }

    @Test
    public void urgentUnlockShowsItsSummaryAndBlockHomeOpensItsScreen() {
        SecuritySettingsActivity activity = Robolectric.buildActivity(SecuritySettingsActivity.class).setup().get();
        // Position 3 opens the urgent-unlock list. Entry 1 stores "1" and takes its summary from
        // lockModeSummary at the same index.
        activity.getListView().performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getResources().getStringArray(R.array.lockModeSummary)[1],
                activity.findPreference("pre_urgent_unlock").getSummary());
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(activity).getString("pre_urgent_unlock", null));

        // Position 5 is the block-home entry, which starts BlockHomeActivity.
        activity.getListView().performItemClick(null, 5, 5);
        assertEquals(BlockHomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
