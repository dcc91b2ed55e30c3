/*
 * Hosts the switch-panel overlay and the floating notification views, with WindowActionReceiver
 * changing their state in response to broadcasts. onCreate attaches the panel if key_enable_switch
 * allows it, builds a NotifierManager, and takes the dismiss handler and task from its
 * NotifierState. It then registers the receiver on the application context for the panel actions,
 * the notifier actions and screen-off. onDestroy detaches and releases both managers, unregisters
 * the receiver and then ends the process.
 */
package com.ll.locker.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.ll.locker.notifier.NotifierManager;
import com.ll.locker.notifier.NotifierState;
import com.ll.locker.panel.PanelManager;
import com.ll.locker.panel.PanelOverlay;

/**
 * WindowService shows and hides the switch panel and the notification views.
 */
public class WindowService extends Service {
    
    private BroadcastReceiver switchReceiver = new WindowActionReceiver(this);
    private PanelOverlay panel;
    /**
     * Package-private so WindowActionReceiver can release and null it; showPanel recreates it on
     * demand.
     */
    PanelManager panelManager;
    NotifierState notifierState;
    /**
     * handler and task are assigned only in onCreate from NotifierState. If no state existed then,
     * both stay null and every timer action is skipped.
     */
    Handler handler;
    Runnable task;
    NotifierManager notifyManager;
    /**
     * Set in onCreate and used by the receiver to ignore single-notification updates while the
     * screen is off.
     */
    PowerManager pm;

    @Override
    public IBinder onBind(final Intent arg0) {
        return null;
    }
    
    final void showPanel() {
        if (panelManager == null) {
            panelManager = new PanelManager(this);
        }
        // The overlay is fetched from the manager on each call rather than kept from an earlier
        // one.
        panel = panelManager.getOverlay();
        if (panel != null) {
            panel.attach();
        }
    }

    final void hidePanel() {
        if (panelManager != null) {
            // Exceptions from detaching are swallowed so the teardown and restart paths continue.
            try {
                panel = panelManager.getOverlay();
                if (panel != null) {
                    panel.detach();
                }
            } catch (Exception e) {}
        }
    }
    
    final void showNotifyFloat() {
        if (notifyManager == null) {
            notifyManager = new NotifierManager(this);
        }        
        notifierState = notifyManager.getState();
        if (notifierState != null) {
            notifierState.show();
        }
    }
    
    final void removeHandleCallback() {
        if (handler != null && task != null) {
            handler.removeCallbacks(task);
        }
    }

    final void hideNotifyView() {
        if (notifyManager != null) {
            try {
                notifierState = notifyManager.getState();
                if (notifierState != null) {
                    notifierState.remove(true);
                }
            } catch (Exception e) {}
        }
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);

        // Show switch panel overlay.
        if (getSharedPreferences("sp_lock", Context.MODE_MULTI_PROCESS)
                .getBoolean("key_enable_switch", true)) {
            // sp_lock is opened multi-process, and the switch counts as on unless it is set to
            // false. As in the start action, the panel is hidden before it is shown.
            hidePanel();
            showPanel();
        }

        if (notifyManager == null) {
            notifyManager = new NotifierManager(this);
        }
        notifierState = notifyManager.getState();
        if (notifierState != null) {
            handler = notifierState.handler;
            task = notifierState.dismissTask;
        }

        // The same receiver instance is registered with five filters, and the single
        // unregisterReceiver call in onDestroy removes all of them.
        getApplicationContext().registerReceiver(switchReceiver,
                        new IntentFilter("com.ll.locker.action_start_switch"));
        getApplicationContext().registerReceiver(switchReceiver,
                        new IntentFilter("com.ll.locker.action_close_switch"));
        getApplicationContext().registerReceiver(switchReceiver,
                        new IntentFilter("com.ll.locker.action_open_switch_panel"));
        getApplicationContext().registerReceiver(switchReceiver,
                        new IntentFilter("com.ll.locker.action_close_switch_panel"));
        // the notifier's actions and screen-off reach the same receiver
        final IntentFilter notifyFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        for (final String action : new String[] { "com.ll.locker.action_open_notify_listview", "com.ll.locker.action_close_notify_listview",
                "com.ll.locker.action_update_notify_listview_for_one", "com.ll.locker.action_open_notify_message_float",
                "com.ll.locker.action_update_notify_float", "com.ll.locker.action_remove_handle_callback",
                "com.ll.locker.action_restart_handle", "com.ll.locker.action_close_remove_notify_view" }) {
            notifyFilter.addAction(action);
        }
        getApplicationContext().registerReceiver(switchReceiver, notifyFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hidePanel();
        if (panelManager != null) {
            panelManager.release();
            panelManager = null;
        }

        if (notifyManager != null) {
            notifyManager.release();
            notifyManager = null;
        }

        try {
            getApplicationContext().unregisterReceiver(switchReceiver);
        } catch (Exception e) {}
        stopSelf();
        // System.exit ends the whole process, so the managers must be released and the receiver
        // unregistered before this call.
        System.exit(0);
    }

}
