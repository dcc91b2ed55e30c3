package com.ll.locker.notifier;

import android.content.Intent;
import android.view.View;

import com.ll.locker.provider.NotificationProvider;
import com.zennolix.locker.R;

/**
 * A tap on the floating notifier opens its app through the lock screen (after the PIN or pattern
 * where one is set); a tap on the remove button deletes its rows. Either way the notifier goes.
 */
final class NotifierClickListener implements View.OnClickListener {
    final NotifierState state;

    NotifierClickListener(final NotifierState state) {
        this.state = state;
    }

    @Override
    public final void onClick(final View view) {
        if (this.state.packageName != null) {
            if (view.getId() == R.id.img_remove_notifiy) {
                this.state.context.getContentResolver().delete(NotificationProvider.CONTENT_URI, "package_name = ? ", new String[] { this.state.packageName });
                this.state.context.sendBroadcast(new Intent("com.ll.locker.action_notifier_data_change"));
            }
            else {
                this.state.context.sendBroadcast(new Intent("com.ll.locker.action_display_security").putExtra("notifyPkg", this.state.packageName));
            }
        }
        this.state.remove(true);
    }
}
