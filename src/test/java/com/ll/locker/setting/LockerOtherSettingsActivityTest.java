/*
 * Tests the list and switch preferences of LockerOtherSettingsActivity through summaries, stored
 * values and the clock on the lock screen. The static click and pick helpers are also used by
 * other screens' tests through a static import. pick taps a preference and then a row of the list
 * dialog it opens, and idles the main looper after each tap so that posted work has run before the
 * checks.
 */
package com.ll.locker.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolix.locker.AndroidLStyleActivity;
import com.zennolix.locker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LockerOtherSettingsActivityTest {

    /** Taps the row of the preference with this key, as a user taps it in the list. */
    public static void click(PreferenceActivity activity, String key) {
        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        Preference pref = activity.findPreference(key);
        // The preference's row is found by reference; the click passes a null view, the row
        // position and the adapter's own item id.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == pref) {
                list.performItemClick(null, i, adapter.getItemId(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the preference, then row `row` of the list dialog it opens. */
    public static void pick(PreferenceActivity activity, String key, int row) {
        click(activity, key);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PreferenceActivity open() {
        return Robolectric.buildActivity(LockerOtherSettingsActivity.class).setup().get();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pickedTimeAndDateFormatsShowOnTheLockClock() {
        PreferenceActivity other = open();
        // Row 1 of the time formats is "HH:mm" and row 3 of the date formats is "yyyy-MM-dd", as
        // the summaries show.
        pick(other, "pre_time_format", 1);
        pick(other, "pre_date_format", 3);
        assertEquals("HH:mm", other.findPreference("pre_time_format").getSummary());
        assertEquals("yyyy-MM-dd", other.findPreference("pre_date_format").getSummary());

        AndroidLStyleActivity lock = Robolectric.buildActivity(AndroidLStyleActivity.class).setup().get();
        String time = ((TextView) lock.findViewById(R.id.clock_time)).getText().toString();
        String date = ((TextView) lock.findViewById(R.id.date_clock)).getText().toString();
        // Only the shape of the text is checked, because the clock shows the current time.
        assertTrue(time, time.matches("\\d\\d:\\d\\d"));
        assertTrue(date, date.matches("\\d{4}-\\d\\d-\\d\\d"));
        // Reopened, the screen reads the stored index back.
        assertEquals("HH:mm", open().findPreference("pre_time_format").getSummary());
    }

    @Test
    public void otherKeysAreStoredInTheFormsTheirReadersParse() {
        PreferenceActivity other = open();
        pick(other, "pre_status_bar", 2);
        pick(other, "pre_unlock_anim", 1);
        pick(other, "delayed_lock", 3);
        click(other, "enable_locksound_button");
        click(other, "enable_vibrate_button");

        // Lists store index strings that BaseActivity, the lock screens and LockActionReceiver parse.
        assertEquals("Hide", other.findPreference("pre_status_bar").getSummary());
        // pre_status_bar row 2 is stored as "2" with the summary "Hide", and pre_unlock_anim row 1
        // as "1". delayed_lock row 3 is stored as "5", so a stored value is not always equal to
        // its row.
        assertEquals(2, Integer.parseInt(prefs().getString("pre_status_bar", null)));
        assertEquals(1, Integer.parseInt(prefs().getString("pre_unlock_anim", null)));
        assertEquals(5, Integer.parseInt(prefs().getString("delayed_lock", null)));
        // The sound switch starts on, so one tap stores false; the vibrate switch starts off, so
        // one tap stores true.
        assertFalse(prefs().getBoolean("enable_locksound_button", true));
        assertTrue(prefs().getBoolean("enable_vibrate_button", false));
    }
}
