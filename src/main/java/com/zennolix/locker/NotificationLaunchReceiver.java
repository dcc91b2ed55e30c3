package com.zennolix.locker;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ll.locker.panel.PanelActiivity;
import com.ll.locker.util.AppUtils;

final class NotificationLaunchReceiver extends BroadcastReceiver {
    final AndroidLStyleActivity activity;

    NotificationLaunchReceiver(AndroidLStyleActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        int whichIntent = intent.getIntExtra("which_intent", 0);
        String notifyPackage = intent.getStringExtra("notifyPkg");

        switch (whichIntent) {
            case 1:
                AppUtils.pendingIntent = PanelActiivity.dialIntent();
                break;
            case 2:
                AppUtils.pendingIntent = PanelActiivity.cameraIntent();
                break;
            case 3:
                AppUtils.pendingIntent = AndroidLStyleActivity.access$4300(activity);
                break;
            case 4:
                AppUtils.pendingIntent = AndroidLStyleActivity.access$4400(activity);
                break;
            case 5:
                AppUtils.pendingIntent = PanelActiivity.wirelessSettingsIntent();
                break;
            case 0:
                if (notifyPackage != null) {
                    try {
                        Intent notificationIntent = activity.getPackageManager().getLaunchIntentForPackage(notifyPackage);
                        notificationIntent.addCategory("android.intent.category.DEFAULT");
                        AppUtils.pendingIntent = notificationIntent;
                    } catch (Exception ignored) {
                    }
                }
                break;
            default:
                break;
        }
        if (AppUtils.pendingIntent != null) {
            AppUtils.pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (activity.layoutMode == 0) {
            if (AppUtils.pendingIntent != null) {
                try {
                    this.activity.unlock();
                    this.activity.startActivity(AppUtils.pendingIntent);
                } catch (ActivityNotFoundException e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            if (activity.dialogContainer != null) {
                activity.dialogContainer.setVisibility(View.VISIBLE);
            }
            AndroidLStyleActivity.access$6500(activity);
        }
    }
}
