/*
 * Runs as a foreground service that locks the screen and chosen apps. onCreate registers
 * LockActionReceiver for screen-off and the app's lock actions, starts CallStateListener, reads
 * the unlimited-package list and inflates the overlay view used by ForegroundAppChecker.
 * Screen-off leads to DelayedLockTask, which shows a lock activity and calls startChecking. The
 * checker then reposts itself on handler until unlockPassed becomes true outside a call. The
 * static flags unlockPassed, inCall and lockEnabled are shared with the receiver, the listener and
 * the tasks.
 */
package com.ll.locker.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;

import com.zennolix.locker.AndroidLStyleActivity;
import com.zennolix.locker.LockApplication;
import com.zennolix.locker.R;
import com.zennolix.locker.ScreenLockActivity;
import com.ll.locker.setting.MainSettingActivity;
import com.ll.locker.util.AdManager;
import com.ll.locker.util.LogUtil;
import com.ll.locker.util.NotifyDismisser;

/**
 * LockService mainly do two things: <br>
 * 1. handle action of screen off, delayed lock<br>
 * 2. continue check foreground app as in charge of showing lock view.
 */
public class LockService extends Service {
    
    private BroadcastReceiver screenReceiver;
    /**
     * Created lazily by startChecking on the calling thread and shared with LockActionReceiver,
     * which checks both handler and checkTask for null before using them.
     */
    Handler handler;
    Runnable checkTask;
    /**
     * True while the user has unlocked or a call is active; ForegroundAppChecker triggers no lock
     * while it is set.
     */
    public static boolean unlockPassed;
    WindowManager windowManager;
    View lockView;
    /**
     * LockActionReceiver ignores pass and relock while this is false.
     */
    public static boolean lockEnabled = false;
    boolean lockViewShown = false;
    /**
     * Starts empty rather than null, so the first comparison in ForegroundAppChecker has a value
     * to compare against.
     */
    String lastPackage = "";
    private int notificationId = 911357522;
    private TelephonyManager telephonyManager;
    public static boolean inCall;
    public PhoneStateListener phoneListener = new CallStateListener(this);
    NotifyDismisser dismissHelper;
    /**
     * Read once in onCreate, so later edits to key_unlimit_pkg take effect only when the service
     * is created again.
     */
    private String unlimitedPackages;

    Handler delayHandler = new Handler();
    Runnable delayedLockTask = new DelayedLockTask(this);
    private AdManager lockManager;

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.log();
        screenReceiver = new LockActionReceiver(this);
        final IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction("com.ll.locker.ACTION_SCREEN_LOCK_PASS");
        screenFilter.addAction("com.ll.locker.ACTION_SCREEN_LOCK_RELOCK");
        screenFilter.addAction("com.ll.locker.ACTION_SETUP_SCREEN_LOCK");
        screenFilter.addAction("com.ll.locker.ACTION_DISMISS_NOTIFICATION");
        screenFilter.setPriority(Integer.MAX_VALUE);
        // Only senders holding the app's signature permission (this app and the system) reach it.
        registerReceiver(screenReceiver, screenFilter, "com.zennolix.locker.permission.LOCK_STATE", null);

        // Listen to telephone
        LogUtil.log();
        telephonyManager = (TelephonyManager) 
                getSystemService(Service.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        
        // A missing preference leaves this null, which isUnlimitedPackage treats as an empty list.
        unlimitedPackages = PreferenceManager
                .getDefaultSharedPreferences(this)
                .getString("key_unlimit_pkg", null);
        
        windowManager = (WindowManager) getSystemService(Service.WINDOW_SERVICE);
        lockView = ((LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.home_button, null);
        lockView.setBackgroundColor(Color.WHITE);
        
        try {
            final Intent dismissIntent = new Intent();
            dismissIntent.setAction("com.ll.locker.ACTION_DISMISS_NOTIFICATION");
            // Tapping the foreground notification sends the dismiss action back to
            // LockActionReceiver.
            final PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, dismissIntent, 0);

            final Notification notification = new NotificationCompat.Builder(LockService.this)
                    .setContentIntent(pIntent)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(false)
                    .setContentTitle(getString(R.string.recommend_locker_name))
                    .setContentText(getString(R.string.speedup_lock_tips))
                    .build();
            notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
            // priority is set through reflection. Any failure in this block falls to the catch,
            // which still starts the service in the foreground with a bare notification.
            Field field = notification.getClass().getField("priority");
            field.setInt(notification, Notification.PRIORITY_MIN);
            startForeground(notificationId, notification);
        } catch (final Exception e) {
            e.printStackTrace();
            final Notification notification = new Notification();
            notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
            startForeground(notificationId, notification);
        }
    }
    
