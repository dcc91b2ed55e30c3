/*
 * Shows the control panel switches with values read from "sp_lock" rather than the default
 * preference file, and passes changes to two listeners made with this activity.
 */
package com.ll.locker.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.SwitchPreference;
import android.preference.PreferenceActivity;

import com.zennolix.locker.R;

/**
 * Control panel settings. The switches show and store their state in "sp_lock", where
 * WindowService and the panel read it.
 */
public class ControlPanelSettingsActivity extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pre_control_panel_settings);
        // MODE_MULTI_PROCESS makes the file reload from disk when another process wrote it,
        // instead of serving a stale in-process copy.
        SharedPreferences sp = getSharedPreferences("sp_lock", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

        SwitchPreference enableSwitch = (SwitchPreference) findPreference("key_enable_switch");
        // When nothing is stored yet, the defaults are the panel switch on (true) and the handle
        // shown (false).
        enableSwitch.setChecked(sp.getBoolean("key_enable_switch", true));
        enableSwitch.setOnPreferenceChangeListener(new ControlPanelSwitchListener(this));

        SwitchPreference hideHandle = (SwitchPreference) findPreference("key_hide_panel_handle");
        hideHandle.setChecked(sp.getBoolean("key_hide_panel_handle", false));
        hideHandle.setOnPreferenceChangeListener(new HidePanelHandleListener(this));
    }
}
