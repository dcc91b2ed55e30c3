/*
 * Robolectric test that picking a bundled wallpaper in the chooser grid turns off the
 * system-wallpaper setting, and that the L-style lock screen then shows the picked picture. The
 * choice is written to the wallpaper_perfs file as action 1 with the image name, and sys_wallpaper
 * is cleared in the default preferences.
 */
package com.ll.locker.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.zennolix.locker.AndroidLStyleActivity;
import com.zennolix.locker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperChooserTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anExtraWallpaperPickedAfterTheSystemOneReplacesItOnTheLockScreen() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Set to true first, so that the test shows the chooser turning it off.
        prefs.edit().putBoolean("sys_wallpaper", true).commit();

        WallpaperChooser chooser = Robolectric.buildActivity(WallpaperChooser.class).setup().get();
        GridView grid = (GridView) chooser.findViewById(R.id.gallery);
        assertEquals(8, grid.getAdapter().getCount());
        // Position 7 is the eighth and last item. getView supplies a real row view for the click.
        grid.performItemClick(grid.getAdapter().getView(7, null, grid), 7, 7);

        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        SharedPreferences perfs = app.getSharedPreferences("wallpaper_perfs", 0);
        // Action 1 together with the name wallpaper_08 records a bundled picture.
        assertEquals(1, perfs.getInt("key_wallpaper_action", 0));
        assertEquals("wallpaper_08", perfs.getString("key_wallpaper_imagename", null));
        assertFalse(prefs.getBoolean("sys_wallpaper", true));

        AndroidLStyleActivity lock = Robolectric.buildActivity(AndroidLStyleActivity.class).setup().get();
        ImageView wallpaper = (ImageView) lock.findViewById(R.id.wallpaperView);
        // The lock screen loads that same drawable resource.
        assertEquals(R.drawable.wallpaper_08, shadowOf(wallpaper.getDrawable()).getCreatedFromResId());
    }
}
