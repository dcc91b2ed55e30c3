/*
 * Short-lived activity that performs one action chosen through the static pendingAction before it
 * starts: 1 dial, 2 camera, 3 the intent from AppUtils.getLaunchIntent, 4 the first launchable
 * package whose name contains "calcul", 5 wireless settings, 6 applying the brightness left in
 * AppUtils.brightnessValue. For launch actions, when the lock preference says the device is
 * locked, it broadcasts a request to show the security screen with the action number; otherwise it
 * starts the intent directly. In both cases it then broadcasts a request to close the switch
 * panel. At the end of onCreate the statics are reset and the activity finishes.
 */
package com.ll.locker.panel;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.WindowManager;

import com.analytics.tracker.SessionTracker;
import com.ll.locker.util.AppUtils;

import java.util.List;
import java.util.Locale;

public class PanelActiivity extends Activity {
    /**
     * Callers set this before starting the activity, and onCreate reads it once; a value outside 1
     * to 6 builds no intent and the activity simply finishes.
     */
    public static int pendingAction = 0;
    public static int pendingFlags = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = null;
        switch (pendingAction) {
            case 1: {
                intent = dialIntent();
                break;
            }
            case 2: {
                intent = cameraIntent();
                break;
            }
            case 3: {
                intent = AppUtils.getLaunchIntent(getApplicationContext());
                break;
            }
            case 4: {
                // Launch the first installed app whose package name looks like a calculator
                List<PackageInfo> installedPackages = getPackageManager().getInstalledPackages(0);
                for (PackageInfo item : installedPackages) {
                    // Matching uses the lower-cased package name, so "com.example.Calculator"
                    // matches. Order follows the package manager's list, and a match with no
                    // launch intent is skipped in favor of the next one.
                    if (item.packageName.toString().toLowerCase(Locale.ENGLISH).contains("calcul")) {
                        String s = item.packageName.toString();
                        Intent i = getPackageManager().getLaunchIntentForPackage(s);
                        if (i != null) {
                            i.addCategory(Intent.CATEGORY_LAUNCHER);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        }
                        if (i != null) {
                            intent = i;
                            break;
                        }
                    }
                }
                // If nothing matches, intent stays null, so nothing is launched or broadcast
                // below.
                break;
            }
            case 5: {
                intent = wirelessSettingsIntent();
                break;
            }
            case 6: {

                int value = AppUtils.brightnessValue;

                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                // Progress 0 to 255 maps to window brightness 0.0 to 1.0, so 128 gives about 0.50;
                // this applies to this window even if the system write below fails.
                layoutParams.screenBrightness = (float) (value / 255.0);
                getWindow().setAttributes(layoutParams);

                ContentResolver contentResolver = getContentResolver();
                try {
                    Uri uri = Settings.System
                            .getUriFor(Settings.System.SCREEN_BRIGHTNESS);
                    // Automatic brightness is switched off before the level is stored. Any
                    // failure, such as a denied settings write, is swallowed and the activity
                    // still finishes.
                    int mode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
                    Settings.System.putInt(contentResolver,
                            Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
                    Settings.System.putInt(contentResolver,
                            Settings.System.SCREEN_BRIGHTNESS, value);
                    contentResolver.notifyChange(uri, null);
                } catch (Exception e) {

                }

                break;
            }


        }

        // MODE_MULTI_PROCESS re-reads the preference file so a lock flag written by another
        // process is seen.
        boolean isLock = getSharedPreferences("sp_lock", Context.MODE_MULTI_PROCESS)
                .getBoolean("key_hi_locker_is_locked", false);
        // The brightness action never launches anything; other actions get here only with a
        // non-null intent.
        if (pendingAction != 6)
            if (intent != null) {
                // While locked, nothing is started here; the action number travels in the
                // which_intent extra for the receiver of the security action.
                if (isLock) {
                    Intent i2 = new Intent();
                    i2.putExtra("which_intent", pendingAction);
                    i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i2.setAction("com.ll.locker.action_display_security");
                    PanelActiivity.this.sendBroadcast(i2);
                } else {
                    // A failed launch, for example when no activity handles the intent, is
                    // ignored, and the close-panel broadcast below is still sent.
                    try {
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
                sendBroadcast(new Intent("com.ll.locker.action_close_switch_panel"));
            }

        // Reset so that a later start with no new action set falls through to doing nothing.
        pendingAction = 0;
        pendingFlags = 0;
        finish();
    }


    public static Intent wirelessSettingsIntent() {
        return new Intent(Settings.ACTION_WIRELESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }


    public static Intent dialIntent() {
        return new Intent(Intent.ACTION_DIAL);
    }

    public static Intent cameraIntent() {
        return new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SessionTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SessionTracker.onPause(this);
    }
}
