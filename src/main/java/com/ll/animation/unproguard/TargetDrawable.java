/*
 * Holds one icon with a fixed base point and a movable offset, and draws it centred on their sum.
 * GlowPadView sets the base to its own centre in onLayout, then moves the handle and the targets
 * by changing only the offset.
 */
package com.ll.animation.unproguard;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.ll.locker.config.ShortcutInfo;

/**
 * An icon drawn centred on (positionX + x, positionY + y): position is the ring's centre, x and y
 * the offset from it. It may carry the shortcut it stands for.
 */
public class TargetDrawable {
	private final Drawable drawable;
	private float x, y, positionX, positionY;
	private ShortcutInfo shortcutInfo;

	public TargetDrawable(Resources res, int resId) {
		this(res.getDrawable(resId));
	}

	public TargetDrawable(Drawable drawable) {
		this.drawable = drawable;
		if (drawable != null) {
			// Bounds are set once at the origin with the intrinsic size, so draw places the icon
			// only by translating the canvas.
			drawable.setBounds(0, 0, getWidth(), getHeight());
		}
	}

	/**
	 * A null drawable reports size 0, so GlowPadView's hit radii count only the other icon.
	 */
	public int getWidth() {
		return drawable != null ? drawable.getIntrinsicWidth() : 0;
	}

	public int getHeight() {
		return drawable != null ? drawable.getIntrinsicHeight() : 0;
	}

	public void draw(Canvas canvas) {
		if (drawable == null) {
			return;
		}
		// Save and restore keep this translation from shifting whatever is drawn after the icon.
		canvas.save();
		// Half the size is subtracted so the icon's centre lands on the point; a 48 wide icon with
		// positionX 200 and x 30 starts at 206.
		canvas.translate(positionX + x - getWidth() / 2f, positionY + y - getHeight() / 2f);
		drawable.draw(canvas);
		canvas.restore();
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getPositionX() {
		return positionX;
	}

	public void setPositionX(float positionX) {
		this.positionX = positionX;
	}

	public float getPositionY() {
		return positionY;
	}

	public void setPositionY(float positionY) {
		this.positionY = positionY;
	}

	public ShortcutInfo getShortcutInfo() {
		return shortcutInfo;
	}

	public void setShortcutInfo(ShortcutInfo shortcutInfo) {
		this.shortcutInfo = shortcutInfo;
	}
}
