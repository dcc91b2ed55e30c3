/*
 * Builds the main settings screen, wires a listener to each entry and starts billing setup.
 * Premium, billing availability and order ids live in the multi-process "sp_lock" file behind
 * static helpers, so other screens can read them without this activity. The rate prompt's
 * countdown lives in the default preferences. Results from the wallpaper chooser and picture
 * picker update wallpaperPref and the wallpaper preference files.
 */
package com.ll.locker.setting;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import com.analytics.tracker.SessionTracker;
import com.ll.locker.billing.BillingHelper;
import com.ll.locker.billing.Purchase;
import com.ll.locker.dialog.ActionDialog;
import com.ll.locker.util.StoragePaths;
import com.zennolix.locker.LockApplication;
import com.zennolix.locker.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The launcher screen. It also keeps the premium and billing state every screen reads: premium is
 * one flag in "sp_lock", set only once the store shows the pro SKU as bought.
 */
public class MainSettingActivity extends PreferenceActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points here. This way an older
     * screen being destroyed does not wipe a newer screen's reference.
     */
    static MainSettingActivity instance;

    SwitchPreference lockSwitch;
    /**
     * Refreshed in each onResume, because the system lock may change in settings while this screen
     * is away.
     */
    boolean keyguardSecure;
    // Set while the secure-keyguard dialog is open; its button or Back puts the switch back on.
    boolean confirmPending;
    /**
     * Kept so that results and premium can update its value and its lock marks.
     */
    IconListPreference wallpaperPref;
    BillingHelper billingHelper;
    InventoryQueryListener billingListener;
    PurchaseFinishedListener2 purchaseListener;

    /**
     * Null unless the screen is open.
     */
    public static MainSettingActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        addPreferencesFromResource(R.xml.main_setting);
        lockSwitch = (SwitchPreference) findPreference("enable_screen_lock");
        lockSwitch.setOnPreferenceChangeListener(new ScreenLockChangeListener(this));
        findPreference("pref_locker_style").setOnPreferenceChangeListener(new LockerStyleChangeListener(this));
        findPreference("locker_preview").setOnPreferenceClickListener(new LockerStyleClickListener(this));
        wallpaperPref = (IconListPreference) findPreference("key_wallpaper");
        // The summary is the lock_wallpapers_summary text at the stored index; for example, value
        // "2" shows the third text. The stored value must parse as an int.
        wallpaperPref.setSummary(getResources().getStringArray(R.array.lock_wallpapers_summary)[Integer.parseInt(wallpaperPref.getValue())]);
        wallpaperPref.setOnPreferenceChangeListener(new WallpaperChangeListener(this));
        findPreference("security").setOnPreferenceClickListener(new SecurityClickListener(this));
        findPreference("locker_other").setOnPreferenceClickListener(new LockerOtherClickListener(this));
        findPreference("control_panel").setOnPreferenceClickListener(new ControlPanelClickListener(this));
        findPreference("premium_features").setOnPreferenceClickListener(new PremiumFeaturesClickListener(this));
        findPreference("system_screen_lock").setOnPreferenceClickListener(new SystemScreenLockClickListener(this));
        findPreference("status_bar_icon").setOnPreferenceClickListener(new StatusBarIconClickListener(this));
        findPreference("notification_app").setOnPreferenceClickListener(new NotificationAppClickListener(this));
        findPreference("about_help").setOnPreferenceClickListener(new AboutHelpClickListener(this));
        // Runs before billing starts, so a premium flag already stored shows at once.
        refreshProState();

        // Built before startSetup, so the listeners exist by the time setup can finish.
        billingListener = new InventoryQueryListener(this);
        purchaseListener = new PurchaseFinishedListener2(this);
        billingHelper = new BillingHelper();
        billingHelper.startSetup(new BillingSetupHandler(this));

        // The rating dialog shows on every fifth opening until it is answered with "rate".
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (!prefs.getBoolean("key_already_rate", false)) {
            // Trace with nothing stored: the default 5 becomes 4, and later openings store 3, 2
            // and 1. The fifth opening stores 0 and shows the dialog, and any count at or below
            // zero passes the check.
            int counts = prefs.getInt("key_later_counts", 5) - 1;
            prefs.edit().putInt("key_later_counts", counts).commit();
            if (counts <= 0) {
                ActionDialog dialog = new ActionDialog(this);
                dialog.setDialogTitle(R.string.rate_title);
                dialog.setDialogMessage(R.string.rate_msg);
                dialog.setPositiveButton(R.string.rate_btn, new RateClickListener(this, dialog));
                dialog.setNegativeButton(R.string.later, new RemindLaterClickListener(this, dialog));
                dialog.show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // KeyguardManager reports whether a PIN, pattern or password guards the system lock
        // screen.
        keyguardSecure = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure();
    }

    @Override
    protected void onDestroy() {
        // dispose runs whether or not setup finished.
        billingHelper.dispose();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Request 1 brings the picked custom picture, request 3 the bundled wallpaper the chooser
     * stored; a billing result goes to billingHelper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing gets the result first, and a result it consumes goes no further.
        if (billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 3) {
            // setValue stores the value without calling the change listener, so
            // WallpaperChangeListener does not run for it.
            wallpaperPref.setValue("0");
        } else if (requestCode == 1 && data != null && data.getData() != null) {
            try {
                // Decodes the picked picture and writes it as temp.png at quality 100, a setting
                // PNG ignores. The wallpaper action 2 and sys_wallpaper false are then stored for
                // readers of those files.
                Bitmap picture = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                File dir = new File(StoragePaths.getPrimaryPath());
                // mkdirs creates any missing folders and does nothing when they already exist.
                dir.mkdirs();
                FileOutputStream out = new FileOutputStream(new File(dir, "temp.png"));
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                getSharedPreferences("wallpaper_perfs", Context.MODE_MULTI_PROCESS).edit().putInt("key_wallpaper_action", 2).commit();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("sys_wallpaper", false).commit();
                wallpaperPref.setValue("2");
            } catch (Exception e) {
                // An unreadable picture leaves the wallpaper as it was.
            }
        }
    }

    /**
     * Shown when the lock is turned on while the system keyguard is secure.
     */
    void showConfirmDialog() {
        ActionDialog dialog = new ActionDialog(this);
        dialog.setDialogTitle(R.string.enalbe_hi_screen_lock_alarm_title);
        dialog.setDialogMessage(R.string.enalbe_hi_screen_lock_alarm_content);
        dialog.setNegativeButton(R.string.enalbe_hi_screen_lock_alarm_button, new NegativeClickListener(this, dialog));
        // Back skips the negative button, so ConfirmBackKeyListener handles it; it acts only while
        // confirmPending is true.
        dialog.setOnKeyListener(new ConfirmBackKeyListener(this));
        dialog.show();
    }

    /**
     * Offers the upgrade when a premium entry is picked without premium.
     */
    void showInfoDialog() {
        ActionDialog dialog = new ActionDialog(this);
        dialog.setDialogTitle(R.string.premium_dlg_title);
        dialog.setDialogMessage(R.string.premium_dlg_msg);
        dialog.setPositiveButton(R.string.premium_dlg_btn, new UpgradeClickListener2(this, dialog));
        dialog.show();
    }

    boolean isAppInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that becomes false.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * With premium, the wallpaper list drops its lock marks and the premium entry says so.
     */
    void refreshProState() {
        // This only turns the marks off; nothing here turns them back on.
        if (isPremium(this)) {
            wallpaperPref.showLockStatus = false;
            findPreference("premium_features").setSummary(R.string.pro_purchased_already);
        }
    }

    boolean isBillingAvailable() {
        return isBillingAvailable(this);
    }

    /**
     * Every premium and billing key goes through this one file.
     */
    static SharedPreferences proPrefs(Context context) {
        return context.getSharedPreferences("sp_lock", Context.MODE_MULTI_PROCESS);
    }

    public static boolean isPremium(Context context) {
        return proPrefs(context).getBoolean("key_is_premium", false);
    }

    /**
     * Called only when the store shows the pro SKU as bought.
     */
    static void setPremium(Context context) {
        // commit writes synchronously, so the flag is on disk before this returns.
        proPrefs(context).edit().putBoolean("key_is_premium", true).commit();
    }

    /**
     * Ads are off with premium.
     */
    public static boolean isAdFree(Context context) {
        return isPremium(context);
    }

    public static boolean isAdHidden(Context context) {
        return isAdFree(context);
    }

    static boolean isBillingAvailable(Context context) {
        // Stays false until setBillingAvailable stores a result.
        return proPrefs(context).getBoolean("key_billing_available", false);
    }

    static void setBillingAvailable(Context context, boolean available) {
        proPrefs(context).edit().putBoolean("key_billing_available", available).commit();
    }

    /**
     * Keeps the order id of a finished purchase under its SKU.
     */
    static void completePurchase(Purchase purchase) {
        // The key is "key_order_" plus the SKU, so each SKU keeps only its latest order id. The
        // app context is used because no activity is at hand in a static method.
        proPrefs(LockApplication.getAppContext()).edit().putString("key_order_" + purchase.getSku(), purchase.getOrderId()).commit();
    }

    static void trackPurchase(String orderId) {
        // Sends a "purchase" event carrying the order id as its value.
        SessionTracker.onEventValue(LockApplication.getAppContext(), "purchase", orderId);
    }
}
