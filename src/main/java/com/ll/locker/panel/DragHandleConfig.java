/*
 * Holds process-wide settings for the drag handle and the panel: display density, the default
 * handle color from resources and the saved handle location from the default shared preferences.
 * getInstance creates one instance lazily and shares it after that, so the context passed on later
 * calls is ignored. Those values are read once, in the constructor. The screen size is read again
 * on every getPanelWidth call, so the width follows rotation.
 */
package com.ll.locker.panel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zennolix.locker.R;

public final class DragHandleConfig {

    public static DragHandleConfig instance;
    /**
     * The preference key for the saved handle location; a missing entry gives location 0.
     */
    public final String locationPrefKey = "drag_handle_location_new";
    public float density;
    public int handleColor;
    public float handleRatio = 0.5f;
    public int handleLocation = 0;
    public boolean handleVisible = true;
    private WindowManager windowManager;

    private DragHandleConfig(Context context) {
        Resources resources = context.getResources();
        density = resources.getDisplayMetrics().density;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);

        handleColor = resources.getColor(R.color.default_handle_color);
        handleLocation = PreferenceManager.
                getDefaultSharedPreferences(context).
                getInt(locationPrefKey, 0);
        handleRatio = 0.5f;
        handleVisible = true;

    }

    public static DragHandleConfig getInstance(Context context) {
        if (instance == null) {
            instance = new DragHandleConfig(context);
        }
        return instance;
    }

    private int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    private int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    // In landscape the panel takes two thirds of the width, but never less than the screen height.
    public final int getPanelWidth() {
        // For example, at 1920x1080 landscape, 1920 * 0.66 = 1267 after truncation, which is above
        // 1080, so 1267 is returned. In portrait the full width is returned.
        if (getScreenWidth() > getScreenHeight()) {
            return Math.max((int) (getScreenWidth() * 0.66f), getScreenHeight());
        } else {
            return getScreenWidth();
        }
    }
}
