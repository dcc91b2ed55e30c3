/*
 * Lets the user pick a shortcut mode and edit shortcuts on a ShortcutConfigView, starting from the
 * mode stored in ShortcutPrefs. The mode spinner, save button and cancel button each get a helper
 * listener bound to this activity. A replacement shortcut returns through onActivityResult under
 * request code 2013 and is handed to the view.
 */
package com.ll.locker.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.analytics.tracker.SessionTracker;
import com.zennolix.locker.R;
import com.ll.locker.config.ShortcutPrefs;
import com.ll.locker.ui.ShortcutConfigView;

public class ShortcutConfigActivity extends Activity {
    /**
     * Public static mode shared with other code; onCreate overwrites it with the stored mode, and
     * values map to spinner positions by subtracting 3.
     */
    public static int shortcutMode = 3;
    private Spinner modeSpinner;
    ShortcutConfigView shortcutView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut_config_land);
        ShortcutPrefs shortcutPrefs = ShortcutPrefs.getInstance(this);
        shortcutMode = shortcutPrefs.getShortcutMode();
        modeSpinner = (Spinner) this.findViewById(R.id.shortcut_list_item);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.shortcut_list_item_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(adapter);
        // Spinner positions are mode minus 3, so mode 3 selects the first item and mode 5 the
        // third.
        modeSpinner.setSelection(shortcutMode - 3, true);
        modeSpinner.setOnItemSelectedListener(new ShortcutItemSelectedListener(ShortcutConfigActivity.this));
        shortcutView = (ShortcutConfigView) findViewById(R.id.screenlock_keypad);
        findViewById(R.id.start_splash).setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.keypad_save)).setOnClickListener(new SaveShortcutClickListener(ShortcutConfigActivity.this));
        Button keypad_cancel = ((Button) findViewById(R.id.keypad_cancel));
        keypad_cancel.setOnClickListener(new CancelClickListener(ShortcutConfigActivity.this));
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionTracker.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        SessionTracker.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void Back(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2013 with RESULT_OK is passed on, and only when the shortcut view was found
        // in the layout.
        if (requestCode == 2013) {
            if (resultCode == Activity.RESULT_OK) {
                if (shortcutView != null) {
                    shortcutView.replaceShortcut(data);
                }
            }
        }
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so callers should pass an Activity context.
     */
    public static void launch(Context context) {
        Intent localIntent = new Intent(context, ShortcutConfigActivity.class);
        context.startActivity(localIntent);
    }

}
