package com.ll.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ll.animation.unproguard.TargetDrawable;
import com.ll.locker.config.ShortcutInfo;
import com.ll.locker.config.ShortcutPrefs;
import com.zennolix.locker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The classic lock screen's ring: a handle in the centre and the saved shortcuts around it. Dragging
 * the handle onto a shortcut and letting go hands that shortcut to the OnTriggerListener.
 */
public class GlowPadView extends View {
	private static final int ANIMATION_DURATION = 400;

	public interface OnTriggerListener {
		void onTrigger(GlowPadView view, ShortcutInfo target);
	}

	List<TargetDrawable> targets = new ArrayList<TargetDrawable>();
	private TargetDrawable handle, outerRing;
	private float outerRadius;
	private OnTriggerListener onTriggerListener;
	private boolean tracking;
	// the handle's offset from the centre, and where it glides back from after a reset
	private float handleX, handleY, returnFromX, returnFromY;
	private long returnStart = -ANIMATION_DURATION, pingStart = -ANIMATION_DURATION;
	private Paint pingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GlowPadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.glowPadViewAttrs);
		handle = new TargetDrawable(getResources(), a.getResourceId(R.styleable.GlowPadView_handleDrawable, R.drawable.point));
		outerRing = new TargetDrawable(getResources(), a.getResourceId(R.styleable.GlowPadView_outerRingDrawable, R.drawable.ic_lockscreen_ring_holo_dark));
		outerRadius = a.getDimension(R.styleable.GlowPadView_outerRadius, getResources().getDimension(R.dimen.app_lock_shortcut_padding));
		a.recycle();
		pingPaint.setStyle(Paint.Style.STROKE);
		pingPaint.setStrokeWidth(4);
		pingPaint.setColor(Color.WHITE);
		loadTargets();
	}

	/**
	 * The shortcuts saved for the saved slot count; lock, search and camera when none are saved.
	 */
	private void loadTargets() {
		ShortcutPrefs prefs = ShortcutPrefs.getInstance(getContext());
		List<ShortcutInfo> shortcuts = prefs.getShortcuts(prefs.getShortcutMode());
		if (shortcuts.isEmpty()) {
			shortcuts.add(new ShortcutInfo(1, "LOCK", "LOCK", "LOCK"));
			shortcuts.add(new ShortcutInfo(2, "SEARCH", "SEARCH", "SEARCH"));
			shortcuts.add(new ShortcutInfo(3, "CAMERA", "CAMERA", "CAMERA"));
		}
		for (ShortcutInfo info : shortcuts) {
			Drawable icon = info.getIcon(getContext());
			TargetDrawable target = new TargetDrawable(icon != null ? icon : getResources().getDrawable(R.drawable.home));
			target.setShortcutInfo(info);
			targets.add(target);
		}
	}

	public void setOnTriggerListener(OnTriggerListener listener) {
		onTriggerListener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		float centerX = (right - left) / 2f;
		float centerY = (bottom - top) / 2f;
		handle.setPositionX(centerX);
		handle.setPositionY(centerY);
		outerRing.setPositionX(centerX);
		outerRing.setPositionY(centerY);
		// The places ShortcutConfigView shows: three slots right, up and left; five in 60 degree
		// steps with the fifth straight down; other counts evenly spread.
		int n = targets.size();
		float step = n == 3 ? (float) (-Math.PI / 2) : n == 5 ? (float) (-Math.PI / 3) : (float) (-2 * Math.PI / n);
		for (int k = 0; k < n; k++) {
			float theta = (n == 5 && k == 4) ? (float) (-3 * Math.PI / 2) : k * step;
			TargetDrawable target = targets.get(k);
			target.setPositionX(centerX);
			target.setPositionY(centerY);
			target.setX(outerRadius * (float) Math.cos(theta));
			target.setY(outerRadius * (float) Math.sin(theta));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		outerRing.draw(canvas);
		for (TargetDrawable target : targets) {
			target.draw(canvas);
		}
		long now = SystemClock.uptimeMillis();
		float x = handleX, y = handleY;
		if (!tracking && now - returnStart < ANIMATION_DURATION) {
			float left = 1 - (now - returnStart) / (float) ANIMATION_DURATION;
			x = returnFromX * left;
			y = returnFromY * left;
			postInvalidateOnAnimation();
		}
		if (now - pingStart < ANIMATION_DURATION) {
			float done = (now - pingStart) / (float) ANIMATION_DURATION;
			pingPaint.setAlpha((int) (255 * (1 - done)));
			canvas.drawCircle(handle.getPositionX(), handle.getPositionY(), handle.getWidth() / 2f + done * outerRadius, pingPaint);
			postInvalidateOnAnimation();
		}
		handle.setX(x);
		handle.setY(y);
		handle.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dx = event.getX() - handle.getPositionX();
		float dy = event.getY() - handle.getPositionY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Only a press on the handle starts a drag; any other press goes on to the views
				// below and the activity.
				if (Math.hypot(dx, dy) > handle.getHeight()) {
					return false;
				}
				tracking = true;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!tracking) {
					return false;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!tracking) {
					return false;
				}
				TargetDrawable target = targetAt(dx, dy);
				reset(target == null);
				if (target != null && onTriggerListener != null) {
					onTriggerListener.onTrigger(this, target.getShortcutInfo());
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				reset(true);
				return true;
		}
		handleX = dx;
		handleY = dy;
		invalidate();
		return true;
	}

	/**
	 * The target the handle, at this offset from the centre, overlaps.
	 */
	private TargetDrawable targetAt(float x, float y) {
		for (TargetDrawable target : targets) {
			if (Math.hypot(x - target.getX(), y - target.getY()) <= (target.getHeight() + handle.getHeight()) / 2f) {
				return target;
			}
		}
		return null;
	}

	/**
	 * Ends any drag and brings the handle back to the centre, gliding when animate is true.
	 */
	public void reset(boolean animate) {
		tracking = false;
		returnFromX = handleX;
		returnFromY = handleY;
		returnStart = animate ? SystemClock.uptimeMillis() : -ANIMATION_DURATION;
		handleX = 0;
		handleY = 0;
		invalidate();
	}

	/**
	 * Sends a ring out from the handle to show where to start.
	 */
	public void ping() {
		pingStart = SystemClock.uptimeMillis();
		invalidate();
	}

	/**
	 * true drops the drag in progress, as another view has taken the touch.
	 */
	public void setInterruptTouch(boolean interrupt) {
		if (interrupt && tracking) {
			reset(true);
		}
	}
}
