package com.ll.locker.notifier;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

/**
 * One launcher app in the chooser list.
 */
final class AppEntry {
    ComponentName component;
    Drawable icon;
    String label;
}
