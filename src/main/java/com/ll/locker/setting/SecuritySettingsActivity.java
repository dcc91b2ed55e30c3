/*
 * Builds the security settings screen from XML, shows the unlock mode stored through AppUtils, and
 * wires helper listeners to the mode list, the change-password entry, the pre_urgent_unlock list
 * and block_home. applyLockMode switches modes: mode 0 is saved at once, mode 1 needs a stored PIN
 * hash or else asks for a PIN, and mode 2 needs a saved pattern or else starts ChooseLockPattern.
 * onActivityResult finishes that pattern path under request code 1. onCreate also runs a one-time
 * migration of older preference values.
 */
package com.ll.locker.setting;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.EditText;

import com.analytics.tracker.SessionTracker;
import com.zennolix.locker.R;
import com.ll.locker.dialog.ActionDialog;
import com.ll.locker.util.AppUtils;

/**
 * Settings screen for the unlock mode (0, 1 or 2) and the change-password entry.
 */
public class SecuritySettingsActivity extends PreferenceActivity {

    /**
     * Change-password entry, enabled by onCreate for mode 1 or 2 and updated later by
     * applyLockMode and onActivityResult when a mode is set.
     */
    Preference changePasswordPref;
    /**
     * Unlock-mode list whose value index 0, 1 or 2 mirrors the stored mode and also indexes the
     * pref_password_view_summary array.
     */
    ListPreference passwordViewPref;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pre_security_settings);

        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.pref_security_headers);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ab_solid_unlock));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        passwordViewPref = (ListPreference) this.findPreference("enable_password_view");
        if (passwordViewPref != null) {
            // The stored mode indexes the summary array directly, so mode 2 shows the third entry;
            // the array needs one entry per mode.
            passwordViewPref.setSummary(getResources().getStringArray(R.array.pref_password_view_summary)[AppUtils.getPasswordViewMode(this)]);
            passwordViewPref.setValueIndex(AppUtils.getPasswordViewMode(this));
            passwordViewPref.setOnPreferenceChangeListener(new TimeoutChangeListener(SecuritySettingsActivity.this));
        }
        changePasswordPref = this
                .findPreference("change_password");
        if (changePasswordPref != null) {
            if (AppUtils.getPasswordViewMode(this) == 0) {
                changePasswordPref.setEnabled(false);
            } else {
                changePasswordPref.setEnabled(true);
            }
            changePasswordPref.setOnPreferenceClickListener(new ResetClickListener(this));
        }
        ListPreference pre_urgent_unlock_pref = (ListPreference) this
                .findPreference("pre_urgent_unlock");
        if (pre_urgent_unlock_pref != null) {
            // The list's stored value is parsed as an integer and used as a summary index, so a
            // value of "1" shows the second summary; the value must be a numeric string.
            pre_urgent_unlock_pref.setSummary(getResources().getStringArray(R.array.pre_urgent_unlock_summary)[Integer.parseInt(pre_urgent_unlock_pref.getValue())]);
            pre_urgent_unlock_pref.setOnPreferenceChangeListener(new ListSummaryChangeListener(SecuritySettingsActivity.this, pre_urgent_unlock_pref));
        }
        Preference block_home = this.findPreference("block_home");
        // block_home is used without a null check, so the XML must define it.
        block_home.setOnPreferenceClickListener(new BlockHomeClickListener(this));

        if (changePasswordPref == null) {
            changePasswordPref = this
                    .findPreference("change_password");
        }
        if (changePasswordPref == null) {
            changePasswordPref = this
                    .findPreference("change_password");
        }
        // The migration runs only while no key_vesion_name is stored and the package reports a
        // versionName. Any exception inside, such as a failed lookup or cast, is caught and
        // ignored, and writes already committed are kept.
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_ACTIVITIES);
            if ((PreferenceManager
                    .getDefaultSharedPreferences(getApplicationContext())
                    .getString("key_vesion_name", null) == null)
                    && (pi.versionName != null)) {
                // An older enable_pin_view flag moves the user to PIN mode: enable_password_view
                // becomes "1", the stored mode becomes 1, the change-password entry is enabled and
                // the summary reads PIN.
                if (PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext())
                        .getBoolean("enable_pin_view", false)) {
                    PreferenceManager
                            .getDefaultSharedPreferences(getApplicationContext())
                            .edit().putString("enable_password_view", "1")
                            .commit();
                    if (changePasswordPref == null) {
                        changePasswordPref = this
                                .findPreference("change_password");
                    }

                    changePasswordPref.setEnabled(true);
                    AppUtils.setPasswordViewMode(getApplicationContext(), 1);
                    passwordViewPref
                            .setSummary("PIN");
                }
                // Saving the current version name ends the migration, so later onCreate calls skip
                // this block whether or not the PIN flag was set.
                PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext())
                        .edit().putString("key_vesion_name", pi.versionName)
                        .commit();
                // With enable_screen_lock set, the style becomes normal under both
                // pref_locker_style and key_locker_style. The pref_locker_style entry, expected to
                // be an IconListPreference, gets a fixed summary.
                if (PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext())
                        .getBoolean("enable_screen_lock", false)) {
                    PreferenceManager
                            .getDefaultSharedPreferences(getApplicationContext())
                            .edit().putString("pref_locker_style", "normal")
                            .commit();
                    PreferenceManager.getDefaultSharedPreferences(SecuritySettingsActivity.this).edit().putString("key_locker_style", "normal").commit();
                    IconListPreference locker_stype = (IconListPreference) this.findPreference("pref_locker_style");
                    locker_stype.setSummary("KitKat Style");
                }
            }
        } catch (Exception e) {

        }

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

    /**
     * Applies unlock mode 0, 1 or 2, and other values do nothing. With isForce true, any saved PIN
     * or pattern is ignored so a new one must be set, and mode 0 then leaves the change-password
     * entry as it was.
     */
    protected final void applyLockMode(int lockMode, boolean isForce) {
        switch (lockMode) {
            case 0:
                if (!isForce && changePasswordPref != null) {
                    changePasswordPref.setEnabled(false);
                }
                AppUtils.setPasswordViewMode(getApplicationContext(), 0);
                passwordViewPref.setSummary(getResources().getStringArray(R.array.pref_password_view_summary)[lockMode]);
                break;
            case 1:
                // Example: with isForce false and a stored PIN hash, pin_got is true and mode 1 is
                // saved at once. With no hash, or with isForce true, the set-PIN dialog opens and
                // the mode is not saved here.
                boolean pin_got = !isForce && AppUtils.getPinHash(this) != null;
                if (!pin_got) {
                    ActionDialog dialog = new ActionDialog(SecuritySettingsActivity.this);
                    dialog.setOnKeyListener(new BackKeyListener(SecuritySettingsActivity.this));
                    dialog.setDialogTitle(R.string.set_pin_title);
                    dialog.setDialogMessage(R.string.set_pin_contents);
                    EditText editText = new EditText(SecuritySettingsActivity.this);
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    InputFilter[] filters = new InputFilter[1];
                    // A numeric keyboard and a LengthFilter of 4 limit the entry to at most four
                    // characters; PinConfirmClickListener gets the field and the dialog to read
                    // and close them.
                    filters[0] = new InputFilter.LengthFilter(4);
                    editText.setFilters(filters);
                    dialog.setBodyView(editText);
                    dialog.setPositiveButton(R.string.set_pin_button, new PinConfirmClickListener(SecuritySettingsActivity.this, editText, dialog));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    dialog.setOnDismissListener(new PinDialogDismissListener(SecuritySettingsActivity.this));
                } else {
                    AppUtils.setPasswordViewMode(getApplicationContext(), 1);
                    passwordViewPref.setSummary(getResources().getStringArray(R.array.pref_password_view_summary)[lockMode]);
                    passwordViewPref.setValueIndex(1);
                    if (changePasswordPref != null) {
                        changePasswordPref.setEnabled(true);
                    }
                }

                break;
            case 2:
                // Same rule as mode 1: a saved pattern with isForce false applies mode 2 at once;
                // otherwise the user draws a new pattern.
                boolean ptn_got = !isForce && AppUtils.getSavedPattern(this) != null;
                if (!ptn_got) {
                    // Draw screen unlock patterns
                    final Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), ChooseLockPattern.class);
                    // Request code 1 is matched in onActivityResult, which updates the list and
                    // the change-password entry once the pattern screen returns.
                    startActivityForResult(intent, 1);
                } else {
                    AppUtils.setPasswordViewMode(getApplicationContext(), 2);
                    passwordViewPref.setSummary(getResources().getStringArray(R.array.pref_password_view_summary)[lockMode]);
                    passwordViewPref.setValueIndex(2);

                    if (changePasswordPref != null) {
                        changePasswordPref.setEnabled(true);
                    }
                }
                break;
        }
    }

    /**
     * Stores the given string under key_pin_code unchanged; applyLockMode checks
     * AppUtils.getPinHash instead when deciding whether a PIN exists.
     */
    protected final void savePinCode(String pinCode) {
        PreferenceManager.getDefaultSharedPreferences(SecuritySettingsActivity.this).edit().putString("key_pin_code", pinCode).commit();
    }

    public static String getPinCode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("key_pin_code", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * For request 1, RESULT_OK selects mode 2 in the list and enables change-password. Any other
     * result resets the list to the stored mode, so cancelling the pattern screen keeps the
     * previous selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    passwordViewPref.setSummary(getResources().getStringArray(R.array.pref_password_view_summary)[2]);
                    passwordViewPref.setValueIndex(2);

                    if (changePasswordPref != null) {
                        changePasswordPref.setEnabled(true);
                    }
                } else {
                    passwordViewPref.setValueIndex(AppUtils.getPasswordViewMode(getApplicationContext()));
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
