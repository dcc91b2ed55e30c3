/*
 * Shared state of the floating notifier, used by NotifierManager, the click listeners and the
 * dismiss task. The flag shown keeps the window adds and removes paired, so repeated show() or
 * remove() calls do nothing. listViewOpen blocks show() while the lock screen list is closed.
 * update() fills the message view from the newest stored row and records its package for the click
 * listener. Each show() restarts the single pending dismiss.
 */
package com.ll.locker.notifier;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ll.locker.provider.NotificationProvider;
import com.ll.locker.provider.NotificationStore;
import com.zennolix.locker.R;

/**
 * The floating notifier: the newest stored notification (notify_message_view) at the top of the
 * screen with a remove button (notify_remove_view) beside it, over other windows. show() adds both
 * and removes them after dismissDelay ms.
 */
public final class NotifierState {
    /**
     * Created with the current thread's looper, so the object must be built on a thread that has
     * one.
     */
    public Handler handler = new Handler();
    public Runnable dismissTask = new NotifierDismissTask(this);
    /**
     * In milliseconds, and read at each show(), so changing it affects the next show only.
     */
    public long dismissDelay = 5000;
    /**
     * Stays true until the first show() and is set again by every remove().
     */
    public boolean stopped = true;
    boolean listViewOpen = true;
    /**
     * Guards against adding an already added view or removing one that was never added, both of
     * which WindowManager rejects.
     */
    boolean shown;
    /**
     * Package of the row on display, read by the click listener; it stays null until update()
     * finds a row.
     */
    String packageName;
    Context context;
    private WindowManager windowManager;
    private View messageView;
    private View removeView;

    NotifierState(final Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Inflated without a parent because they go straight into the WindowManager.
        this.messageView = LayoutInflater.from(context).inflate(R.layout.notify_message_view, null);
        this.removeView = LayoutInflater.from(context).inflate(R.layout.notify_remove_view, null);
        // Both views share one listener class, which tells the remove button apart by its view id.
        this.messageView.setOnClickListener(new NotifierClickListener(this));
        this.removeView.setOnClickListener(new NotifierClickListener(this));
    }

    private static WindowManager.LayoutParams layoutParams(final int width, final int gravity) {
        // These overlay windows never take focus, so key input keeps going to the window behind
        // them.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        return params;
    }

    public final void show() {
        if (!this.shown && this.listViewOpen) {
            // The message spans the top of the screen; the remove button, added second, sits above
            // it at the top right.
            this.windowManager.addView(this.messageView, layoutParams(WindowManager.LayoutParams.MATCH_PARENT, Gravity.TOP));
            this.windowManager.addView(this.removeView, layoutParams(WindowManager.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            this.shown = true;
            this.stopped = false;
            // Filled only after adding, and again on every show, so the newest row is shown.
            this.update();
            // Removing before posting leaves at most one dismiss pending, so a show 4 s into a 5 s
            // delay restarts the full delay.
            this.handler.removeCallbacks(this.dismissTask);
            this.handler.postDelayed(this.dismissTask, this.dismissDelay);
        }
    }

    /**
     * Takes both views off the screen; cancelTask also drops the pending dismiss.
     */
    public final void remove(final boolean cancelTask) {
        // The dismiss task passes false, since it is the callback being run.
        if (cancelTask) {
            this.handler.removeCallbacks(this.dismissTask);
        }
        this.stopped = true;
        if (this.shown) {
            this.shown = false;
            this.windowManager.removeView(this.messageView);
            this.windowManager.removeView(this.removeView);
        }
    }

    /**
     * Shows the newest stored row: its title (or text) and icon.
     */
    public final void update() {
        // Skips the row whose _id is 100 and sorts by _id DESC, so the first row is the newest
        // remaining one.
        final Cursor cursor = this.context.getContentResolver().query(NotificationProvider.CONTENT_URI, NotificationStore.COLUMNS, "_id != ? ", new String[] { "100" }, "_id DESC");
        if (cursor != null) {
            // An empty result leaves the previous text, icon and packageName in place.
            if (cursor.moveToFirst()) {
                this.packageName = cursor.getString(1);
                ((TextView) this.messageView.findViewById(R.id.text_float)).setText(cursor.getString(3) != null ? cursor.getString(3) : cursor.getString(4));
                ((ImageView) this.messageView.findViewById(R.id.img_float)).setImageBitmap(cursor.getString(6) != null ? BitmapFactory.decodeFile(cursor.getString(6)) : null);
            }
            // Closed in every non-null case, whether or not a row was found.
            cursor.close();
        }
    }
}
