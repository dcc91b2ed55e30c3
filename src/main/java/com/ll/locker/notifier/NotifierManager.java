package com.ll.locker.notifier;

import android.content.Context;
import android.content.Intent;

/**
 * Owns the floating notifier WindowService shows. While the lock screen list is closed (emptied)
 * the notifier stays hidden.
 */
public final class NotifierManager {
    Context context;
    private NotifierState state;

    public NotifierManager(final Context context) {
        this.context = context;
        this.state = new NotifierState(context);
    }

    public final NotifierState getState() {
        return this.state;
    }

    public final void setListViewState(final boolean open) {
        this.state.listViewOpen = open;
        if (!open) {
            this.state.remove(true);
        }
    }

    public final void refreshListView() {
        this.context.sendBroadcast(new Intent("com.ll.locker.action_notifier_data_change"));
        this.state.update();
    }

    public final void release() {
        this.state.remove(true);
    }
}
