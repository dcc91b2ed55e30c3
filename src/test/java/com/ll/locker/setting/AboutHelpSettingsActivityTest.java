/*
 * Opens the about/help preference screen and taps its feedback, rate and help rows through the
 * shared click helper. After each tap the test reads the intent that tap started. The taps and
 * reads alternate because each getNextStartedActivity call consumes one queued intent.
 */
package com.ll.locker.setting;

import static com.ll.locker.setting.LockerOtherSettingsActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutHelpSettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void feedbackMailsWithTheVersionRateOpensTheStoreHelpOpensTheHelpPage() {
        PreferenceActivity about = Robolectric.buildActivity(AboutHelpSettingsActivity.class).setup().get();

        click(about, "key_feedback");
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        String subject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
        // The subject is passed as the failure message so that a mismatch shows the actual text;
        // the check expects the app's version name "1.0" inside it.
        assertTrue(subject, subject.contains("version 1.0"));

        click(about, "key_rate");
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rate row opens the store page for this app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        click(about, "key_help");
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        // Only the scheme of the help address is checked, not the full page.
        assertTrue(help.getDataString(), help.getDataString().startsWith("https://"));
    }
}
