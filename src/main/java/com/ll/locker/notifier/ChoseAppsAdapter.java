/*
 * Adapter for the chooser list that reads the activity's appEntries and chosenPackages on every
 * call rather than copying them, so notifyDataSetChanged alone is enough to show a changed choice.
 */
package com.ll.locker.notifier;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolix.locker.R;

final class ChoseAppsAdapter extends BaseAdapter {
    final ChoseAppsActivity activity;

    ChoseAppsAdapter(final ChoseAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.activity.appEntries.size();
    }

    @Override
    public final Object getItem(final int position) {
        return this.activity.appEntries.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // Ids are plain positions; the adapter declares no stable ids.
        return position;
    }

    @Override
    public final View getView(final int position, View view, final ViewGroup parent) {
        // Rows are inflated only when the list has none to recycle; attachToRoot is false because
        // the ListView adds the row itself.
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.notification_app_list_item, parent, false);
        }
        // The icon, label and check box are all reset on each call, since a recycled row may still
        // show another app.
        final AppEntry appEntry = (AppEntry) this.activity.appEntries.get(position);
        ((ImageView) view.findViewById(R.id.iconNotification)).setImageDrawable(appEntry.icon);
        ((TextView) view.findViewById(R.id.appNameNotification)).setText(appEntry.label);
        ((CheckBox) view.findViewById(R.id.markNotification)).setChecked(this.activity.chosenPackages.contains(appEntry.component.getPackageName()));
        // The box is checked exactly when the row's package is in chosenPackages, compared by
        // package name only.
        return view;
    }
}
