/*
 * Item-click handler for the app chooser list: a tap toggles the row's package in the activity's
 * chosen list, stores the list at once and redraws the rows so their check marks follow.
 */
package com.ll.locker.notifier;

import android.view.View;
import android.widget.AdapterView;

final class AppChoseClickListener implements AdapterView.OnItemClickListener {
    final ChoseAppsActivity activity;

    AppChoseClickListener(final ChoseAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        // The position indexes appEntries directly, which holds because the chooser list adds no
        // header views.
        final String packageName = ((AppEntry) this.activity.appEntries.get(position)).component.getPackageName();
        // a tap toggles the app in or out of the chosen ones
        if (!this.activity.chosenPackages.remove(packageName)) {
            this.activity.chosenPackages.add(packageName);
        }
        // Every tap is stored, so leaving the screen needs no extra save step.
        this.activity.saveChosenApps();
        this.activity.adapter.notifyDataSetChanged();
    }
}
