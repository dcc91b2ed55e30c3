/*
 * Manages two system windows: a thin bottom handle strip whose touch listener detects swipes, and
 * a container holding the SwitchPanel that fades in and out over 200 ms. attach and detach add and
 * remove the handle, and show and dismiss add and remove the panel container. The shown flag,
 * which the key and touch listeners read, tracks whether the panel is up. The handle tint and
 * panel background come from the pre_textcolor preference and fall back to the config's handle
 * color. attach, detach, show and dismiss are synchronized, but the window removal after a fade
 * runs later from a Handler.
 */
package com.ll.locker.panel;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.zennolix.locker.R;

public final class PanelOverlay {

    private final String tag = "SwitchGestureView";
    private final boolean dismissOnTouch = false;
    WindowManager windowManager;
    private FrameLayout handleView;
    private ImageView handleIcon;
    private SwitchPanel panel;
    private boolean attached;
    boolean shown;
    Context context;
    private DragHandleConfig config;
    private int panelHeight;
    private PopupMenu menu;
    /**
     * The minimum horizontal travel, in raw pixels, before HandleTouchListener sends the open
     * broadcast.
     */
    int swipeThreshold = 50;
    /**
     * Only index 0 is used, holding the raw x of the last finger-down on the handle.
     */
    float[] touchDownX = new float[2];
    FrameLayout container;

    public PanelOverlay(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        handleView = (FrameLayout) li.inflate(R.layout.panel_handle, null, false);
        handleIcon = (ImageView) handleView.findViewById(R.id.drag_handle);
        // -1 marks an unset color; a saved color tints the handle icon and also becomes the panel
        // background.
        int textColor = PreferenceManager.getDefaultSharedPreferences(context).getInt("pre_textcolor", -1);
        if (textColor != -1)
            handleIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        // With this preference set, the handle window still takes touches but shows no icon.
        if (context.getSharedPreferences("sp_lock", Context.MODE_MULTI_PROCESS).getBoolean("key_hide_panel_handle", false))
            handleIcon.setImageDrawable(null);
        handleView.setOnTouchListener(new HandleTouchListener(this));
        config = DragHandleConfig.getInstance(this.context);

        // 350 dp converted to pixels, for example 700 px at density 2.0.
        panelHeight = (int) (350 * config.density);
        panel = new SwitchPanel(this.context);
        if (textColor != -1)
            panel.setBackgroundColor(textColor);
        else
            panel.setBackgroundColor(config.handleColor);
        panel.setOnTouchListener(new ConsumeTouchListener(this));


    }

    public final void release() {
        // The handle leaves only through detach(); a panel still shown leaves its window here.
        if (container != null) {
            if (shown) {
                // shown is true only between show and dismiss, so a panel that is mid-fade is left
                // to the pending removal task.
                windowManager.removeView(container);
            }
            if (panel != null) {
                container.removeView(panel);
            }
        }
        if (panel != null) {
            panel.release();
        }
        handleView = null;
        windowManager = null;
        panel = null;
        container = null;
    }

    public final synchronized void attach() {
        if (!attached) {
            // The handle is a full-width strip, 30 px high, at the bottom. It is not focusable,
            // and touches outside it pass to the windows below, so only the strip itself captures
            // input.
            windowManager.addView(handleView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, 30, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT) {{
                gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }});
            attached = true;
        }
    }

    public final synchronized void detach() {
        // Removal is tried even when the handle is not attached; a failure is only logged, and the
        // flag is cleared either way.
        try {
            windowManager.removeView(handleView);
        } catch (Exception e) {
            Log.e("panel", "mWindowManager.removeView(mView):" + e);
        }
        attached = false;
    }

    /**
     * show calls this only when no container exists, so the panel is added to a container just
     * created.
     */
    private synchronized void ensureContainer() {
        if (container == null) {
            container = new BackKeyFrameLayout(this, context);
        }
        container.addView(panel);
        container.setOnTouchListener(new OutsideTouchListener(this));
    }

    public final synchronized void show() {
        if (!shown) {
            // The first show builds the container; later shows reuse it and refresh the panel's
            // contents instead.
            if (container == null) {
                ensureContainer();
            } else {
                panel.refresh();
            }

            // If adding fails, such as when the container is still attached because an earlier
            // fade's removal has not run yet, the container is removed and added again.
            try {
                windowManager.addView(container, buildLayoutParams());
            } catch (Exception e) {
                windowManager.removeView(container);
                windowManager.addView(container, buildLayoutParams());
            }

            final AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
            alpha.setDuration(200);
            panel.startAnimation(alpha);
            shown = true;
            // The handle icon hides while the panel is up and returns in dismiss.
            handleIcon.setVisibility(View.GONE);
            requestContainerFocus();
        }
    }

    private synchronized void requestContainerFocus() {
        container.setFocusableInTouchMode(true);
        shown = true;
    }

    // Fades the panel out and removes it from the window once the animation has run.
    private synchronized void hideAnimated() {
        final AlphaAnimation alpha = new AlphaAnimation(1.0f, 0);
        alpha.setDuration(200);

        panel.startAnimation(alpha);
        Handler mHandler = new Handler();
        // The delay matches the 200 ms fade, so the window goes away as the animation ends. The
        // task runs on the looper of the calling thread.
        mHandler.postDelayed(new RemoveViewRunnable(this), 200);
    }

    public final synchronized void dismiss() {
        if (shown) {
            // shown is cleared first, so Back presses, outside touches and repeated calls do
            // nothing while the fade runs.
            shown = false;
            if (menu != null) {
                menu.dismiss();
            }
            handleIcon.setVisibility(View.VISIBLE);

            hideAnimated();
        }
    }

    private WindowManager.LayoutParams buildLayoutParams() {

        // Flags 0 leave the panel window focusable and touch-modal, unlike the handle. The width
        // is computed again at each show, so a rotation between shows is picked up.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(config.getPanelWidth(), panelHeight, WindowManager.LayoutParams.TYPE_PHONE, 0, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        return params;
    }

    public final boolean isShown() {
        return shown;
    }
}
