/*
 * Dispatches the switch-panel and notification-view broadcasts, plus screen-off, to WindowService,
 * reading and replacing that service's panelManager, notifyManager, notifierState, handler and
 * task fields. Each action is handled in its own if-block. Most calls on the managers are guarded
 * by null checks and swallow exceptions, so a broadcast that arrives before a manager exists does
 * nothing. Actions that change the notification float also restart the auto-dismiss timer, using
 * the handler and task that WindowService took from NotifierState.
 */
package com.ll.locker.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WindowActionReceiver extends BroadcastReceiver {
    final WindowService windowService;

    WindowActionReceiver(WindowService service) {
        windowService = service;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();

        // taskbar panel
        if (action.equals("com.ll.locker.action_start_switch")) {
            // Hiding first keeps the panel from being attached twice when start arrives while the
            // panel is already showing.
            windowService.hidePanel();
            windowService.showPanel();
        }

        if (action.equals("com.ll.locker.action_close_switch")) {
            windowService.hidePanel();
            if (windowService.panelManager != null) {
                // After release the manager is dropped, so the next start builds a new
                // PanelManager through showPanel.
                windowService.panelManager.release();
            }
            windowService.panelManager = null;
            System.gc();
        }

        if (action.equals("com.ll.locker.action_open_switch_panel")) {
            if (windowService.panelManager != null) {
                try {
                    windowService.panelManager.showIfHidden();
                } catch (Exception e) {}
            }
        }

        if (action.equals("com.ll.locker.action_close_switch_panel")) {
            if (windowService.panelManager != null) {
                try {
                    windowService.panelManager.dismissIfShown();
                } catch (Exception e) {}
            }
        }

        // notification listview messagecenter

        if (action.equals("com.ll.locker.action_open_notify_listview")) {
            if (windowService.notifyManager != null) {
                try {
                    // Each call has its own null check and catch, so an exception in
                    // setListViewState does not skip the refresh.
                    windowService.notifyManager.setListViewState(true);
                } catch (Exception e) {}
            }
            if (windowService.notifyManager != null) {
                try {
                    windowService.notifyManager.refreshListView();
                } catch (Exception e) {}
            }
        }

        if (action.equals("com.ll.locker.action_close_notify_listview")) {
            if (windowService.notifyManager != null) {
                try {
                    windowService.notifyManager.setListViewState(false);
                } catch (Exception e) {}
            }
        }

        if (action.equals("com.ll.locker.action_update_notify_listview_for_one")) {
            // This runs only with the screen on. The float is removed and shown again through
            // showNotifyFloat, which also reloads notifierState, and the dismiss timer is then
            // restarted with that state's dismissDelay.
            if (windowService.pm.isScreenOn()) {
                windowService.hideNotifyView();
                windowService.showNotifyFloat();
                if (windowService.notifyManager != null) {
                    windowService.notifyManager.refreshListView();
                }
                if (windowService.handler != null && windowService.task != null) {
                    // Removing before posting keeps one pending dismiss, so each update pushes the
                    // dismissal back by the full delay.
                    windowService.handler.removeCallbacks(windowService.task);
                    windowService.handler.postDelayed(windowService.task, windowService.notifierState.dismissDelay);                            
                }
            }
        }

        if (action.equals("com.ll.locker.action_open_notify_message_float")) {
            windowService.showNotifyFloat();
        }
        
        if (action.equals("com.ll.locker.action_update_notify_float")) {
            if (windowService.notifyManager != null) {
                try {
                    // notifierState is replaced before update, so later actions use the current
                    // state object.
                    windowService.notifierState = windowService.notifyManager.getState();
                    if (windowService.notifierState != null) {
                        windowService.notifierState.update();
                    }
                } catch (Exception e) {                            
                }
            }
        }

        if (action.equals("com.ll.locker.action_remove_handle_callback")) {
            windowService.removeHandleCallback();
        }

        if (action.equals("com.ll.locker.action_restart_handle")) {
            // A stopped state gets no new timer. Otherwise any pending dismiss is cancelled and a
            // fresh one is queued.
            if (windowService.notifierState != null
                    && !windowService.notifierState.stopped) {
                windowService.removeHandleCallback();
                if (windowService.handler != null && windowService.task != null) {                            
                    windowService.handler.postDelayed(windowService.task, windowService.notifierState.dismissDelay);
                }
            }
        }

        if (action.equals("com.ll.locker.action_close_remove_notify_view")) {
            windowService.hideNotifyView();
        }

        // Screen-off reaches this receiver through the notifier filter registered in
        // WindowService.onCreate. The notification view is removed, so it is gone when the screen
        // comes back on.
        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            if (windowService.notifyManager != null) {
                try {
                    windowService.notifyManager.setListViewState(true);
                } catch (Exception e) {}
            }
            windowService.hideNotifyView();
        }
    }
}
