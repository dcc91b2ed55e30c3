/*
 * Exercises the notification pipeline from end to end: a Robolectric NotificationsListener
 * receives posted notifications, those from apps chosen in sp_lock become NotificationProvider
 * rows, and the AndroidLStyleActivity lock screen, the floating WindowService windows and the
 * accessibility service NotificationListenerAcc show them or act on them. post adds a notification
 * to the shadow's active list, hands the newest one to onNotificationPosted and idles the looper
 * so provider writes and list refreshes have landed. Some tests open the lock screen before
 * posting and some after, covering both a live update and a fresh load. Touch helpers replay taps,
 * swipes and long-press drags on the list.
 */
package com.ll.locker.notifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ll.locker.notifier.HighApi.NotificationsListener;
import com.ll.locker.provider.NotificationProvider;
import com.ll.locker.provider.NotificationStore;
import com.ll.locker.service.WindowService;
import com.ll.locker.util.AppUtils;
import com.ll.locker.util.PinHasher;
import com.zennolix.locker.AndroidLStyleActivity;
import com.zennolix.locker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NotifierTest {
    static final String CHAT = "com.example.chat";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built fresh in setUp for every test; post and the swipe test read its active notifications.
     */
    NotificationsListener listener;
    /**
     * Set by openLockScreen; the tap tests check whether it is finishing.
     */
    AndroidLStyleActivity lock;

    @Before
    public void setUp() {
        // Only mail and CHAT are chosen, so a notification from any other package must be ignored.
        // CHAT is installed with the label Chat so that title formats using the app name have a
        // name to show.
        chose("com.example.mail;" + CHAT);
        installApp(CHAT, "Chat");
        listener = Robolectric.buildService(NotificationsListener.class).create().get();
    }

    @After
    public void tearDown() {
        // the finished lock screen is not destroyed, which would clear its parked launch
        AppUtils.launchIntent = null;
    }

    /**
     * The notifier settings checked here all live in the sp_lock file; mode 0 is MODE_PRIVATE.
     */
    SharedPreferences.Editor spLock() {
        return app.getSharedPreferences("sp_lock", 0).edit();
    }

    void chose(String apps) {
        spLock().putString("key_notification_chose_apps", apps).commit();
    }

    /**
     * Installs pkg with a label and one launcher activity, pkg.Main, so label lookups and launch
     * intents both resolve; NotificationSettingTest reuses it.
     */
    static void installApp(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /**
     * A large icon is set because the provider row saves it to a file, which the first test checks
     * by its length.
     */
    static Notification notification(Context context, String title) {
        return new Notification.Builder(context, "c").setSmallIcon(android.R.drawable.star_on)
                .setContentTitle(title).setContentText("Lunch at noon?")
                .setLargeIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).build();
    }

    /** The system hands the listener a notification that pkg posted. */
    void post(String pkg, int id, String title) {
        // The notification is built with the listener service as its context.
        post(pkg, id, notification(listener, title));
    }

    /**
     * The shadow appends to its active list, so the last element is the one just added, and that
     * is the one onNotificationPosted receives.
     */
    void post(String pkg, int id, Notification notification) {
        ((ShadowNotificationListenerService) Shadow.extract(listener)).addActiveNotification(pkg, id, notification);
        StatusBarNotification[] active = listener.getActiveNotifications();
        listener.onNotificationPosted(active[active.length - 1]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Cursor over all provider rows, already moved to the first. The tests read columns by index
     * in NotificationStore.COLUMNS order: 1 is the package, 2 the notification id, 3 the title and
     * 6 the icon file path.
     */
    Cursor rows() {
        Cursor c = app.getContentResolver().query(NotificationProvider.CONTENT_URI, NotificationStore.COLUMNS, null, null, null);
        c.moveToFirst();
        return c;
    }

    /**
     * Builds a new lock screen on each call, keeps it in lock, and looks up its notifier list by
     * id.
     */
    ListView openLockScreen() {
        lock = Robolectric.buildActivity(AndroidLStyleActivity.class).setup().get();
        return (ListView) lock.findViewById(R.id.NotifierListView);
    }

    /**
     * down is the gesture's start time and is shared by every event of one gesture, so the views
     * treat the events as one sequence.
     */
    static void touch(View v, int action, float x, float y, long down) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void chosenAppsNotificationBecomesAProviderRowAndALockScreenRow() {
        ListView list = openLockScreen();
        post(CHAT, 7, "Ann");
        // The other package is not chosen, so only Ann's row may exist.
        post("com.example.other", 8, "Bob");
        Cursor c = rows();
        assertEquals(1, c.getCount());
        assertEquals(CHAT, c.getString(1));
        assertEquals("Ann", c.getString(3));
        assertTrue(new File(c.getString(6)).length() > 0);
        View row = list.getChildAt(0);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
        assertEquals("Lunch at noon?", ((TextView) row.findViewById(R.id.text_content)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.text_time)).getText().length() > 0);
        // The drag handle shows the notification's large icon as a bitmap.
        assertTrue(((ImageView) row.findViewById(R.id.drag_handle)).getDrawable() instanceof BitmapDrawable);
        // a notification with no text, listed first, shows none in the row it takes over
        post("com.example.mail", 3, new Notification.Builder(listener, "c").setSmallIcon(android.R.drawable.star_on)
                .setContentTitle("Invoice").build());
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.text_content)).getText().toString());
    }

    /**
     * A down and an up in the middle of the first row at x 100, with no move between them, count
     * as a tap; idling 200 ms also runs work the tap posted with a delay up to that long.
     */
    void tapFirstRow(ListView list) {
        View row = list.getChildAt(0);
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, 100, row.getHeight() / 2, down);
        touch(list, MotionEvent.ACTION_UP, 100, row.getHeight() / 2, down);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    @Test
    public void tapWithoutLockModeFinishesTheLockScreenAndStartsTheApp() {
        post(CHAT, 7, "Ann");
        tapFirstRow(openLockScreen());
        // No lock mode is stored, so the tap finishes the lock screen and starts CHAT's launcher
        // activity straight away.
        assertTrue(lock.isFinishing());
        assertEquals(CHAT, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void tapWithAPinShowsThePinDialogAndStartsTheAppAfterTheRightPin() {
        // enable_password_view "1" together with a PIN hashed by PinHasher selects the PIN lock,
        // stored in hashed form.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("enable_password_view", "1")
                .putString("key_pin_code", PinHasher.hash("1234")).commit();
        post(CHAT, 7, "Ann");
        tapFirstRow(openLockScreen());
        assertTrue(lock.findViewById(R.id.keyguard_pin_view).isShown());
        assertFalse(lock.isFinishing());
        // The tap only opens the PIN view; the app start is held back until the PIN is accepted.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The four key clicks enter 1234; after the last digit the right PIN finishes the screen
        // and starts the app.
        for (int key : new int[] { R.id.key1, R.id.key2, R.id.key3, R.id.key4 }) {
            lock.findViewById(key).performClick();
        }
        assertTrue(lock.isFinishing());
        assertEquals(CHAT, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void swipeRemovesTheRowAndTheProviderRowAndClearsTheNotification() {
        post(CHAT, 7, "Ann");
        ListView list = openLockScreen();
        long down = SystemClock.uptimeMillis();
        // A drag from x 20 to 300 while y barely moves, 30 to 34, is a sideways swipe over the
        // first row rather than a scroll; the move at x 200 lets the list see the direction before
        // the up.
        touch(list, MotionEvent.ACTION_DOWN, 20, 30, down);
        touch(list, MotionEvent.ACTION_MOVE, 200, 32, down);
        touch(list, MotionEvent.ACTION_UP, 300, 34, down);
        shadowOf(Looper.getMainLooper()).idle();
        // Both the list adapter and the provider must be empty afterwards.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, rows().getCount());
        // the listener got key_remove_specify_notification with the package and id, and cleared it
        assertEquals(0, listener.getActiveNotifications().length);
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void longPressDragMovesARow() {
        post(CHAT, 7, "Ann");
        post("com.example.mail", 3, "Invoice");
        ListView list = openLockScreen();
        // Invoice, posted last, is listed first.
        assertEquals("Invoice", ((NotificationItem) list.getAdapter().getItem(0)).title);
        int h = list.getChildAt(0).getHeight();
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, 100, h / 2, down);
        // Holding still for 600 ms turns the press into a long press, which picks the row up.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Moving to 1.5 row heights, e.g. y 150 for rows 100 tall, drops the row on the second
        // row, so Ann ends up first.
        touch(list, MotionEvent.ACTION_MOVE, 100, h * 3 / 2, down);
        touch(list, MotionEvent.ACTION_UP, 100, h * 3 / 2, down);
        assertEquals("Ann", ((NotificationItem) list.getAdapter().getItem(0)).title);
    }

    @Test
    public void titleFollowsTheChosenFormatAndCountsThePackagesNotifications() {
        // Format "1" is the "App name (count)" choice, giving "Chat (2)" below.
        spLock().putString("key_notification_title_format", "1").commit();
        post(CHAT, 7, "Ann");
        post(CHAT, 8, "Bob");
        Cursor c = rows();
        assertEquals(1, c.getCount());
        // The second post from the same package replaced the row instead of adding one: its id is
        // the latest, 8, and the count includes both notifications.
        assertEquals(8, c.getInt(2));
        assertEquals("Chat (2)", c.getString(3));
        // Format "3" gives the latest notification's title with the count, "Cy (3)"; the change
        // takes effect mid-test, so the format is read when each notification is posted.
        spLock().putString("key_notification_title_format", "3").commit();
        post(CHAT, 9, "Cy");
        assertEquals("Cy (3)", rows().getString(3));
    }

    @Test
    public void accessibilityServiceStoresWhatTheRereadChoiceAllows() {
        // Only mail is chosen when the service is created, so the CHAT event must store nothing.
        chose("com.example.mail");
        NotificationListenerAcc acc = Robolectric.buildService(NotificationListenerAcc.class).create().get();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(CHAT);
        event.setParcelableData(notification(app, "Ann"));
        acc.onAccessibilityEvent(event);
        assertEquals(0, rows().getCount());
        // the app list stores a new choice and tells the service
        chose(CHAT);
        // The same event is stored after this broadcast, so the service rereads the chosen apps
        // when told, not only at creation.
        app.sendBroadcast(new Intent("key_notification_preferences_listener"));
        shadowOf(Looper.getMainLooper()).idle();
        acc.onAccessibilityEvent(event);
        assertEquals("Ann", rows().getString(3));
    }

    /**
     * All root views currently added to the window manager.
     */
    List<View> windows() {
        return ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    @Test
    public void floatingNotifierShowsTheNotificationOverOtherAppsAndGoesAfterItsDelay() {
        // With key_enable_switch off, the two windows after posting are the float and its remove
        // button, as the next test relies on.
        spLock().putBoolean("key_enable_switch", false).commit();
        // only created: WindowService.onDestroy ends the process
        Robolectric.buildService(WindowService.class).create();
        post(CHAT, 7, "Ann");
        assertEquals(2, windows().size());
        assertEquals("Ann", ((TextView) windows().get(0).findViewById(R.id.text_float)).getText().toString());
        // The float is still there after 4900 ms and gone after 5000 ms, so its delay lies between
        // the two.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertEquals(2, windows().size());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(0, windows().size());
    }

    @Test
    public void theFloatsRemoveButtonEmptiesTheLockScreenListAndClosesIt() {
        spLock().putBoolean("key_enable_switch", false).commit();
        Robolectric.buildService(WindowService.class).create();
        post(CHAT, 7, "Ann");
        ListView list = openLockScreen();
        assertEquals(1, list.getChildCount());
        // the float's second window is its remove button
        windows().get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The remove button deletes the provider rows, empties the open lock screen's list and
        // broadcasts action_close_notify_listview.
        assertEquals(0, rows().getCount());
        assertEquals(0, list.getChildCount());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "com.ll.locker.action_close_notify_listview".equals(i.getAction())));
    }
}
