/*
 * Builds the About/Help preference screen from its XML and gives each of the feedback, help and
 * rate entries its own click listener, each made with this activity.
 */
package com.ll.locker.setting;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.zennolix.locker.R;

/**
 * About/Help: feedback email, help page and the store page for rating.
 */
public class AboutHelpSettingsActivity extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pre_about_help_settings);
        // The XML must define key_feedback, key_help and key_rate, because findPreference gives
        // null for a missing key and the calls below would then throw.
        findPreference("key_feedback").setOnPreferenceClickListener(new FeedbackEmailClickListener(this));
        findPreference("key_help").setOnPreferenceClickListener(new HelpClickListener(this));
        findPreference("key_rate").setOnPreferenceClickListener(new RateAppClickListener(this));
    }
}
