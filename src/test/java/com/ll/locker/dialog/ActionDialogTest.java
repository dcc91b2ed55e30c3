package com.ll.locker.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ll.locker.setting.SecuritySettingsActivity;
import com.zennolix.locker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActionDialogTest {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The PIN dialog: title, message, the PIN field as body, and only the button it was given. */
    @Test
    public void showsWhatItsCallerSetAndHidesTheUnsetButton() {
        SecuritySettingsActivity security = Robolectric.buildActivity(SecuritySettingsActivity.class).setup().get();
        security.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ActionDialog && dialog.isShowing());
        assertEquals(security.getString(R.string.set_pin_title), text(dialog, R.id.title));
        assertEquals(security.getString(R.string.set_pin_contents), text(dialog, R.id.prompt));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.prompt).getVisibility());
        FrameLayout body = (FrameLayout) dialog.findViewById(R.id.custom);
        assertEquals(View.VISIBLE, body.getVisibility());
        assertTrue(body.getChildAt(0) instanceof EditText);
        assertEquals(security.getString(R.string.set_pin_button), text(dialog, R.id.btn_ok));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_ok).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
    }
}
