/*
 * Loads the launcher apps for the app chooser screen on a worker thread, then sorts them and
 * installs the list adapter on the main thread. doInBackground fills the activity's chosenApps and
 * appEntries fields. onPostExecute dismisses the progress dialog, refreshes the list state, sorts
 * appEntries with AppComparator and binds a new ChoseAppsAdapter, so the adapter is only built
 * over the complete, sorted list.
 */
package com.ll.locker.notifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.ll.locker.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class AppLoadTask extends AsyncTask {
    final ChoseAppsActivity activity;
    
    @Override
    protected final Object doInBackground(final Object... args) {
        // MODE_MULTI_PROCESS makes the preferences file be checked again, so a value written by
        // another process is seen. A null or empty value falls back to loadDefaultChosenApps.
        this.activity.chosenApps = this.activity.getSharedPreferences("sp_lock", Context.MODE_MULTI_PROCESS).getString("key_notification_chose_apps",null);
        if(activity.chosenApps == null || activity.chosenApps.equals("")) {
        	activity.loadDefaultChosenApps();
        }
        // A fresh list is built on each run, so loading again replaces earlier entries instead of
        // adding to them.
        this.activity.appEntries = new ArrayList();
        final List<ResolveInfo> queryLauncherApps = (List<ResolveInfo>) AppUtils.queryLauncherApps(this.activity);
        for (final ResolveInfo resolveInfo : queryLauncherApps) {
        	final AppEntry appEntry = new AppEntry();
        	appEntry.component = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        	appEntry.icon = resolveInfo.loadIcon(this.activity.getPackageManager());
        	appEntry.label = resolveInfo.loadLabel(this.activity.getPackageManager()).toString();
        	this.activity.appEntries.add(appEntry);
        }
        return null;
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        super.onPostExecute(o);
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        this.activity.refreshListState();
        // Sorting runs here on the main thread, after refreshListState, so the comparator sees
        // chosenPackages as that call leaves it.
        Collections.sort(this.activity.appEntries, new AppComparator(this));
        this.activity.adapter = new ChoseAppsAdapter(this.activity);
        this.activity.listView.setAdapter(this.activity.adapter);
    }
    
    AppLoadTask(final ChoseAppsActivity activity) {
        super();
        this.activity = activity;
    }
}
