package com.ll.locker.notifier;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.zennolix.locker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the launcher apps, chosen ones first with a check mark; a tap chooses or drops an app and
 * stores the choice (package names joined by ';') under key_notification_chose_apps in "sp_lock".
 */
public class ChoseAppsActivity extends Activity {
    // used while nothing is stored: the common messaging, mail and phone apps
    public static final String DEFAULT_CHOSEN_APPS = "com.android.mms;com.google.android.apps.messaging;com.android.phone;com.android.dialer;com.google.android.dialer;com.android.email;com.google.android.gm;com.whatsapp;com.facebook.orca";

    String chosenApps;
    List chosenPackages;
    List appEntries;
    ChoseAppsAdapter adapter;
    ListView listView;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.notification_choose_app);
        listView = new ListView(this);
        setContentView(listView);
        listView.setOnItemClickListener(new AppChoseClickListener(this));
        progressDialog = ProgressDialog.show(this, null, getString(R.string.notification_choose_app));
        new AppLoadTask(this).execute();
    }

    final void loadDefaultChosenApps() {
        chosenApps = DEFAULT_CHOSEN_APPS;
    }

    final void refreshListState() {
        chosenPackages = new ArrayList(Arrays.asList(chosenApps.split(";")));
    }

    final void saveChosenApps() {
        chosenApps = TextUtils.join(";", chosenPackages);
        getSharedPreferences("sp_lock", Context.MODE_MULTI_PROCESS).edit().putString("key_notification_chose_apps", chosenApps).commit();
        sendBroadcast(new Intent("key_notification_preferences_listener"));
    }
}
