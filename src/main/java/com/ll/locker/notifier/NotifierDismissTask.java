/*
 * Delayed task from show(); it passes false because the task is already running and need not be
 * cancelled.
 */
package com.ll.locker.notifier;

final class NotifierDismissTask implements Runnable {
    final NotifierState state;

    NotifierDismissTask(final NotifierState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        this.state.remove(false);
    }
}
