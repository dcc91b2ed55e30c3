/*
 * Builds the premium settings screen from an XML preference resource, gives each entry its own
 * listener object holding this activity, and opens a billing session whose setup and purchase
 * results arrive through further listener objects. The notification-block mode list has its entry
 * values rewritten to index strings, so a stored value can index the entries directly. The
 * remove-ad entry's summary follows the premium flag read through MainSettingActivity.
 * billingHelper is created in onCreate and disposed in onDestroy, and saveToken keeps the purchase
 * token in the same preferences as that flag.
 */
package com.ll.locker.setting;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.ll.locker.billing.BillingHelper;
import com.ll.locker.dialog.ActionDialog;
import com.zennolix.locker.LockApplication;
import com.zennolix.locker.R;

/**
 * Premium features: 3D parallax, random keypad, shortcuts, notifications, the notification
 * blocking mode and the remove-ad upgrade. Premium itself is MainSettingActivity's one flag.
 */
public class PremiumFeaturesActivity extends PreferenceActivity {
    BillingHelper billingHelper;
    // Gets the inventory once billing is set up.
    InventoryListener purchaseListener;
    int requestCode = 10002;
    Preference removeAdPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pre_premium_features_settings);
        // Each entry is found by the key it has in pre_premium_features_settings, and
        // findPreference returns null for a key the XML lacks.
        findPreference("enable_parallax_3d").setOnPreferenceChangeListener(new ParallaxChangeListener(this));
        findPreference("random_keyboard").setOnPreferenceChangeListener(new RandomKeyboardChangeListener(this));
        findPreference("shortcut_config").setOnPreferenceClickListener(new ShortcutClickListener(this));
        findPreference("notification").setOnPreferenceClickListener(new NotificationClickListener(this));
        Preference blockSwitch = findPreference("enable_block_notification");
        blockSwitch.setOnPreferenceChangeListener(new SwitchChangeListener(this));
        blockSwitch.setOnPreferenceClickListener(new NoOpPreferenceClickListener(this));
        ListPreference blockMode = (ListPreference) findPreference("blocknotif_mode");
        // The mode values are the entries' indexes.
        CharSequence[] modes = new CharSequence[blockMode.getEntries().length];
        for (int i = 0; i < modes.length; i++) {
            modes[i] = String.valueOf(i);
        }
        blockMode.setEntryValues(modes);
        // The stored value must be a digit string within the entries' range: a value of "1" shows
        // entries[1] as the summary, while a null or non-numeric value makes parseInt throw.
        blockMode.setSummary(blockMode.getEntries()[Integer.parseInt(blockMode.getValue())]);
        // The listener gets the list itself so it can show the newly chosen entry as the summary.
        blockMode.setOnPreferenceChangeListener(new BlockModeSummaryChangeListener(this, blockMode));
        blockMode.setOnPreferenceClickListener(new NoOpPreferenceClickListener(this));
        removeAdPref = findPreference("remove_ad");
        removeAdPref.setOnPreferenceClickListener(new PremiumClickListener(this));
        // Runs before billing starts, so the summary reflects the stored premium flag at once.
        setInventoryData();

        purchaseListener = new InventoryListener(this);
        billingHelper = new BillingHelper();
        // The helper's purchaseListener is a purchase-finished callback, separate from this
        // activity's InventoryListener field.
        billingHelper.purchaseListener = new PurchaseFinishedListener(this);
        billingHelper.startSetup(new PremiumSetupListener(this));
    }

    @Override
    protected void onDestroy() {
        billingHelper.dispose();
        super.onDestroy();
    }

    /**
     * Shows on the remove-ad entry whether premium is owned.
     */
    void setInventoryData() {
        // Without premium the summary stays as the XML sets it.
        if (MainSettingActivity.isPremium(this)) {
            removeAdPref.setSummary(R.string.pro_purchased_already);
        }
    }

    /**
     * Offers the upgrade: the positive button goes to UpgradeClickListener and Cancel only
     * dismisses.
     */
    void showAdDialog() {
        ActionDialog dialog = new ActionDialog(this);
        dialog.setDialogTitle(R.string.remove_ad_dlg_title);
        dialog.setDialogMessage(R.string.remove_ad_dlg_msg);
        dialog.setPositiveButton(R.string.remove_ad_dlg_btn, new UpgradeClickListener(this, dialog));
        dialog.setNegativeButton(android.R.string.cancel, new DismissClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Shown to an owner of premium: its one button only dismisses.
     */
    void showRemoveAdDialog() {
        ActionDialog dialog = new ActionDialog(this);
        dialog.setDialogTitle(R.string.remove_ad_dlg_title);
        dialog.setDialogMessage(R.string.pro_purchased_already);
        dialog.setPositiveButton(R.string.remove_ad_dlg_btn_for_prime_user, new DismissClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Static and uses the application context, so no activity instance is needed; commit writes
     * the token before it returns.
     */
    static void saveToken(String token) {
        MainSettingActivity.proPrefs(LockApplication.getAppContext()).edit().putString("key_purchase_token", token).commit();
    }
}
