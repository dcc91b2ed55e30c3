/*
 * Robolectric tests for the premium-features settings screen and for the billing paths reached
 * from it and from the main settings screen. Most tests reach the screen through openFromMain, so
 * it is built from the intent the main screen really starts. Purchases go through
 * InAppBillingService, whose static request list (asked) and owned items are set up by the tests
 * and cleared after each one. Results are read back from the default preferences, the wallpaper
 * preference file and dialogs, through helpers imported statically from MainSettingActivityTest.
 */
package com.ll.locker.setting;

import static com.ll.locker.setting.MainSettingActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.hardware.*;
import android.net.*;
import android.widget.*;

import com.android.vending.billing.InAppBillingService;
import com.ll.locker.billing.BillingResult;
import com.ll.locker.notifier.NotificationSettingActivity;
import com.ll.locker.util.StoragePaths;
import com.zennolix.locker.AndroidLStyleActivity;
import com.zennolix.locker.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PremiumFeaturesActivityTest {
    /**
     * InAppBillingService keeps what was asked and owned in static state. Without this reset, one
     * test's requests and owned items would carry into the next test and change its results.
     */
    @After
    public void resetStore() {
        InAppBillingService.reset();
    }

    /**
     * Clicks the premium entry on a freshly started main screen, then builds
     * PremiumFeaturesActivity from the intent that click started. The screen is therefore created
     * exactly as the main screen launches it.
     */
    static PremiumFeaturesActivity openFromMain() {
        click(start(), "premium_features");
        return Robolectric.buildActivity(PremiumFeaturesActivity.class, nextStarted()).setup().get();
    }

    @Test
    public void entriesStoreTheirKeysAndOpenTheirScreens() {
        PremiumFeaturesActivity activity = openFromMain();
        click(activity, "random_keyboard");
        assertTrue(prefs().getBoolean("random_keyboard", false));
        click(activity, "shortcut_config");
        assertEquals(ShortcutConfigActivity.class.getName(), startedClass());
        click(activity, "notification");
        assertEquals(NotificationSettingActivity.class.getName(), startedClass());
        click(activity, "enable_block_notification");
        assertTrue(prefs().getBoolean("enable_block_notification", false));
        // Index 1 is the second broadcast recorded during this test, which is the one the
        // block-notification switch sends.
        assertEquals("com.ll.locker.action_start_switch", shadowOf(app()).getBroadcastIntents().get(1).getAction());
        click(activity, "blocknotif_mode");
        // pick(1) chooses the second list entry. Its stored value is the string "1", and the
        // summary below comes from that entry.
        pick(1);
        assertEquals("1", prefs().getString("blocknotif_mode", null));
        assertEquals("Block the notification contents only", activity.findPreference("blocknotif_mode").getSummary());
        click(activity, "remove_ad");
        Dialog dialog = latestDialog();
        assertEquals(app().getString(R.string.remove_ad_dlg_msg), text(dialog, R.id.prompt));
        press(dialog, R.id.btn_cancel);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void parallaxSwitchMakesTheSystemWallpaperFollowTheAccelerometer() {
        click(openFromMain(), "enable_parallax_3d");
        assertTrue(prefs().getBoolean("enable_parallax_3d", false));
        // sys_wallpaper is set so that the lock screen built below shows the system wallpaper, the
        // case that parallax acts on.
        prefs().edit().putBoolean("sys_wallpaper", true).commit();
        ShadowSensorManager sensors = shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE));
        // The accelerometer has to be registered before the lock screen is built, so that the
        // screen finds a sensor to listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        AndroidLStyleActivity lock = Robolectric.buildActivity(AndroidLStyleActivity.class).setup().get();
        ImageView wallpaper = (ImageView) lock.findViewById(R.id.wallpaperView);
        assertEquals(1.2f, wallpaper.getScaleX(), 0);
        // An x reading of 4 yields left and right paddings of -70 and -190. These exact numbers
        // pin down the parallax formula, so changing it means changing them.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{4, 0, 0}).build());
        assertEquals(-70, wallpaper.getPaddingLeft());
        assertEquals(-190, wallpaper.getPaddingRight());
    }

    @Test
    public void upgradeOnBothScreensEndsUnpaidAndCustomWallpaperIsRefused() {
        PremiumFeaturesActivity activity = openFromMain();
        click(activity, "remove_ad");
        // Confirming the remove-ad dialog requests the pro product and closes the dialog. asked
        // keeps the requested product ids in order.
        press(latestDialog(), R.id.btn_ok);
        assertNull(latestDialog());
        assertEquals("[com.ll.locker.prokey]", InAppBillingService.asked.toString());

        MainSettingActivity main = start();
        click(main, "key_wallpaper");
        // Index 2 is the custom wallpaper entry. Without premium, the stored choice stays "0", no
        // wallpaper action is written, and an upgrade dialog opens instead.
        pick(2);
        assertEquals("0", prefs().getString("key_wallpaper", null));
        assertFalse(perfs().contains("key_wallpaper_action"));
        press(latestDialog(), R.id.btn_ok);
        // The main screen requests a different product id from the premium screen, so the list now
        // holds both ids in call order.
        assertEquals("[com.ll.locker.prokey, hi.locker.kk.prokey]", InAppBillingService.asked.toString());
        assertFalse(MainSettingActivity.isPremium(app()));
        // Nothing of a purchase is kept: no order, no token.
        assertEquals("[key_billing_available]", MainSettingActivity.proPrefs(app()).getAll().keySet().toString());
    }

    @Test
    public void ownedProItemMarksPremiumAndCustomWallpaperOpensPicker() throws Exception {
        // An owned item with an unrelated id still leaves premium off after a start.
        InAppBillingService.giveOwnedItem("some.other.item");
        start();
        assertFalse(MainSettingActivity.isPremium(app()));

        InAppBillingService.giveOwnedItem("hi.locker.kk.prokey");
        // The main screen is started again after the pro item is owned. isPremium is then true,
        // and the premium entry shows the already-purchased summary.
        MainSettingActivity main = start();
        assertTrue(MainSettingActivity.isPremium(app()));
        assertEquals(app().getString(R.string.pro_purchased_already), main.findPreference("premium_features").getSummary());
        click(main, "key_wallpaper");
        pick(2);
        // The picker is started with request code 1. Its ACTION_PICK intent is carried inside
        // EXTRA_INTENT rather than being the started intent itself.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, picker.requestCode);
        assertEquals(Intent.ACTION_PICK, ((Intent) picker.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // A real 20x30 PNG is written so that the result handler has an image to decode from the
        // returned file URI.
        File picture = new File(app().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The handler copies the picture to temp.png under the primary storage path, records
        // wallpaper action 2 and stores choice "2".
        assertTrue(new File(StoragePaths.getPrimaryPath(), "temp.png").exists());
        assertEquals(2, perfs().getInt("key_wallpaper_action", 0));
        assertEquals("2", prefs().getString("key_wallpaper", null));
        AndroidLStyleActivity lock = Robolectric.buildActivity(AndroidLStyleActivity.class).setup().get();
        ImageView wallpaper = (ImageView) lock.findViewById(R.id.wallpaperView);
        // The lock screen's wallpaper no longer comes from default_wallpaper, so the custom
        // picture was loaded.
        assertNotEquals(R.drawable.default_wallpaper, shadowOf(wallpaper.getDrawable()).getCreatedFromResId());

        // With premium owned, remove-ad shows the already-purchased text instead of offering a
        // purchase.
        click(openFromMain(), "remove_ad");
        assertEquals(app().getString(R.string.pro_purchased_already), text(latestDialog(), R.id.prompt));
    }

    @Test
    public void setupFailureThreeMarksBillingUnavailableOtherFailuresKeepIt() {
        MainSettingActivity main = start();
        // 6 and 3 are the Play Billing response codes for ERROR and BILLING_UNAVAILABLE. After the
        // code-6 result, availability reads true. After the code-3 result, it reads false.
        new BillingSetupHandler(main).onSetupFinished(new BillingResult(6, "Error"));
        assertTrue(MainSettingActivity.isBillingAvailable(app()));
        new BillingSetupHandler(main).onSetupFinished(new BillingResult(3, "Billing unavailable"));
        assertFalse(MainSettingActivity.isBillingAvailable(app()));
        // With billing unavailable, confirming the wallpaper upgrade dialog only shows the
        // billing-unavailable toast.
        click(main, "key_wallpaper");
        pick(2);
        press(latestDialog(), R.id.btn_ok);
        assertEquals(app().getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());

        PremiumFeaturesActivity premium = openFromMain();
        // The premium screen has its own listener for the same setup codes.
        new PremiumSetupListener(premium).onSetupFinished(new BillingResult(6, "Error"));
        assertTrue(MainSettingActivity.isBillingAvailable(app()));
        new PremiumSetupListener(premium).onSetupFinished(new BillingResult(3, "Billing unavailable"));
        click(premium, "remove_ad");
        press(latestDialog(), R.id.btn_ok);
        // On this screen, the unavailable case shows the Play Store help toast. The empty list
        // shows that no product was requested in the whole test.
        assertEquals(app().getString(R.string.help_something_wrong_play_store), ShadowToast.getTextOfLatestToast());
        assertTrue(InAppBillingService.asked.isEmpty());
    }
}
