/*
 * Turns a tap on a notification row into a broadcast that asks for the security display for that
 * row's package.
 */
package com.ll.locker.notifier;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener
{
    final NotificationListView owner;
    
    ItemClickListener(final NotificationListView owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        try {
            // The owner's single Intent is reused for every tap, so extras set earlier stay on it
            // while notifyPkg is overwritten each time.
            this.owner.intent.setAction("com.ll.locker.action_display_security");
            this.owner.intent.putExtra("notifyPkg", ((NotificationItem)NotificationListView.notifications.get(position)).packageName);
            this.owner.context.sendBroadcast(this.owner.intent);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
