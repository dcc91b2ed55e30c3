/*
 * A dialog button action that opens the system app details page for this app, through the activity
 * of the StatusBarIconClickListener it belongs to.
 */
package com.ll.locker.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

final class OwnAppDetailsClickListener implements DialogInterface.OnClickListener {
    final StatusBarIconClickListener parent;

    OwnAppDetailsClickListener(StatusBarIconClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // ACTION_APPLICATION_DETAILS_SETTINGS expects a "package:<name>" URI.
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + parent.activity.getApplicationContext().getApplicationInfo().packageName));
        try {
            // startActivity throws ActivityNotFoundException when nothing handles the action.
            // Catching it stops a button tap from ending the app.
            parent.activity.startActivity(i);
        } catch (Exception e) {
            // A failure to start the settings page is only logged.
            Log.v("settings", e.toString());

        }
    }
}
