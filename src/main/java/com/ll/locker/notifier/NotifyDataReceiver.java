/*
 * Forwards the data-change broadcast to its list view. It copies the single-package and deleting
 * flags from the extras, both defaulting to false, and posts the reload to the view's handler so
 * it runs on the thread that built the view.
 */
package com.ll.locker.notifier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NotifyDataReceiver extends BroadcastReceiver {
    final NotificationListView owner;
    
    NotifyDataReceiver(final NotificationListView owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        this.owner.queryingSingle = intent.getBooleanExtra("key_notify_is_query_single", false );
        this.owner.isDeleting = intent.getBooleanExtra("com.ll.locker.action_notifier_is_delete", false);
        this.owner.handler.post(this.owner.refreshTask);
    }
}