    /**
     * Hide the lockView if it is shown.
     */
    final void removeLockView() {
        try {
            // removeView throws when the view is not attached. The exception is swallowed, and
            // lockViewShown is then left as it was.
            windowManager.removeView(lockView);
            lockViewShown = false;
        } catch (Exception e) {
        }
    }

    /**
     * Continually checking the last app was locked or not every 400ms.
     */
    final void startChecking() {
        // Removing the queued task before posting keeps a single loop running, so repeated calls
        // restart the loop instead of doubling the poll rate.
        if (handler != null && checkTask != null) {
            handler.removeCallbacks(checkTask);
        }
        if (handler == null) {
            handler = new Handler();
        }
        if (checkTask == null) {
            checkTask = new ForegroundAppChecker(this);
        }
        handler.post(checkTask);
    }

    /**
     * Check the package whether or not unlimited package
     * 
     * @param packageName
     * @return if unlimited return true otherwise return false.
     */
    protected final boolean isUnlimitedPackage(final String packageName) {
        // Entries are separated by semicolons, and each must end with one; the leading ";" lets
        // the first entry match. For example, "a.b;c.d;" becomes ";a.b;c.d;", which contains
        // ";c.d;", while the package "c" matches nothing because ";c;" does not occur.
        return unlimitedPackages != null
                && (";" + unlimitedPackages).contains(";" + packageName + ";");
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent != null) {
            LogUtil.log();
            // After boot the system keyguard is disabled and the lock screen is shown at once.
            // Checking then starts with unlockPassed cleared, as in DelayedLockTask.
            if (intent.getBooleanExtra("extra_boot_completed", false)) {
                LogUtil.log();
                final KeyguardManager km = (KeyguardManager) getSystemService(Service.KEYGUARD_SERVICE);
                final KeyguardManager.KeyguardLock lc = km.newKeyguardLock("keyguard");
                lc.disableKeyguard();
                if (PreferenceManager.getDefaultSharedPreferences(this).getString(
                        "key_locker_style",
                        "android_l").equals("normal")) {
                    ScreenLockActivity.launchLockScreen(LockService.this);
                } else {
                    AndroidLStyleActivity.startLockScreen(LockService.this);
                }
                startChecking();
                unlockPassed = false;
            }
        } else {
            LogUtil.log();
        }
        
        // The enable_notification setting is copied into the multi-process sp_lock file. This
        // method only ever writes true there.
        if (PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).getBoolean(
                "enable_notification", false)) {
            getSharedPreferences("sp_lock", Context.MODE_MULTI_PROCESS)
                    .edit().putBoolean("key_enable_notification", true)
                    .commit();
        }
        return super.onStartCommand(intent, START_FLAG_REDELIVERY, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown stops WindowService, the foreground state, call listening, the receiver, both
        // pending tasks and the overlay.
        stopService(new Intent(this, WindowService.class));
        stopForeground(true);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        if (handler != null && checkTask != null) {
            handler.removeCallbacks(checkTask);
        }
        delayHandler.removeCallbacks(delayedLockTask);
        removeLockView();
        stopSelf();
        
        // Unless the app is ad-free, the application's AdManager is shown if one exists.
        if (!MainSettingActivity.isAdFree(this)) {
            lockManager = LockApplication.getLockManager();
            if (lockManager != null) {
                lockManager.show();
            }
        }
    }

    /**
     * Static method run this service.
     * 
     * @param context
     */
    public static void start(final Context context) {
        context.startService(new Intent(context, LockService.class));
    }

    /**
     * The boot extra makes onStartCommand show the lock screen at once instead of waiting for a
     * screen-off.
     */
    public static void startAfterBoot(final Context context) {
        final Intent i = new Intent(context, LockService.class);
        i.putExtra("extra_boot_completed", true);
        context.startService(i);
    }

    public static void stop(final Context context) {
        context.stopService(new Intent(context, LockService.class));
    }
}
