package com.ll.locker.notifier;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.SwitchPreference;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.zennolix.locker.R;

/**
 * The notification settings, stored in "sp_lock": the enable switch (key_notification_enable), the
 * title format (key_notification_title_format) and the chosen apps (ChoseAppsActivity). While the
 * app holds no notification access, a line under the list leads to the access settings.
 */
public class NotificationSettingActivity extends PreferenceActivity {
    SwitchPreference enableSwitch;
    ListPreference summaryPref;
    Preference choseAppsPref;
    TextView accessWarnView;
    boolean accessGranted;
    int sdkVersion = Build.VERSION.SDK_INT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("sp_lock");
        getPreferenceManager().setSharedPreferencesMode(Context.MODE_MULTI_PROCESS);
        addPreferencesFromResource(R.xml.notification);
        enableSwitch = (SwitchPreference) findPreference("key_notification_enable");
        enableSwitch.setOnPreferenceClickListener(new NotifyPrefClickListener(this));
        summaryPref = (ListPreference) findPreference("key_notification_title_format");
        summaryPref.setSummary(summaryPref.getEntry());
        summaryPref.setOnPreferenceChangeListener(new PrefChangeListener(this));
        choseAppsPref = findPreference("key_notification_chose_apps_pref");
        choseAppsPref.setOnPreferenceClickListener(new ChoseAppsClickListener(this));
        accessWarnView = new TextView(this);
        accessWarnView.setText(R.string.notification_access_warn);
        accessWarnView.setPadding(24, 24, 24, 24);
        accessWarnView.setOnClickListener(new EnableClickListener(this));
        getListView().addFooterView(accessWarnView);
        applyEnabled(enableSwitch.isChecked());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the listener services hold access when the system lists this package as granted
        final String granted = Settings.Secure.getString(getContentResolver(), sdkVersion >= 18 ? "enabled_notification_listeners" : Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        accessGranted = granted != null && granted.contains(getPackageName());
        accessWarnView.setVisibility(accessGranted ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // the accessibility service rereads the stored choices
        sendBroadcast(new Intent("key_notification_preferences_listener"));
    }

    final void applyEnabled(final boolean enabled) {
        summaryPref.setEnabled(enabled);
        choseAppsPref.setEnabled(enabled);
    }
}
