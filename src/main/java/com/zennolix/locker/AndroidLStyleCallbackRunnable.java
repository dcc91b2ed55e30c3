/*
 * Refreshes the activity's list view when run and does nothing while mListView is null, so it can
 * be posted before the list exists.
 */
package com.zennolix.locker;

final class AndroidLStyleCallbackRunnable implements Runnable {
    final AndroidLStyleActivity activity;

    AndroidLStyleCallbackRunnable(AndroidLStyleActivity androidLStyleActivity) {
        this.activity = androidLStyleActivity;
    }

    @Override
    public final void run() {
        if (this.activity.mListView != null) {
            this.activity.mListView.refresh();
        }
    }
}
