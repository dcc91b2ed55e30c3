/*
 * Turns a posted notification of a chosen app into one stored provider row per package, plus an
 * icon file. saveNotification filters by package and takes title and text from the notification
 * extras or, failing that, from the content view by reflection. It raises the package's running
 * count, saves the icon as a PNG under the app's files directory, and names the row with
 * buildAppLabel. It then replaces the package's row and broadcasts so the list and the floating
 * notifier reload. The static fields cache the label-mode keys and the PackageManager across
 * calls.
 */
package com.ll.locker.notifier;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.ll.locker.notifier.HighApi.NotificationsListener;
import com.ll.locker.provider.NotificationProvider;
import com.ll.locker.provider.NotificationStore;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

public final class NotificationUtils
{
    /**
     * Label-mode keys; the entries at index 0 to 3 select the labelling rules in buildAppLabel.
     */
    static String[] appLabelKeys;
    /**
     * Taken from the first context passed in and reused after that.
     */
    static PackageManager packageManager;
    
    /**
     * Builds the stored title for a label mode. Key 0 gives the app's label, and key 1 gives the
     * app's label with the count, as in "Mail (3)". Key 2 keeps the given label, key 3 adds the
     * count to the given label, and any other mode keeps the given label. If the package cannot be
     * found, the given label is returned unchanged.
     */
    public static String buildAppLabel(final Context context, final int count, final String packageName, String label, final String labelMode) {
        // The keys come from NotificationListenerAcc when set, otherwise from
        // NotificationsListener, and they are read again on every call.
        if ((NotificationUtils.appLabelKeys = NotificationListenerAcc.labelKeys) == null) {
            NotificationUtils.appLabelKeys = NotificationsListener.labelKeys;
        }
        if (NotificationUtils.packageManager == null) {
            NotificationUtils.packageManager = context.getPackageManager();
        }
        try {
            if (labelMode.equals(NotificationUtils.appLabelKeys[0])) {
                try {
                    label = NotificationUtils.packageManager.getApplicationLabel(NotificationUtils.packageManager.getApplicationInfo(packageName, 0)).toString();
                }
                catch (PackageManager.NameNotFoundException ex) {
                    ex.printStackTrace();
                }
            }
            else if (labelMode.equals(NotificationUtils.appLabelKeys[1])) {
                try {
                    label = NotificationUtils.packageManager.getApplicationLabel(NotificationUtils.packageManager.getApplicationInfo(packageName, 0)) + " (" + count + ")";
                }
                catch (PackageManager.NameNotFoundException ex) {
                    ex.printStackTrace();
                }
            }
            else if (!labelMode.equals(NotificationUtils.appLabelKeys[2]) && labelMode.equals(NotificationUtils.appLabelKeys[3])) {
                try {
                    label = label + " (" + count + ")";
                }
                catch (Exception ex) {
                    try {
                        label = NotificationUtils.packageManager.getApplicationLabel(NotificationUtils.packageManager.getApplicationInfo(packageName, 0)) + " (" + count + ")";
                    }
                    catch (PackageManager.NameNotFoundException ex2) {
                        ex2.printStackTrace();
                    }
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            // fewer label keys than expected: the given label is kept
        }
        return label;
    }
    
    /**
     * A BitmapDrawable yields its own bitmap; any other drawable is drawn onto a new ARGB_8888
     * bitmap of its intrinsic size. Bitmap.createBitmap throws for a width or height of 0 or less,
     * such as the -1 a colour drawable reports, and saveNotification catches that.
     */
    public static Bitmap toBitmap(final Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }
        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        try {
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        }
        catch (Exception ex) {
            drawable.setBounds(0, 0, 1, 1);
        }
        drawable.draw(canvas);
        return bitmap;
    }
    
    /**
     * Writes the bitmap as PNG to the path, replacing any file there, and makes it readable by
     * all. The quality value 90 is ignored for PNG. Any exception is printed and reported as
     * false.
     */
    public static boolean saveBitmap(final Bitmap bitmap, final String pathname) {
        try {
            final FileOutputStream fileOutputStream = new FileOutputStream(pathname);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.close();
            new File(pathname).setReadable(true, false);
            return true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
    
    // Collects the distinct values of the content view's actions of type 9 or 10, read by reflection
    @SuppressLint({ "UseSparseArrays" })
    public static ArrayList extractNotificationTexts(final Notification notification) {
        // contentView must be non-null: the getClass call on it sits outside the try, so a null is
        // thrown to the caller. The result keeps first-seen order and drops repeats by string, so
        // A, B, A gives [A, B]. A reflection failure returns whatever was gathered so far.
        final ArrayList<String> list = new ArrayList<String>();
        final RemoteViews contentView = notification.contentView;
        final Class<? extends RemoteViews> viewsClass = contentView.getClass();
        try {
            final Field[] declaredFields = viewsClass.getDeclaredFields();
            for (int i = 0; i < declaredFields.length; ++i) {
                // Only the field named mActions is read, and each action's own fields are then
                // matched by name.
                if (declaredFields[i].getName().equals("mActions")) {
                    declaredFields[i].setAccessible(true);
                    final ArrayList actions = (ArrayList)declaredFields[i].get(contentView);
                    final Iterator<Object> iterator = actions.iterator();
                    while (iterator.hasNext()) {
                        final Object o = iterator.next();
                        final Field[] actionFields = o.getClass().getDeclaredFields();
                        final int length = actionFields.length;
                        Integer type = null;
                        Object value = null;
                        for (int j = 0; j < length; ++j) {
                            final Field field = actionFields[j];
                            field.setAccessible(true);
                            if (field.getName().equals("value")) {
                                value = field.get(o);
                            }
                            else if (field.getName().equals("type")) {
                                type = field.getInt(o);
                            }
                            else {
                                if (!field.getName().equals("viewId")) {
                                    continue;
                                }
                                field.getInt(o);
                            }
                        }
                        if (type != null && (type == 9 || type == 10)) {
                            if (value != null && !list.contains(value.toString())) {
                                list.add(value.toString());
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * Stores a notification of a chosen app (chosenApps: package names joined by ';', the defaults
     * when empty) as its package's one row: title by labelMode, text, count, icon file and time. Then
     * tells the lists and the floating notifier.
     */
    public static void saveNotification(final Context context, final String packageName, final int notifyId, final Notification notification, final String labelMode, String chosenApps) {
        if (TextUtils.isEmpty(chosenApps)) {
            chosenApps = ChoseAppsActivity.DEFAULT_CHOSEN_APPS;
        }
        // The package must match a ';'-separated entry exactly, so "a.b;c.d" admits c.d but not c.
        if (notification == null || !Arrays.asList(chosenApps.split(";")).contains(packageName)) {
            return;
        }
        CharSequence title = null;
        CharSequence text = null;
        // From SDK 19, title and text come from the notification extras.
        if (Build.VERSION.SDK_INT >= 19 && notification.extras != null) {
            title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
            text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        }
        // The content view is read only if both are missing; its first two texts become the title
        // and the text.
        if (title == null && text == null && notification.contentView != null) {
            final ArrayList texts = extractNotificationTexts(notification);
            title = texts.size() > 0 ? (String) texts.get(0) : null;
            text = texts.size() > 1 ? (String) texts.get(1) : null;
        }
        // A notification with neither a title nor a text is not stored.
        if (title == null && text == null) {
            return;
        }
        // The count is one more than the stored row's value in column 5, so a row holding 2 makes
        // it 3. With no row, the count is 1.
        int count = 1;
        final Cursor cursor = context.getContentResolver().query(NotificationProvider.CONTENT_URI, NotificationStore.COLUMNS, "package_name = ? ", new String[] { packageName }, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(5) + 1;
            }
            cursor.close();
        }
        // The icon file is named after the package, so each new notification overwrites that
        // package's icon.
        String iconPath = new File(context.getFilesDir(), packageName + ".png").getPath();
        try {
            Drawable icon = null;
            // From SDK 23 the large Icon is loaded. Earlier versions wrap the legacy largeIcon
            // bitmap, and with neither the app's own icon is used.
            if (Build.VERSION.SDK_INT >= 23 && notification.getLargeIcon() != null) {
                icon = notification.getLargeIcon().loadDrawable(context);
            }
            else if (notification.largeIcon != null) {
                icon = new BitmapDrawable(context.getResources(), notification.largeIcon);
            }
            if (icon == null) {
                icon = context.getPackageManager().getApplicationIcon(packageName);
            }
            // Any failure in loading or saving stores a null path, which the adapter skips when
            // binding the row.
            if (!saveBitmap(toBitmap(icon), iconPath)) {
                iconPath = null;
            }
        }
        catch (Exception ex) {
            iconPath = null;
        }
        final ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("notif_id", notifyId);
        values.put("notif_title", buildAppLabel(context, count, packageName, title == null ? null : title.toString(), labelMode));
        values.put("notif_text", text == null ? null : text.toString());
        values.put("notif_count", count);
        values.put("notif_img_file_name", iconPath);
        // The time is formatted with the device's 12- or 24-hour setting at the moment of saving.
        values.put("notif_time", DateFormat.getTimeFormat(context).format(new Date()));
        // the package's earlier row gives way, so the newest package is listed first
        context.getContentResolver().delete(NotificationProvider.CONTENT_URI, "package_name = ? ", new String[] { packageName });
        context.getContentResolver().insert(NotificationProvider.CONTENT_URI, values);
        // The data-change broadcast carries no extras, so NotificationListView reloads every row
        // and treats the change as no delete.
        context.sendBroadcast(new Intent("com.ll.locker.action_notifier_data_change"));
        context.sendBroadcast(new Intent("com.ll.locker.action_open_notify_message_float"));
    }
}
