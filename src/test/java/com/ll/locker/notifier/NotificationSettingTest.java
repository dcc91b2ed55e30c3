/*
 * Drives the notification settings screen under Robolectric the way a user reaches it:
 * openSettings clicks the "notification" entry on PremiumFeaturesActivity, checks the started
 * intent and builds NotificationSettingActivity from it. The tests then click preferences through
 * the list view with click, which idles the main looper so dialogs and started activities can be
 * checked afterwards. They cover the listener-access dialog, the title format stored in sp_lock,
 * the enable switch and the chosen-apps list, whose rows row renders as a label plus a checkbox
 * mark.
 */
package com.ll.locker.notifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.text.SpannableString;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ll.locker.setting.PremiumFeaturesActivity;
import com.zennolix.locker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Preferences are list rows rather than views with ids, so the row whose adapter item is the
     * same Preference object is clicked by position; a key with no match clicks nothing and only
     * later assertions fail. Idling the looper afterwards runs the work the click posted, such as
     * showing a dialog or starting an activity, before the caller checks for it.
     */
    static void click(PreferenceActivity screen, String key) {
        ListView list = screen.getListView();
        Preference pref = screen.findPreference(key);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == pref) {
                list.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Goes through the premium screen instead of building the settings activity directly, so each
     * test also checks that the "notification" entry starts exactly NotificationSettingActivity;
     * the activity is then built from that started intent.
     */
    NotificationSettingActivity openSettings() {
        PremiumFeaturesActivity premium = Robolectric.buildActivity(PremiumFeaturesActivity.class).setup().get();
        click(premium, "notification");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationSettingActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(NotificationSettingActivity.class, started).setup().get();
    }

    @Test
    public void accessDialogLeadsToTheListenerSettings() {
        NotificationSettingActivity settings = openSettings();
        // the switch starts on; turned off and on again without access, it asks for access
        click(settings, "key_notification_enable");
        click(settings, "key_notification_enable");
        // With listener access not granted, the second click is expected to have raised this
        // dialog; its positive button must open the system notification listener settings, checked
        // by the started intent's action.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void formatShowsItsNameAndWithAccessTheSwitchAppliesAtOnce() {
        // Listing this package's listener component in enabled_notification_listeners is how the
        // secure setting reports access, so the access warning view must stay hidden.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + com.ll.locker.notifier.HighApi.NotificationsListener.class.getName());
        NotificationSettingActivity settings = openSettings();
        assertFalse(settings.accessWarnView.isShown());
        click(settings, "key_notification_title_format");
        AlertDialog formats = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing item 1 stores the string "1" and turns the summary into "App name (count)", so
        // the item index and the stored value are the same here.
        shadowOf(formats).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", app.getSharedPreferences("sp_lock", 0).getString("key_notification_title_format", null));
        assertEquals("App name (count)", settings.summaryPref.getSummary().toString());

        // With access granted, switching off raises no new dialog, which is why the latest dialog
        // must still be the format dialog; the choose-apps entry is disabled and false is stored
        // at once.
        click(settings, "key_notification_enable");
        assertEquals(formats, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(settings.findPreference("key_notification_chose_apps_pref").isEnabled());
        // The default passed is true, so this only passes if a false value was actually written.
        assertFalse(app.getSharedPreferences("sp_lock", 0).getBoolean("key_notification_enable", true));
    }

    /**
     * Reads the row from the list's child views, so i counts laid-out children, not adapter
     * positions; the label gets " [x]" or " [ ]" from the markNotification checkbox, e.g. "Zed
     * [x]".
     */
    static String row(ListView list, int i) {
        View row = list.getChildAt(i);
        boolean chosen = ((CheckBox) row.findViewById(R.id.markNotification)).isChecked();
        return ((TextView) row.findViewById(R.id.appNameNotification)).getText() + (chosen ? " [x]" : " [ ]");
    }

    @Test
    public void appListShowsChosenAppsFirstAndStoresANewChoice() {
        // a launcher entry whose label is styled text is listed by that text
        ResolveInfo alpha = new ResolveInfo();
        alpha.activityInfo = new ActivityInfo();
        alpha.activityInfo.packageName = "com.example.alpha";
        alpha.activityInfo.name = "com.example.alpha.Main";
        alpha.activityInfo.applicationInfo = new ApplicationInfo();
        alpha.nonLocalizedLabel = new SpannableString("Alpha");
        // Alpha is only a launcher resolve entry, not an installed package, yet it must be listed,
        // so the list is built from launcher activities; Zed comes from installApp.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), alpha);
        NotifierTest.installApp("com.example.zed", "Zed");
        // Zed is stored as already chosen; the expected order puts it before Alpha, so chosen apps
        // go first even against the alphabetical order.
        app.getSharedPreferences("sp_lock", 0).edit().putString("key_notification_chose_apps", "com.example.zed").commit();
        // AsyncTask work runs on the calling thread, so the app list that loads in the background
        // is ready once the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(openSettings(), "key_notification_chose_apps_pref");
        ChoseAppsActivity apps = Robolectric.buildActivity(ChoseAppsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = apps.listView;
        assertEquals("Zed [x]", row(list, 0));
        assertEquals("Alpha [ ]", row(list, 1));
        // Clicking position 1 toggles Alpha; the new choice is appended after the stored one with
        // ";" between them.
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alpha [x]", row(list, 1));
        assertEquals("com.example.zed;com.example.alpha",
                app.getSharedPreferences("sp_lock", 0).getString("key_notification_chose_apps", null));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is checked, so the choice change must be the final thing
        // announced.
        assertEquals("key_notification_preferences_listener", sent.get(sent.size() - 1).getAction());
    }
}
