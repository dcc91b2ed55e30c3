package com.zennolix.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceActivity;

import com.ll.locker.setting.MainSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** The app starts as the manifest declares it: its application class and its launcher screen. */
    @Test
    public void launcherScreenOpensFromTheManifest() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LockApplication);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        assertEquals(MainSettingActivity.class.getName(), found.get(0).activityInfo.name);

        Activity activity = Robolectric.buildActivity(MainSettingActivity.class, main).setup().get();
        PreferenceActivity screen = (PreferenceActivity) activity;
        assertNotNull(screen.findPreference("enable_screen_lock"));
        assertNotNull(screen.findPreference("security"));
        assertEquals(activity.getString(R.string.enable_screen_lock_title),
                String.valueOf(screen.findPreference("enable_screen_lock").getTitle()));
    }
}
