/*
 * Handles a new choice in the wallpaper list, whose values 0, 1 and 2 lead to WallpaperChooser,
 * the system wallpaper or a custom image. The summary is updated first. Then choice 0 starts
 * WallpaperChooser for result 3, choice 1 saves the system setting in two preference files, and
 * choice 2 opens an image picker for result 1, for premium users only. Choice 1 returns true,
 * while 0 and 2 return false so the list keeps its old value.
 */
package com.ll.locker.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.analytics.tracker.SessionTracker;
import com.zennolix.locker.R;
import com.ll.locker.wallpaper.WallpaperChooser;

final class WallpaperChangeListener implements Preference.OnPreferenceChangeListener {
    final MainSettingActivity activity;

    WallpaperChangeListener(MainSettingActivity ctx) {
        activity = ctx;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference,
                                      Object newValue) {

        SessionTracker.onEventValue(activity, "setting_item_click_para", "Locker_wallpaper");


        boolean toast_flag = true;
        // newValue is the list's string value, parsed and used as an index into
        // lock_wallpapers_summary, so "2" shows the third summary.
        int action = Integer.parseInt(String.valueOf(newValue));
        activity.wallpaperPref.setSummary(activity.getResources().getStringArray(R.array.lock_wallpapers_summary)[action]);
        // This editor writes to the separate wallpaper_perfs file and is committed only in the
        // system branch.
        SharedPreferences.Editor editor = activity.getApplicationContext().getSharedPreferences("wallpaper_perfs", Context.MODE_MULTI_PROCESS).edit();
        if (action == 0) {// default
            final Intent intent = new Intent();
            intent.setClass(activity, WallpaperChooser.class);
            activity.startActivityForResult(intent, 3);
            toast_flag = false;
        } else if (action == 1) {// system
            PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putBoolean("sys_wallpaper", true).commit();
            editor.putInt("key_wallpaper_action", 0);
            editor.commit();

        } else if (action == 2) {// custom
            // Users who are not premium get the info dialog instead of the picker.
            if (!MainSettingActivity.isPremium(activity)) {
                activity.showInfoDialog();
                toast_flag = false;
                return toast_flag;
            }
            Intent intent = new Intent().setType("image/*");
            // Below API 19 ACTION_GET_CONTENT is used, and from 19 on ACTION_PICK; if no app
            // handles the chooser, the catch retries with ACTION_GET_CONTENT.
            if (Build.VERSION.SDK_INT < 19) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
            } else {
                intent.setAction(Intent.ACTION_PICK);
            }
            try {
                activity.startActivityForResult(
                        Intent.createChooser(intent,
                                activity.getString(R.string.select_an_image)),
                        1);
                return false;
            } catch (ActivityNotFoundException ex) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
                activity.startActivityForResult(
                        Intent.createChooser(intent,
                                activity.getString(R.string.select_an_image)),
                        1);
                return false;
            }
        }

        return toast_flag;
    }
}
