/*
 * Checks the rows of the list dialog that the wallpaper preference in MainSettingActivity opens:
 * whether each row shows an icon, a check mark and a lock mark, before and after premium is set.
 * openList taps the row through the shared click helper and takes the list of the newest dialog.
 * row builds a fresh row view from the adapter for the given position.
 */
package com.ll.locker.setting;

import static com.ll.locker.setting.LockerOtherSettingsActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.zennolix.locker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IconListPreferenceTest {

    /** Opens the list of the preference with this key and returns the dialog's list. */
    private static ListView openList(MainSettingActivity activity, String key) {
        click(activity, key);
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static boolean checked(View row) {
        CheckedTextView check = (CheckedTextView) row.findViewById(R.id.icon_checked);
        // A row counts as checked only when its check mark is both visible and checked.
        return check.getVisibility() == View.VISIBLE && check.isChecked();
    }

    private static int lockMark(View row) {
        return row.findViewById(R.id.icon_locked_status).getVisibility();
    }

    @Test
    public void premiumRowsShowALockMarkUntilPremiumIsOwned() {
        MainSettingActivity activity = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        ListView list = openList(activity, "key_wallpaper");
        // Row 0 has no icon. Row 1 hides its lock mark as INVISIBLE, so its space is kept, and is
        // unchecked. Row 2 shows the lock mark and has no check mark at all.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.icon).getVisibility());
        assertEquals(View.INVISIBLE, lockMark(row(list, 1)));
        assertFalse(checked(row(list, 1)));
        assertEquals(View.VISIBLE, lockMark(row(list, 2)));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.icon_checked).getVisibility());

        // After premium is set, a newly built settings screen shows row 2 with no lock mark and
        // with its check mark.
        MainSettingActivity.setPremium(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
        list = openList(activity, "key_wallpaper");
        assertEquals(View.GONE, lockMark(row(list, 2)));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.icon_checked).getVisibility());
    }
}
