package com.ll.locker.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.zennolix.locker.R;

import java.io.Serializable;

/**
 * One slot of the shortcut ring. type: 0 home, 1 LOCK, 2 SEARCH, 3 CAMERA, 4 an app (packageName and
 * className name its launcher activity), 5 an empty slot.
 */
public class ShortcutInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public int type;
	public String name;
	public String packageName;
	public String className;

	public ShortcutInfo(int type, String name, String packageName, String className) {
		this.type = type;
		this.name = name;
		this.packageName = packageName;
		this.className = className;
	}

	/**
	 * The launch intent of an app shortcut.
	 */
	public Intent getIntent() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName(packageName, className));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		return intent;
	}

	/**
	 * The fixed icon of types 1 to 3, the activity icon of an app (null when it is gone), home
	 * otherwise.
	 */
	public Drawable getIcon(Context context) {
		switch (type) {
			case 1:
				return context.getResources().getDrawable(R.drawable.lock);
			case 2:
				return context.getResources().getDrawable(R.drawable.search);
			case 3:
				return context.getResources().getDrawable(R.drawable.camera);
			case 4:
				try {
					return context.getPackageManager().getActivityIcon(new ComponentName(packageName, className));
				} catch (PackageManager.NameNotFoundException e) {
					return null;
				}
			default:
				return context.getResources().getDrawable(R.drawable.home);
		}
	}
}
